/*
 * Describes one ad unit as read from JSON, including the site it belongs to, its type, status and
 * size, and display options. getWidth and getHeight derive pixel sizes from the size string.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class AdUnit {
    @SerializedName("id")
    private long id;
    @SerializedName("idsite")
    private long siteId;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    @SerializedName("size")
    private String size;
    @SerializedName("status")
    private int status;
    @SerializedName("capping")
    private int capping;
    @SerializedName("is_prepopped")
    private boolean prepopped;
    @SerializedName("is_background")
    private boolean background;
    @SerializedName("fallback")
    private String fallback;
    @SerializedName("format")
    private String format;
    @SerializedName("url")
    private String url;
    @SerializedName("code")
    private String code;

    public long getId() {
        return id;
    }

    public long getOwnerId() {
        return siteId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getCapping() {
        return capping;
    }

    public boolean isPrepopped() {
        return prepopped;
    }

    public boolean isBackground() {
        return background;
    }

    public String getFallback() {
        return fallback;
    }

    public String getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }

    /**
     * Width in pixels, read from the "WxH" size, e.g. 300 for "300x250".
     */
    public int getWidth() {
        // A null size throws NullPointerException, and a non-numeric part such as "autox250"
        // throws NumberFormatException.
        return Integer.parseInt(size.split("x")[0]);
    }

    /**
     * Height in pixels, read from the "WxH" size, e.g. 250 for "300x250".
     */
    public int getHeight() {
        // If the size has no "x", split returns one element and index 1 throws
        // ArrayIndexOutOfBoundsException.
        return Integer.parseInt(size.split("x")[1]);
    }
}
