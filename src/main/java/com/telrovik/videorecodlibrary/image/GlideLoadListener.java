/*
 * Forwards the outcome of a Glide drawable load to a preview-library target, calling its failure
 * hook on error and its ready hook on success. Both callbacks return false, so Glide still goes on
 * to update its own target as usual.
 */
package com.telrovik.videorecodlibrary.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.MySimpleTarget;

class GlideLoadListener implements RequestListener<Drawable> {

    final TestImageLoader loader;
    /**
     * The field shares its name with the Target parameter of each callback, so the code below must
     * write this.target to reach it.
     */
    final MySimpleTarget target;

    GlideLoadListener(TestImageLoader loader, MySimpleTarget target) {
        this.loader = loader;
        this.target = target;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Passes null instead of a Drawable, so the receiving target gets no error image from this
        // path.
        this.target.onLoadFailed(null);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.target.onResourceReady();
        return false;
    }
}
