/*
 * Builds the JSON body the app sends to log in or register; Gson writes each field under its
 * serialized name, and the fields are filled through the setters.
 */
package app.pelvetec.pro.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of both login and register; login leaves fullname null.
 */
public class RegisterJson {

    /**
     * When this stays null, Gson leaves the key out by default, so a login body has no fullname
     * key.
     */
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("token")
    @Expose
    private String token;

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
