/*
 * Sends a tap on a result row to the backup adapter's item click listener, with the row's current
 * position, the tapped view and the row's ImageCase.
 */
package com.cjt2325.cameralibrary;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrovik.videorecodlibrary.image.ImageCase;

/** A result row tapped: to the adapter's item click listener. */
class BackupPhotoClickListener implements View.OnClickListener {
    final TestingLandscapePhotoAdapter_backup adapter;
    final BaseViewHolder helper;
    final ImageCase item;

    BackupPhotoClickListener(TestingLandscapePhotoAdapter_backup adapter, BaseViewHolder helper, ImageCase item) {
        this.adapter = adapter;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The position is read from the holder at tap time, not stored at bind time, so a row that
        // moved after binding reports where it is now.
        adapter.itemClickListener.onItemClick(helper.getAdapterPosition(), v, item);
    }
}
