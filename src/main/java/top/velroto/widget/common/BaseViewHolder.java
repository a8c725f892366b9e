/*
 * Gives RecyclerView rows a ViewHolder whose setters look up a child view by id and change it,
 * then return the holder so several calls can be chained.
 */
package top.velroto.widget.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表行的 ViewHolder，按 id 设置文字、颜色和可见性，可链式调用
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Each call searches itemView again. An id that is missing gives a NullPointerException, and a
     * view that is not a TextView gives a ClassCastException.
     */
    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        ((TextView) itemView.findViewById(id)).setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisibility(int id, int visibility) {
        itemView.findViewById(id).setVisibility(visibility);
        return this;
    }
}
