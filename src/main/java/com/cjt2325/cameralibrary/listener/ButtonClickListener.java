/*
 * Callback with no arguments, run when a button is clicked.
 */
package com.cjt2325.cameralibrary.listener;

/**
 * 按钮点击监听
 */
public interface ButtonClickListener {
    void onClick();
}
