/*
 * Loads preview images with Glide, using a fallback drawable on failure and a listener that
 * reports to the caller's target. It also pauses the fragment's requests and clears Glide's memory
 * cache.
 */
package com.telrovik.videorecodlibrary.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import uni.dcloud.io.uniplugin_videoutil.R;

public class TestImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget) {
        // Requests are tied to the given Fragment, so Glide cancels them when that fragment is
        // destroyed.
        Glide.with(context).load(path)
                .error(R.drawable.default_img)
                .addListener(new GlideLoadListener(TestImageLoader.this,simpleTarget))
                .into(imageView);


    }

    @Override
    public void onStop(Fragment context) {
        // Pauses this fragment's requests without clearing their images.
        Glide.with(context).onStop();

    }

    @Override
    public void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget) {

    }

    @Override
    public void clearMemory(Context c) {
        // Glide requires this call on the main thread.
        Glide.get(c).clearMemory();
    }
}
