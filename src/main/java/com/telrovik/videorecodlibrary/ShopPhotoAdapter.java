/*
 * Shows each path of the shared list as a square thumbnail, or the empty-slot drawable when the
 * path is blank. It also keeps current, the slot the next picture goes to. current moves to a
 * tapped slot. It moves back to the first blank slot when notifyDataSetChanged runs or when
 * editing ends.
 */
package com.telrovik.videorecodlibrary;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uni.dcloud.io.uniplugin_videoutil.R;

/**
 * The shop camera's photo slots: each shows its photo or an empty frame. The next picture goes to the
 * current slot: a tapped one, else the first empty one (recomputed whenever the slots change).
 */
class ShopPhotoAdapter extends RecyclerView.Adapter<ShopPhotoAdapter.Holder> {
    private final List<String> photoPaths;
    private int current;

    ShopPhotoAdapter(List<String> photoPaths) {
        this.photoPaths = photoPaths;
        // Only whole-list changes reach onChanged. Item-level notifications leave current where it
        // is.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                current = firstEmpty();
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }

    /** Leaving edit mode: the next picture fills the first empty slot. */
    void setEditable(boolean editable) {
        if (!editable) {
            current = firstEmpty();
        }
    }

    int getCurrentPosition() {
        return current;
    }

    private int firstEmpty() {
        for (int i = 0; i < photoPaths.size(); i++) {
            if (TextUtils.isEmpty(photoPaths.get(i))) {
                return i;
            }
        }
        // With every slot filled, the last slot is reused: five paths, none blank, gives 4.
        return photoPaths.size() - 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Items are squares one sixth of the screen width, e.g. 180 px on a 1080 px wide screen.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 6;
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(4, 4, 4, 4);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        String path = photoPaths.get(position);
        if (TextUtils.isEmpty(path)) {
            view.setImageResource(R.drawable.bg_testing_img_null);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side, so a 4000 x 3000 photo becomes 1000 x 750. A
            // thumbnail needs no more.
            options.inSampleSize = 4;
            view.setImageBitmap(BitmapFactory.decodeFile(path, options));
        }
        view.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind time.
            current = holder.getAdapterPosition();
        });
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }
}
