/*
 * Shows one level of a tree picker. Rows are inflated from layoutRes and bound by the subclass's
 * convert. A tap reports the row's current position and item to onItemClickListener, which
 * BaseAddressDialogFragment sets. setData replaces the rows with a copy of the given list.
 */
package top.velroto.widget.addresspickerdialog.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import top.velroto.widget.common.BaseViewHolder;

/**
 * 地址（树形）选择对话框中一级的列表适配器；子类给出行的绑定、名称、选中状态和是否还有下一级
 */
public abstract class BaseAddressAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final int layoutRes;
    final List<T> data = new ArrayList<>();
    OnItemClickListener<T> onItemClickListener;

    interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public BaseAddressAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public abstract void convert(BaseViewHolder holder, T item);

    public abstract String getAddressName(T item);

    public abstract void setChecked(T item, boolean checked);

    public abstract boolean hasMore(T item);

    void setData(List<T> list) {
        data.clear();
        // null is treated as an empty list.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        T item = data.get(position);
        convert(holder, item);
        // Each bind sets a fresh listener on the reused row view.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so a row that moved since binding reports its
            // current item. A tap is ignored for NO_POSITION (a row being removed) or when no
            // listener is set.
            int p = holder.getBindingAdapterPosition();
            if (p != RecyclerView.NO_POSITION && onItemClickListener != null) onItemClickListener.onItemClick(p, data.get(p));
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
