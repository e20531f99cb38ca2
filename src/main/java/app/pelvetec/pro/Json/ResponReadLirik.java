/*
 * Carries the answer to reading one lyric: Gson keeps messages and success as strings and maps
 * data to a single ReadLirikModel.
 */
package app.pelvetec.pro.Json;

import app.pelvetec.pro.Models.ReadLirikModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for reading one lyric.
 */
public class ResponReadLirik {

    @SerializedName("messages")
    @Expose
    private String messages;
    /**
     * Has no initializer, so it stays null when the answer has no data key.
     */
    @SerializedName("data")
    @Expose
    private ReadLirikModel data;
    @SerializedName("success")
    @Expose
    private String success;

    public String getMessages() {
        return messages;
    }

    public ReadLirikModel getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }
}
