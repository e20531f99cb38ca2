/*
 * Declares the app's API calls for Retrofit. Each method is a POST to a path under api/: its body
 * is turned into JSON by the Gson configured in Services, and its reply is parsed into the named
 * type. Proxies come from Services.createService(UserService.class). Each returned Call runs once,
 * through execute() or enqueue(), and must be cloned to send it again.
 */
package app.pelvetec.pro.Utils;

import app.pelvetec.pro.Json.BerbagilirikJson;
import app.pelvetec.pro.Json.CheckVersionsResponse;
import app.pelvetec.pro.Json.RegisterJson;
import app.pelvetec.pro.Json.RequestJson;
import app.pelvetec.pro.Json.RequestResponseJson;
import app.pelvetec.pro.Json.ResponReadLirik;
import app.pelvetec.pro.Json.ResponseJson;
import app.pelvetec.pro.Json.ResponseSearch;
import app.pelvetec.pro.Json.SendChatJson;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {

    /**
     * Sends no request body.
     */
    @POST("api/cek_version")
    Call<CheckVersionsResponse> cek_version();

    @POST("api/register_post")
    Call<ResponseJson> postregister(@Body RegisterJson registerJson);

    /**
     * Login reuses the RegisterJson type for its body.
     */
    @POST("api/login_post")
    Call<ResponseJson> postlogin(@Body RegisterJson loginJson);

    /**
     * Map bodies are sent as a flat JSON object of string fields, and serializeNulls keeps null
     * values as JSON null.
     */
    @POST("api/populer_post")
    Call<RequestResponseJson> populer_post(@Body Map<String, String> populerparams);

    /**
     * Shares its reply type with populer_post.
     */
    @POST("api/terbaru_post")
    Call<RequestResponseJson> terbaru_post(@Body Map<String, String> populerparams);

    @POST("api/search_post")
    Call<ResponseSearch> search_post(@Body Map<String, String> searchparams);

    @POST("api/readlirik_post")
    Call<ResponReadLirik> readlirik_post(@Body Map<String, String> readlirikparams);

    @POST("api/requestlirik_post")
    Call<ResponseJson> requestlirik_post(@Body Map<String, String> requestlirik);

    @POST("api/getlirik_saya")
    Call<RequestResponseJson> getlirik_saya(@Body Map<String, String> getlirik_saya);

    @POST("api/hapus_liriksaya")
    Call<ResponseJson> hapus_liriksaya(@Body Map<String, String> hapus_liriksaya);

    @POST("api/tulislirik_post")
    Call<ResponseJson> tulislirik_post(@Body Map<String, String> tulislirik_post);

    @POST("api/share_lirikpost")
    Call<BerbagilirikJson> share_lirikpost(@Body Map<String, String> share_lirikpost);

    /**
     * Unlike most list calls, this one takes a typed RequestJson body instead of a map.
     */
    @POST("api/requestlist_post")
    Call<RequestResponseJson> getrequest(@Body RequestJson requestlistpost);

    @POST("api/sendchat_post")
    Call<ResponseJson> sendchat_post(@Body SendChatJson sendChatJson);

}
