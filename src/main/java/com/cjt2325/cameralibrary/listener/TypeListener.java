/*
 * Two no-argument callbacks, confirm and cancel, with no result passed along.
 */
package com.cjt2325.cameralibrary.listener;

/**
 * 拍摄结果的确认与取消
 */
public interface TypeListener {
    void confirm();

    void cancel();
}
