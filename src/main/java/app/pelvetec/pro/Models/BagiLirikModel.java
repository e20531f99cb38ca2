/*
 * One row of the list carried by BerbagilirikJson: six string fields that Gson fills by reflection
 * from the JSON keys in @SerializedName, exposed through plain getters and setters with no
 * validation or conversion.
 */
package app.pelvetec.pro.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BagiLirikModel {

    @SerializedName("share_id")
    @Expose
    private String share_id;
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
     * Kept as the raw string from the JSON; nothing here parses it as a date, so formatting or
     * comparison falls to the caller.
     */
    @SerializedName("share_tgl")
    @Expose
    private String share_tgl;
    /**
     * Also raw text; any numeric use needs parsing by the caller, and it is null when the key is
     * absent.
     */
    @SerializedName("viewer")
    @Expose
    private String viewer;

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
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

    public String getArtis() {
        return artis;
    }

    public void setArtis(String artis) {
        this.artis = artis;
    }

    public String getShare_tgl() {
        return share_tgl;
    }

    public void setShare_tgl(String share_tgl) {
        this.share_tgl = share_tgl;
    }

    public String getViewer() {
        return viewer;
    }

    public void setViewer(String viewer) {
        this.viewer = viewer;
    }
}
