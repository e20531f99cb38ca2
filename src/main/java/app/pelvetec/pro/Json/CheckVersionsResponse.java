package app.pelvetec.pro.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the version check; data holds the server's version string.
 */
public class CheckVersionsResponse {

    /**
     * Null when the answer has no data key, since Gson leaves it unset.
     */
    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }
}
