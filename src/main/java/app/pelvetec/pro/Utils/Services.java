/*
 * Builds Retrofit service proxies that exchange JSON with the app's API. Gson uses the "yyyy-MM-dd
 * HH:mm:ss" date format, writes null fields, and routes Boolean and boolean through
 * BooleanSerializerDeserializer, so booleans travel as 1 or 0. Each createService call clears the
 * shared OkHttpClient.Builder's interceptors and adds one that sets headers and optional Basic
 * auth. It then sets 60-second timeouts and builds a new client into the shared Retrofit.Builder.
 * Since both builders are static, each call changes them for all later calls.
 */
package app.pelvetec.pro.Utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Services {

    private static BooleanSerializerDeserializer booleanSerializerDeserializer = new BooleanSerializerDeserializer();

    /**
     * Shared builder; createService changes its interceptors and timeouts on every call.
     */
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    public static Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .serializeNulls()
            .registerTypeAdapter(Boolean.class, booleanSerializerDeserializer)
            .registerTypeAdapter(boolean.class, booleanSerializerDeserializer)
            .create();

    /**
     * The base URL comes from the system property pelvetec.api, with a fixed default. Retrofit
     * needs it to end in a slash so relative paths such as api/login_post resolve under it. The
     * client set here has no interceptor; createService replaces it.
     */
    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(System.getProperty("pelvetec.api", "https://pelvetec.owner.example/"))
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(gson));

    public static OkHttpClient getOkHttpClient() {
        // relies on the platform's default certificate and hostname checks
        return httpClient.build();
    }

    /**
     * Passing null credentials means no Authorization header is added.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null, null);
    }

    public static <S> S createService(
            Class<S> serviceClass, final String username, final String password) {
        // Clearing first leaves exactly one interceptor on the builder, so credentials from an
        // earlier call are not added to this client.
        if (!httpClient.interceptors().isEmpty()) {
            httpClient.interceptors().clear();
        }

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder requestBuilder = original.newBuilder();
                if(username != null && password != null){
                    // For example, user "a" and password "b" give "a:b", which is sent as "Basic
                    // YTpi"; getBytes uses the platform's default charset.
                    String credentials = username + ":" + password;
                    final String basic =
                            "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                    requestBuilder.header("Authorization", basic);
                }
                // header() replaces any existing Accept value, while addHeader() appends, so a
                // request that already has one of the added headers keeps both values. The
                // User-Agent and Accept-Language values are the parts of one literal split at the
                // percent sign, after and before it.
                Request request = requestBuilder
                        .header("Accept", "application/json")
                        .addHeader("User-Agent", "br-id%okhttp/3.12.17_".split("%")[1])
                        .addHeader("Accept-Language", "br-id%okhttp/3.12.17_".split("%")[0])
                        .addHeader("Referer", "https://owner.example")
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });

        // Connect, read and write timeouts are set again on the shared builder with each call.
        OkHttpClient client = httpClient.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();
        // client() replaces the shared Retrofit.Builder's client before build, so this proxy uses
        // the client just made.
        Retrofit retrofit = builder.client(client).build();
        return retrofit.create(serviceClass);
    }

}
