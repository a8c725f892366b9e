/*
 * Handles the confirm and cancel choices: confirm bundles the shop reply with capture and AI
 * fields for the confirm listener; cancel notifies it and resets the layouts.
 */
package com.telrovik.videorecodlibrary.view;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认与取消按钮的回调
 */
class ShopResultCallback implements com.cjt2325.cameralibrary.listener.TypeListener {
    final TestingJCameraView view;

    ShopResultCallback(TestingJCameraView testingJCameraView) {
        view = testingJCameraView;
    }

    @Override
    public void confirm() {
        //确认按钮回调
        JSONObject object = new JSONObject();
        // If a put fails, the error is printed and the object still goes out with the fields added
        // so far.
        try {
            //组装店铺信息、截图地址和AI信息
            object.put("shopInfo", view.shopInfoJson);
            object.put("shopCapture", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1561638689137&di=1650efc3a0a2456abaf7d1413bf7c40d&imgtype=0&src=http%3A%2F%2Fzkvis.com%2FFckUploadFile%2Fd%2520%252855%2529-.jpg");
            object.put("aiInfo", "aiInfoaiInfo12346uytre");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view.confirmListener != null) {
            view.confirmListener.onConfirm(object);
        }
    }

    @Override
    public void cancel() {
        //取消按钮回调
        if (view.confirmListener != null) {
            view.confirmListener.cancel();
        }
        // The panel is hidden and idle state shown whether or not a listener is set.
        view.infoLayout.setVisibility(View.GONE);
        view.captureLayout.showIdleState();
    }
}
