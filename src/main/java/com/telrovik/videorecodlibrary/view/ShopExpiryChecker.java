/*
 * Runs on the UI thread with the parsed shop data, showing it and flagging an expired inspection.
 */
package com.telrovik.videorecodlibrary.view;

import com.telrovik.videorecodlibrary.http.ShopInfoBean;

/**
 * 显示店铺信息并判断店铺年检是否过期，由ShopInfoFetcher投递到UI线程执行
 */
class ShopExpiryChecker implements Runnable {
    final ShopInfoFetcher fetcher;
    final ShopInfoBean shopInfo;

    ShopExpiryChecker(ShopInfoFetcher shopInfoFetcher, ShopInfoBean shopInfoBean) {
        fetcher = shopInfoFetcher;
        shopInfo = shopInfoBean;
    }

    @Override
    public void run() {
        fetcher.countdown.view.showShopInfo(shopInfo);
        // Only a non-null result whose check value is the string true adds the warning and side
        // buttons; a null bean still reaches showShopInfo.
        if (shopInfo != null && shopInfo.getResult() != null && "true".equals(shopInfo.getResult().getCheckVal())) {
            fetcher.countdown.view.captureLayout.showWarning("当前店铺年检信息已过期!        ");
            fetcher.countdown.view.captureLayout.showSideButtons();
        }
    }
}
