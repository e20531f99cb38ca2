package app.pelvetec.pro.Json;

import app.pelvetec.pro.Models.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson envelope of the plain calls. user is the session as JSON text, stored as it comes; data
 * holds the user's row; result_lirik is the id of a lyric just written.
 */
public class ResponseJson {

    @SerializedName("messages")
    @Expose
    private String messages;
    @SerializedName("success")
    @Expose
    private String success;
    /**
     * Read as a string, so the server must send the session as a JSON string value, not an object.
     */
    @SerializedName("user")
    @Expose
    private String user;
    /**
     * A list, so the user's row must arrive as a JSON array even when it is one row.
     */
    @SerializedName("data")
    @Expose
    private List<RequestModel> data = new ArrayList<>();
    /**
     * Null in answers that carry no result_lirik key.
     */
    @SerializedName("result_lirik")
    @Expose
    private String result_lirik;

    public String getMessages() {
        return messages;
    }

    public String getSuccess() {
        return success;
    }

    public String getUser() {
        return user;
    }

    public List<RequestModel> getData() {
        return data;
    }

    public String getResult_lirik() {
        return result_lirik;
    }
}
