/*
 * Gson-mapped record of eight string fields, filled by reflection from the JSON keys in
 * @SerializedName and read and written through plain getters and setters with no checks.
 */
package app.pelvetec.pro.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestModel {

    /**
     * Gson matches by key, so the order of fields and accessors in this class has no effect on
     * parsing.
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * to_id is held as a string, so comparisons must use equals rather than ==, and it is null
     * when the key is absent.
     */
    @SerializedName("to_id")
    @Expose
    private String to_id;
    @SerializedName("request")
    @Expose
    private String request;
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("judul")
    @Expose
    private String judul;
    @SerializedName("artis")
    @Expose
    private String artis;
    /**
     * tgl and view stay raw strings; parsing them and handling the null left by a missing key
     * falls to callers.
     */
    @SerializedName("tgl")
    @Expose
    private String tgl;
    /**
     * Its getter and setter come first in the class, which has no effect on how Gson maps the
     * "view" key.
     */
    @SerializedName("view")
    @Expose
    private String view;

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getArtis() {
        return artis;
    }

    public void setArtis(String artis) {
        this.artis = artis;
    }

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }
}
