// Stand-in for the app's API server, which can't be had here: a small working server on
// 127.0.0.1 (JDK HttpServer + Gson). It keeps users, the catalogue of invented songs read from
// catalogue.json, views, user-written lyrics and the shared feed, requests and chat messages in
// memory, and answers the app's api/ calls from what it holds.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class ApiServer {

    static final int PAGE = 10;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The version the server reports to the version check. */
    public volatile String version = "10";
    /** The HTTP status of every answer; a test sets another to see the app meet a failing server. */
    public volatile int status = 200;
    /** How many api/ calls have been answered. */
    public volatile int calls;
    final List<Map<String, Object>> users = new ArrayList<>();
    final List<Map<String, Object>> catalogue;
    final List<Map<String, Object>> written = new ArrayList<>();
    final List<Map<String, Object>> requests = new ArrayList<>();
    public final List<Map<String, Object>> chats = new ArrayList<>();
    private final HttpServer http;
    private int nextShareId = 1;

    /** Starts a server on a free port of 127.0.0.1 with the catalogue at the given path. */
    public ApiServer(String cataloguePath) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(cataloguePath), StandardCharsets.UTF_8)) {
            catalogue = GSON.fromJson(in, new TypeToken<List<Map<String, Object>>>() { }.getType());
        }
        for (int i = 0; i < catalogue.size(); i++) {
            Map<String, Object> song = catalogue.get(i);
            song.put("to_id", String.valueOf(i + 1));
            song.put("view", ((Number) song.get("view")).intValue());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    /** The base URL the app's Services setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        calls++;
        Map<String, String> body = new LinkedHashMap<>();
        JsonElement json = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class);
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                body.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        }
        String call = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, Object> user = auth(ex.getRequestHeaders().getFirst("Authorization"));
        Map<String, Object> out;
        if (!"POST".equals(ex.getRequestMethod())) {
            out = fail("Metode tidak didukung");
        } else if (status != 200) {
            out = fail("Gangguan server");
        } else if (call.matches("tulislirik_post|getlirik_saya|hapus_liriksaya|requestlirik_post|sendchat_post")
                && user == null) {
            out = fail("Silahkan login terlebih dahulu");
        } else {
            out = answer(call, body, user);
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Map<String, Object> answer(String call, Map<String, String> body, Map<String, Object> user) {
        switch (call) {
            case "cek_version":
                return ok("data", version);
            case "register_post":
                return register(body);
            case "login_post":
                Map<String, Object> found = findUser(body.get("email"), body.get("password"));
                return found == null ? fail("Email atau password salah") : session(found);
            case "terbaru_post":
                return ok("data", page(sorted("to_id"), body.get("page"), this::listRow));
            case "populer_post":
                return ok("data", page(sorted("view"), body.get("page"), this::listRow));
            case "search_post":
                return search(body);
            case "readlirik_post":
                return read(body);
            case "tulislirik_post":
                return write(body, user);
            case "share_lirikpost":
                List<Map<String, Object>> feed = new ArrayList<>();
                for (Map<String, Object> w : written) {
                    if ("1".equals(w.get("type_"))) feed.add(0, w);
                }
                return ok("data", page(feed, body.get("page"), this::feedRow));
            case "getlirik_saya":
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> w : written) {
                    if (w.get("email").equals(user.get("email"))) mine.add(0, w);
                }
                return ok("data", page(mine, body.get("page"), this::mineRow));
            case "hapus_liriksaya":
                boolean removed = written.removeIf(w -> w.get("share_id").equals(body.get("lirik_id"))
                        && w.get("email").equals(user.get("email")));
                return removed ? ok("messages", "Lirik dihapus") : fail("Lirik tidak ditemukan");
            case "requestlirik_post":
                return add(requests, body.get("request_query"), "request_query", user, "Request tersimpan");
            case "requestlist_post":
                return served();
            case "sendchat_post":
                return add(chats, body.get("chatmes"), "chatmes", user, "Pesan terkirim");
            default:
                return fail("Tidak dikenal: " + call);
        }
    }

    private Map<String, Object> register(Map<String, String> body) {
        String email = body.get("email");
        if (email == null || body.get("password") == null || body.get("fullname") == null) {
            return fail("Data pendaftaran tidak lengkap");
        }
        for (Map<String, Object> u : users) {
            if (u.get("email").equals(email)) return fail("Email sudah terdaftar");
        }
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("fullname", body.get("fullname"));
        u.put("email", email);
        u.put("password", body.get("password"));
        users.add(u);
        return session(u);
    }

    private Map<String, Object> session(Map<String, Object> u) {
        Map<String, Object> out = ok("user", GSON.toJson(u));
        out.put("data", List.of(Map.of("fullname", u.get("fullname"))));
        return out;
    }

    private Map<String, Object> findUser(String email, String password) {
        for (Map<String, Object> u : users) {
            if (u.get("email").equals(email) && u.get("password").equals(password)) return u;
        }
        return null;
    }

    private Map<String, Object> auth(String header) {
        if (header == null || !header.startsWith("Basic ")) return null;
        String[] pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return pair.length == 2 ? findUser(pair[0], pair[1]) : null;
    }

    private Map<String, Object> search(Map<String, String> body) {
        String q = body.get("query") == null ? "" : body.get("query").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> hits = matching(song -> (song.get("judul") + " " + song.get("artis")).toLowerCase(Locale.ROOT).contains(q));
        Map<String, Object> out = ok("data", page(hits, body.get("page"), this::listRow));
        out.put("total_data", String.valueOf(hits.size()));
        out.put("total_page", String.valueOf(Math.max(1, (hits.size() + PAGE - 1) / PAGE)));
        return out;
    }

    private Map<String, Object> read(Map<String, String> body) {
        Map<String, Object> row = null;
        List<Map<String, Object>> from = "2".equals(body.get("type")) ? written : catalogue;
        String key = from == written ? "share_id" : "to_id";
        for (Map<String, Object> r : from) {
            if (r.get(key).equals(body.get("id"))) row = r;
        }
        if (row == null) return fail("Lirik tidak ditemukan");
        String viewKey = from == written ? "viewer" : "view";
        row.put(viewKey, ((Number) row.get(viewKey)).intValue() + 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("judul", row.get("judul"));
        data.put("artis", row.get("artis"));
        data.put("lirik", "<div class=\"lirik\">" + String.valueOf(row.get("lirik")).replace("\n", "<br/>") + "</div>");
        data.put("counter", String.valueOf(row.get(viewKey)));
        data.put("create_time", row.getOrDefault("share_tgl", "2020-01-01 00:00"));
        data.put("ads", null);
        data.put("ads_link", null);
        return ok("data", data);
    }

    private Map<String, Object> write(Map<String, String> body, Map<String, Object> user) {
        if (isEmpty(body.get("judul")) || isEmpty(body.get("artis")) || isEmpty(body.get("lirik"))) {
            return fail("Semua input harus di isi!");
        }
        Map<String, Object> w = new LinkedHashMap<>(body);
        w.put("share_id", String.valueOf(nextShareId++));
        w.put("email", user.get("email"));
        w.put("fullname", user.get("fullname"));
        w.put("share_tgl", now());
        w.put("viewer", 0);
        written.add(w);
        return ok("result_lirik", w.get("share_id"));
    }

    private Map<String, Object> add(List<Map<String, Object>> to, String text, String key, Map<String, Object> user, String done) {
        if (isEmpty(text)) return fail("Isian kosong");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(key, text);
        row.put("fullname", user.get("fullname"));
        row.put("tgl", now());
        to.add(0, row);
        return ok("messages", done);
    }

    /** A request is served by the first catalogue song whose title or artist holds its text. */
    private Map<String, Object> served() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : requests) {
            String q = String.valueOf(r.get("request_query")).toLowerCase(Locale.ROOT);
            List<Map<String, Object>> hits = matching(song -> String.valueOf(song.get("judul")).toLowerCase(Locale.ROOT).contains(q)
                    || String.valueOf(song.get("artis")).toLowerCase(Locale.ROOT).contains(q));
            if (!hits.isEmpty()) {
                Map<String, Object> row = listRow(hits.get(0));
                row.put("fullname", r.get("fullname"));
                row.put("tgl", r.get("tgl"));
                out.add(row);
            }
        }
        return ok("data", out);
    }

    private List<Map<String, Object>> matching(Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> song : catalogue) {
            if (test.test(song)) hits.add(song);
        }
        return hits;
    }

    private List<Map<String, Object>> sorted(String key) {
        List<Map<String, Object>> rows = new ArrayList<>(catalogue);
        rows.sort(Comparator.comparingInt((Map<String, Object> r) -> Integer.parseInt(String.valueOf(r.get(key)))).reversed());
        return rows;
    }

    private List<Map<String, Object>> page(List<Map<String, Object>> rows, String page,
            Function<Map<String, Object>, Map<String, Object>> shape) {
        int p = page == null ? 1 : Math.max(1, Integer.parseInt(page));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (p - 1) * PAGE; i < Math.min(rows.size(), p * PAGE); i++) {
            out.add(shape.apply(rows.get(i)));
        }
        return out;
    }

    private Map<String, Object> listRow(Map<String, Object> song) {
        return row(song, "to_id", "judul", "artis", "view");
    }

    private Map<String, Object> feedRow(Map<String, Object> w) {
        return row(w, "share_id", "fullname", "judul", "artis", "share_tgl", "viewer");
    }

    private Map<String, Object> mineRow(Map<String, Object> w) {
        Map<String, Object> r = row(w, "judul", "artis");
        r.put("type", "1");
        r.put("to_id", w.get("share_id"));
        return r;
    }

    private static Map<String, Object> row(Map<String, Object> from, String... keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : keys) r.put(k, String.valueOf(from.get(k)));
        return r;
    }

    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", "true");
        out.put("messages", "OK");
        out.put(key, value);
        return out;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", "false");
        out.put("messages", message);
        return out;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }
}
