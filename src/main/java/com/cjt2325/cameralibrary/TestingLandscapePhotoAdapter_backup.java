/*
 * Binds ImageCase items into list rows through BaseQuickAdapter. An item with an empty or null URL
 * is drawn as a placeholder slot with its text and image hidden. Any other item shows its shop
 * name, time, a status label and a Glide-loaded image, and gets a click handler when
 * itemClickListener is set.
 */
package com.cjt2325.cameralibrary;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrovik.videorecodlibrary.image.ImageCase;

import uni.dcloud.io.uniplugin_videoutil.R;

public class TestingLandscapePhotoAdapter_backup extends BaseQuickAdapter<ImageCase, BaseViewHolder> {

    boolean editable;

    /**
     * There is no setter in this class, so only subclasses or code in this package can set it.
     */
    protected BackupPhotoItemClickListener itemClickListener;

    /**
     * Passes 0 as the layout id, and being protected, it can only be called from this package or a
     * subclass.
     */
    protected TestingLandscapePhotoAdapter_backup() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageCase item){
        if(TextUtils.isEmpty(item.getUrl())) {
            helper.setVisible(R.id.tv_error, false)
                    .setVisible(R.id.tv_normal, false)
                    .setVisible(R.id.tv_name_text, false)
                    .setVisible(R.id.tv_name, false)
                    .setVisible(R.id.tv_time_text, false)
                    .setVisible(R.id.tv_time, false)
                    .setVisible(R.id.iv_logo, false);

            // A placeholder row keeps any click handler set on the row by an earlier bind.
            helper.itemView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_testing_img_null));
        }else{
            helper.setVisible(R.id.tv_name_text, true)
                    .setVisible(R.id.tv_name, true)
                    .setVisible(R.id.tv_time_text, true)
                    .setVisible(R.id.tv_time, true)
                    .setVisible(R.id.iv_logo, true)
                    .setVisible(R.id.tv_error, item.isError == 1)
                    .setVisible(R.id.tv_normal, item.isError != 1);
            helper.setText(R.id.tv_name, item.getShopName());
            helper.setText(R.id.tv_time, item.getTime());
            helper.itemView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_testing_info));
            // The handler receives the holder and the item bound in this call.
            if (itemClickListener != null) {
                helper.itemView.setOnClickListener(new BackupPhotoClickListener(this, helper, item));
            }
            Glide.with(getContext()).load(item.getUrl()).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into((ImageView) helper.getView(R.id.iv_logo));
            Log.e("position", "" + helper.getAdapterPosition() + "-" + item);
        }

    }

    public interface BackupPhotoItemClickListener {
        void onItemClick(int position, View view, ImageCase entity);
    }


}
