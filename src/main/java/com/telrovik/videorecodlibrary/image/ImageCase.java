/*
 * Describes one preview item: an image address, an error flag, shop name, time, address, screen
 * bounds and an attached shop record. It can be parceled; writeToParcel and the protected Parcel
 * constructor must read and write the same fields in the same order.
 */
package com.telrovik.videorecodlibrary.image;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.cjt2325.cameralibrary.bean.ShopInfoResultBean;
import com.previewlibrary.enitity.IThumbViewInfo;

public class ImageCase implements IThumbViewInfo {

    public String url;//要加载的地址
    public int isError;
    public String shopName;
    public String time;
    public String address;
    /**
     * Not written to the parcel, so a copy rebuilt from one has this field null.
     */
    public ShopInfoResultBean shopInfoBean;

    public ImageCase(String url) {
        this.url = url;
    }

    public ImageCase(String url, int isError, String shopName, String time, String address, ShopInfoResultBean shopInfoBean) {
        this.url = url;
        this.isError = isError;
        this.shopName = shopName;
        this.time = time;
        this.address = address;
        this.shopInfoBean = shopInfoBean;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ShopInfoResultBean getShopInfoBean() {
        return shopInfoBean;
    }

    public void setShopInfoBean(ShopInfoResultBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public Rect mBounds;//记录坐标
    /**
     * Not written to the parcel either; a rebuilt copy keeps this initial value instead of any
     * value set later.
     */
    public String user = "用户字段";

    public void setError(int error) {
        isError = error;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getVideoUrl() {
        // Always null; no video address is kept here.
        return null;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int isError() {
        return isError;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is url, shopName, time, address, isError, bounds; adding a field means adding it
        // at the same position in the Parcel constructor, or every later value is read into the
        // wrong field.
        dest.writeString(this.url);
        dest.writeString(this.shopName);
        dest.writeString(this.time);
        dest.writeString(this.address);
        dest.writeInt(this.isError);
        // A null mBounds is written as null and reads back as null.
        dest.writeParcelable(this.mBounds, 0);
    }

    protected ImageCase(Parcel in) {
        this.url = in.readString();
        this.shopName = in.readString();
        this.time = in.readString();
        this.address = in.readString();
        this.isError = in.readInt();
        // Rect's class loader is passed so the framework can rebuild the Rect from the parcel.
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    /**
     * Parcelable looks up this public static CREATOR field to rebuild instances; here it hands
     * that work to ImageCaseCreator.
     */
    public static final Parcelable.Creator<ImageCase> CREATOR = new ImageCaseCreator();
}
