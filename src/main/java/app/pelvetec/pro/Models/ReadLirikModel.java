/*
 * Gson-mapped record of nine string fields for one item, filled by reflection from the JSON keys
 * in @SerializedName and read and written through plain getters and setters that neither validate
 * nor convert anything.
 */
package app.pelvetec.pro.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReadLirikModel {
    @SerializedName("user_id")
    @Expose
    private String user_id;
    /**
     * ads and ads_link arrive under separate keys and nothing here ties them together, so either
     * may be null without the other.
     */
    @SerializedName("ads")
    @Expose
    private String ads;
    @SerializedName("ads_link")
    @Expose
    private String ads_link;
    @SerializedName("judul")
    @Expose
    private String judul;
    @SerializedName("artis")
    @Expose
    private String artis;
    @SerializedName("lirik")
    @Expose
    private String lirik;
    /**
     * counter and create_time stay raw strings; any numeric or date handling, and the null left by
     * a missing key, are up to the caller.
     */
    @SerializedName("counter")
    @Expose
    private String counter;
    @SerializedName("create_time")
    @Expose
    private String create_time;
    /**
     * Read the same way as every other field: whatever string the "show_genre" key holds, with no
     * interpretation in this class.
     */
    @SerializedName("show_genre")
    @Expose
    private String show_genre;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public String getAds_link() {
        return ads_link;
    }

    public void setAds_link(String ads_link) {
        this.ads_link = ads_link;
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

    public String getLirik() {
        return lirik;
    }

    public void setLirik(String lirik) {
        this.lirik = lirik;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getShow_genre() {
        return show_genre;
    }

    public void setShow_genre(String show_genre) {
        this.show_genre = show_genre;
    }
}
