package com.cjt2325.cameralibrary;

import com.cjt2325.cameralibrary.bean.ShopInfoResultBean;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telrovik.videorecodlibrary.http.HttpUtil;

/**
 * Loads the shop of auid from detectUrl (GET, answer {code, msg, result}) into the view's shopInfo;
 * a failed or empty answer leaves it null.
 */
class ShopInfoFetcher implements Runnable {
    final TestingLandscapeJCameraView view;
    final Gson gson;

    ShopInfoFetcher(TestingLandscapeJCameraView view, Gson gson) {
        this.view = view;
        this.gson = gson;
    }

    @Override
    public void run() {
        if (view.detectUrl == null) {
            return;
        }
        // A null answer skips parsing, and shopInfo keeps the value it had.
        String answer = HttpUtil.sendGet(view.detectUrl, "auid=" + view.authId);
        try {
            // An answer that is not a JSON object, or whose result is missing or not an object,
            // leaves shopInfo unchanged; parse errors are only logged.
            JsonElement result = answer == null ? null : JsonParser.parseString(answer).getAsJsonObject().get("result");
            if (result != null && result.isJsonObject()) {
                view.shopInfo = gson.fromJson(result, ShopInfoResultBean.class);
            }
        } catch (RuntimeException e) {
            LogUtil.i("shop info answer not understood: " + e);
        }
    }
}
