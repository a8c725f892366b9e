/*
 * Holds a rectangle in floats as an origin plus a size.
 */
package com.telrovik.videorecodlibrary.bean;

public class FloatRect{
    public float x;
    public float y;
    public float width;
    public float height;

    public FloatRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // Keys are unquoted, so the text only looks like JSON, for example
        // {x:1.5,y:0.0,width:10.0,height:2.0}.
        return "{x:" +
                x +
                ",y:" + y +
                ",width:" + width +
                ",height:" + height +
                '}';
    }
}
