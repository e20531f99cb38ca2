package app.pelvetec.pro.Json;

import app.pelvetec.pro.Models.RequestModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson envelope for one page of search results with the totals of the whole search.
 */
public class ResponseSearch {

    @SerializedName("messages")
    @Expose
    private String messages;
    @SerializedName("data")
    @Expose
    private List<RequestModel> data = new ArrayList<>();
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("total_data")
    @Expose
    private String total_data;
    @SerializedName("total_page")
    @Expose
    private String total_page;

    public String getMessages() {
        return messages;
    }

    public List<RequestModel> getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public String getTotal_data() {
        return total_data;
    }

    public String getTotal_page() {
        return total_page;
    }
}
