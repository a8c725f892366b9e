/*
 * Handles a tap on a result row. It loads the row's image URL with Glide into the activity's
 * show_image view, uses default_img if loading fails, and makes the view visible.
 */
package com.telrovik.videorecodlibrary;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cjt2325.cameralibrary.TestingLandscapePhotoAdapter;
import com.telrovik.videorecodlibrary.image.ImageCase;

import uni.dcloud.io.uniplugin_videoutil.R;

/** A result row tapped: its picture full screen (show_image); a tap on it closes it again. */
class PhotoItemClickListener implements TestingLandscapePhotoAdapter.PhotoItemClickListener {
    final TestingCameraLandscapeActivity activity;

    PhotoItemClickListener(TestingCameraLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view, ImageCase entity) {
        ImageView showImage = activity.findViewById(R.id.show_image);
        Glide.with(activity).load(entity.getUrl()).error(R.drawable.default_img).into(showImage);
        showImage.setVisibility(View.VISIBLE);
        // The click listener is replaced on each row tap. It hides the view but leaves the image
        // loaded in it.
        showImage.setOnClickListener(v -> v.setVisibility(View.GONE));
    }
}
