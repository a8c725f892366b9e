/*
 * A LinearLayoutManager whose vertical scrolling depends on a flag: while scrollEnabled is true it
 * answers exactly as the base manager does, otherwise it reports that it cannot scroll vertically
 * at all.
 */
package com.telrovik.videorecodlibrary.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollControlLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollControlLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        if (scrollEnabled) {
            return super.canScrollVertically();
        }
        return false;
    }
}
