/*
 * Holds a list answer as Gson parses it: messages and success stay strings, and data carries the
 * rows as RequestModel objects, read once success is "true".
 */
package app.pelvetec.pro.Json;

import app.pelvetec.pro.Models.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson envelope for the lyric lists (newest, trending, my lyrics, served requests).
 */
public class RequestResponseJson {

    @SerializedName("messages")
    @Expose
    private String messages;
    @SerializedName("data")
    @Expose
    private List<RequestModel> data = new ArrayList<>();
    @SerializedName("success")
    @Expose
    private String success;

    public String getMessages() {
        return messages;
    }

    public List<RequestModel> getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }
}
