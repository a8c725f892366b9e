package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/** Stand-in for the preview library's load-result target (com.previewlibrary, not served). */
public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
