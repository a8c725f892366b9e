package com.telrovik.videorecodlibrary.http;

/**
 * Server endpoints and a result code shared across the library.
 */
public interface BaseConfig {
    //测试
    String BASE_TESTING = "http://203.0.113.2:7110";
    String BASE_IMG_UPLOAD_URL = "http://203.0.113.1:8087/file/upload";
    String HOST = ":8087";
    String BASE_IMG_URL = "http://203.0.113.1";

    String GET_SHOP_INFO = BASE_TESTING + "/app/appSidewalkShopInfo/detail";

    /**
     * Result code of a finished crop upload (CropActivity, then ShopRecordActivity to the host).
     */
    int CROP_IMAGE_FINISH_CODE=187653;
}
