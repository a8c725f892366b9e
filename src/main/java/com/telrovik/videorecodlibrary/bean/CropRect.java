/*
 * Holds a crop rectangle as a start corner plus a size, in bitmap pixels when built by the shop
 * capture listener.
 */
package com.telrovik.videorecodlibrary.bean;

public class CropRect{
    public int startX;
    public int startY;
    public int width;
    public int height;

    public CropRect() {
    }

    public CropRect(int startX, int startY, int width, int height) {
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // Writes quoted keys, so the text is a JSON object, for example
        // {"startX":200,"startY":600,"width":400,"height":300}.
        return  "{" +
                "\"startX\":" + startX +
                ",\"startY\":" + startY +
                ",\"width\":" + width +
                ",\"height\":" + height +
                '}';
    }
}
