/*
 * Rebuilds ImageCase objects from a Parcel and makes typed arrays for the Parcelable framework.
 */
package com.telrovik.videorecodlibrary.image;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageCaseCreator implements Parcelable.Creator<ImageCase> {
    @Override
    public ImageCase createFromParcel(Parcel source) {
        return new ImageCase(source);
    }

    @Override
    public ImageCase[] newArray(int size) {
        // Every slot of the new array starts as null.
        return new ImageCase[size];
    }
}
