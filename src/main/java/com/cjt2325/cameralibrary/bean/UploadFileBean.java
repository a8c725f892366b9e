package com.cjt2325.cameralibrary.bean;

/**
 * Upload answer {code, msg, data}: data is the stored file's path on the server.
 */
public class UploadFileBean {
    /**
     * code and msg have no field here, so they are not kept.
     */
    private String data;

    public String getData() {
        return data;
    }
}
