package app.pelvetec.pro.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of search results, with the totals of the whole search.
 */
public class ResponseSearch extends RequestResponseJson {

    /**
     * Totals arrive as text and must be parsed before comparing with a page number.
     */
    @SerializedName("total_data")
    @Expose
    private String total_data;
    @SerializedName("total_page")
    @Expose
    private String total_page;

    public String getTotal_data() {
        return total_data;
    }

    public String getTotal_page() {
        return total_page;
    }
}
