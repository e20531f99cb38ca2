/*
 * Gson-mapped entry pairing the text under "chatmes" with a username field; it shares the
 * "chatmes" key with SendChatJson but adds the second field, both mapped by reflection through
 * @SerializedName.
 */
package app.pelvetec.pro.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatModel {

    @SerializedName("chatmes")
    @Expose
    private String chatmes;
    @SerializedName("username")
    @Expose
    private String username;

    public String getChatmes() {
        return chatmes;
    }

    public void setChatmes(String chatmes) {
        this.chatmes = chatmes;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
