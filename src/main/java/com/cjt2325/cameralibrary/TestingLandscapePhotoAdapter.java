/*
 * Binds ImageCase items into list rows. An item with an empty or null URL is drawn as a
 * placeholder slot with its text and image hidden and no click handler. Any other item shows its
 * shop name, time, a status label and a Glide-loaded image. addPhoto puts each new photo at the
 * top and removes a trailing placeholder first.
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

import java.util.List;

import uni.dcloud.io.uniplugin_videoutil.R;

public class TestingLandscapePhotoAdapter extends BaseQuickAdapter<ImageCase, BaseViewHolder> {

    /**
     * Nothing in this adapter changes it, so getSelectedPosition returns 0.
     */
    private int selectedPosition = 0;

    protected PhotoItemClickListener itemClickListener;

    boolean editable;

    public TestingLandscapePhotoAdapter(int layoutResId, List<ImageCase> data) {
        super(layoutResId, data);
    }

    /**
     * Every view is set to visible or hidden on both branches, so a recycled row never keeps state
     * from its previous item.
     */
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

            helper.itemView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_testing_img_null));
            // A recycled row drops the click handler of the photo it showed before.
            helper.itemView.setOnClickListener(null);
        }else{
            helper.setVisible(R.id.tv_name_text, true)
                    .setVisible(R.id.tv_name, true)
                    .setVisible(R.id.tv_time_text, true)
                    .setVisible(R.id.tv_time, true)
                    .setVisible(R.id.iv_logo, true)
                    .setVisible(R.id.tv_error, item.isError != 0)
                    .setVisible(R.id.tv_normal, item.isError == 0);
            helper.setText(R.id.tv_name, item.getShopName());
            helper.setText(R.id.tv_time, item.getTime());
            helper.itemView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_testing_info));
            // A row gets a click handler only if a listener was set before it was bound.
            if (itemClickListener != null) {
                helper.itemView.setOnClickListener(new PhotoClickListener(this, helper, item));
            }
            // DiskCacheStrategy.DATA keeps the fetched source data on disk, not the resized
            // result.
            Glide.with(getContext()).load(item.getUrl()).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into((ImageView) helper.getView(R.id.iv_logo));
            Log.e("position", "" + helper.getAdapterPosition() + "-" + item);
        }

    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface PhotoItemClickListener {
        void onItemClick(int position, View view, ImageCase entity);
    }

    public void setOnItemClickListener(PhotoItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only the last item is checked, and at most one placeholder is removed per call. For example,
     * [A, placeholder] becomes [new, A], while an empty list just gets the new item.
     */
    public void addPhoto(ImageCase entity){
        if(!getData().isEmpty() && TextUtils.isEmpty(getData().get(getData().size() - 1).getUrl())){
            remove(getData().size() - 1);
        }
        addData(0, entity);
    }
}
