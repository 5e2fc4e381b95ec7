/*
 * Describes one stream source: an id, a type, a URL and a format, plus a list of fallback URLs and
 * a list of fallback formats that are set together. The format field defaults to MP3, but the
 * constructor overwrites it with its argument. Both fallback lists start empty.
 */
package com.ixsavel.radio.dto;

import java.util.ArrayList;
import java.util.List;

public class Distribution {

    private long id;
    private String url;
    private DistributionType type;
    private DistributionFormat format = DistributionFormat.MP3;

    private List<DistributionFormat> fallbackFormats;
    private List<String> fallbackUrls;

    public Distribution(long id, DistributionType type, String url, DistributionFormat format) {

        this.id = id;
        this.type = type;
        this.url = url;
        this.format = format;

        fallbackUrls = new ArrayList<>();
        fallbackFormats = new ArrayList<>();

    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setType(DistributionType type) {
        this.type = type;
    }

    public DistributionType getType() {
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Stores both lists by reference, replacing the empty ones created by the constructor.
     */
    public void setFallbacks(ArrayList<String> urls, ArrayList<DistributionFormat> formats) {
        fallbackUrls = urls;
        fallbackFormats = formats;
    }

    public DistributionFormat getFormat() {
        return format;
    }

    public List<String> getFallbackUrls() {
        return fallbackUrls;
    }

    public List<DistributionFormat> getFallbackFormats() {
        return fallbackFormats;
    }

    /**
     * Checks only the URL list, so it returns true even when the format list is empty.
     */
    public boolean hasFallbackUrls() {
        return fallbackUrls.size() > 0;
    }

    /**
     * Leaves the format and fallbacks out of this text.
     */
    public String toString(){

        return new StringBuffer("\n Distribution.class : ")
                .append("id : ").append(this.id)
                .append("type : ").append(this.type)
                .append("url : ").append(this.url)
                .toString();

    }

}
