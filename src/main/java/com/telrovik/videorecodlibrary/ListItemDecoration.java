/*
 * Adds a fixed offset below every row of a RecyclerView and nothing on the other sides. The offset
 * is converted once, in the constructor, from 5 through ScreenUtils.dip2px.
 */
package com.telrovik.videorecodlibrary;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.util.ScreenUtils;

/** A 5 dp gap below each row of the result list. */
class ListItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    ListItemDecoration(Context context) {
        gap = ScreenUtils.dip2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, gap);
    }
}
