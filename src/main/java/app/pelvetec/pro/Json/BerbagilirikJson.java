/*
 * Gson-mapped response envelope carrying a list of BagiLirikModel rows together with a message and
 * a success flag, both kept as strings; Gson fills the private fields by reflection from the JSON
 * keys named in @SerializedName.
 */
package app.pelvetec.pro.Json;

import app.pelvetec.pro.Models.BagiLirikModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BerbagilirikJson {

    @SerializedName("messages")
    @Expose
    private String messages;
    @SerializedName("data")
    @Expose
    private List<BagiLirikModel> data = new ArrayList<>();
    @SerializedName("success")
    @Expose
    private String success;

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public void setData(List<BagiLirikModel> data) {
        this.data = data;
    }

    public List<BagiLirikModel> getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
