/*
 * One payment option as read from JSON: title, image, service, method, storage name and limits.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class PaymentMethod {
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("service")
    private String service;
    @SerializedName("method")
    private String method;
    /**
     * Read from the JSON key "storage_name".
     */
    @SerializedName("storage_name")
    private String storageName;
    /**
     * The min and max limits are strings, so parse them before comparing amounts against them.
     */
    @SerializedName("min")
    private String min;
    @SerializedName("max")
    private String max;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getService() {
        return service;
    }

    public String getMethod() {
        return method;
    }

    public String getStorageName() {
        return storageName;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }
}
