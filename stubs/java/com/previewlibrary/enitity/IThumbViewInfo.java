package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/** Stand-in for the preview library's item type (com.previewlibrary, not served; package name sic). */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    String getVideoUrl();

    Rect getBounds();
}
