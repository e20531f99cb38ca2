/*
 * Gson-mapped holder for one string, read and written under the JSON key "chatmes" through a plain
 * getter and setter with no checks.
 */
package app.pelvetec.pro.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendChatJson {

    @SerializedName("chatmes")
    @Expose
    private String chatmes;

    public String getChatmes() {
        return chatmes;
    }

    public void setChatmes(String chatmes) {
        this.chatmes = chatmes;
    }
}
