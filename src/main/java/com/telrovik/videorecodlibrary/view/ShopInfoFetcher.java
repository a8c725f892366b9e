/*
 * Fetches shop details over HTTP off the UI thread, keeps the raw JSON on the view, parses it with
 * Gson and posts ShopExpiryChecker to the UI thread.
 */
package com.telrovik.videorecodlibrary.view;

import android.app.Activity;

import com.google.gson.Gson;
import com.telrovik.videorecodlibrary.http.HttpUtil;
import com.telrovik.videorecodlibrary.http.ShopInfoBean;

/**
 * 在后台获取店铺的数据，由DetectionCountdownTimer结束时启动线程调用
 */
class ShopInfoFetcher implements Runnable {
    final DetectionCountdownTimer countdown;

    ShopInfoFetcher(DetectionCountdownTimer detectionCountdownTimer) {
        countdown = detectionCountdownTimer;
    }

    @Override
    public void run() {
        // The server base comes from a system property, with a built-in default; the raw reply is
        // kept for confirm() to send.
        countdown.view.shopInfoJson = HttpUtil.sendGet(System.getProperty("umale.camera.shopinfo.server", "http://203.0.113.1:7110") + "/app/appSidewalkShopInfo/detail?code=1136536317308571648", "");
        ShopInfoBean shopInfoBean = new Gson().fromJson(countdown.view.shopInfoJson, ShopInfoBean.class);
        // Without an Activity context there is no UI thread to post to, so the result is dropped.
        if (countdown.view.getContext() instanceof Activity) {
            ((Activity) countdown.view.getContext()).runOnUiThread(new ShopExpiryChecker(this, shopInfoBean));
        }
    }
}
