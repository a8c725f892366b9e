package com.telrovik.videorecodlibrary.http;

/**
 * Image upload answer {code, msg, data}: data is the stored image's path on the image host.
 */
public class ImageResultBean {
    /**
     * Null unless the parsed answer carries a data field.
     */
    private String data;

    public String getData() {
        return data;
    }
}
