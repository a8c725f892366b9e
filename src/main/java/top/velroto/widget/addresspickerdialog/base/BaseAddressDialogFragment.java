/*
 * Keeps its state in selected (the pick at each level), levels (the list fetched for each level)
 * and level (the index on screen). load asks the listener for a level's list; the answer is stored
 * and passed to showLevel, which fills the adapter and rebuilds the tab row. onItemClick drops
 * everything deeper than the tapped level before appending the pick. setAdapter must be called
 * before the view is created, because onCreateView, showLevel and onItemClick all use the adapter.
 */
package top.velroto.widget.addresspickerdialog.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的树形（省市区式）选择对话框：逐级向 {@link OnEventListener#onNeedAddressList} 要数据，
 * 顶部标签显示已选的各级，点标签回到那一级；自动下一级时选中即进入下一级、到末级即给出结果，
 * 否则点"请选择"标签进入下一级，由右上按钮（一般调用 {@link #getResultNow()}）给出结果。
 */
public abstract class BaseAddressDialogFragment<T> extends DialogFragment {

    public interface OnEventListener<T> {
        void onNeedAddressList(int level, T parentNode, OnGotDataListener<T> listener);

        void onGotResult(String address, T theLastItem);
    }

    public interface OnGotDataListener<T> {
        void onGotData(List<T> list);
    }

    private BaseAddressAdapter<T> adapter;
    private String title;
    /**
     * There is no limit by default. With 3, a pick at the third level is final even if hasMore
     * returns true.
     */
    private int maxLevel = Integer.MAX_VALUE;
    private String rightText;
    private View.OnClickListener rightListener;
    private OnEventListener<T> onEventListener;
    /** 每一级已选中的项 */
    private final List<T> selected = new ArrayList<>();
    /** 每一级已取得的列表 */
    private final List<List<T>> levels = new ArrayList<>();
    private int level;
    private LinearLayout tabs;

    protected abstract boolean isAutoNext();

    protected abstract Integer getGravity();

    protected abstract Integer getWindowAnimation();

    protected abstract Integer getBackgroundResource();

    protected abstract void initView();

    public BaseAddressAdapter<T> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAddressAdapter<T> adapter) {
        this.adapter = adapter;
        // The dialog takes over the adapter's package-private click listener, so a row tap reaches
        // onItemClick.
        adapter.onItemClickListener = this::onItemClick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setRightTextView(String text, View.OnClickListener listener) {
        rightText = text;
        rightListener = listener;
    }

    public void setOnEventListener(OnEventListener<T> listener) {
        onEventListener = listener;
    }

    /** 把当前已选的各级交给 onGotResult，返回各级名称连起来的全名 */
    public String getResultNow() {
        StringBuilder name = new StringBuilder();
        // Names are joined with no separator: picks A, B and C give "ABC". With nothing picked,
        // the listener gets an empty string and a null last item.
        for (T item : selected) name.append(adapter.getAddressName(item));
        T last = selected.isEmpty() ? null : selected.get(selected.size() - 1);
        if (onEventListener != null) onEventListener.onGotResult(name.toString(), last);
        return name.toString();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        float dp = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Integer bg = getBackgroundResource();
        if (bg != null) root.setBackgroundResource(bg); else root.setBackgroundColor(Color.WHITE);

        LinearLayout head = new LinearLayout(requireContext());
        head.setGravity(Gravity.CENTER_VERTICAL);
        head.setPadding(pad, pad / 2, pad, pad / 2);
        TextView tvTitle = new TextView(requireContext());
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(16);
        // Weight 1 with zero width lets the title take the free space and pushes the right text to
        // the end.
        head.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (rightText != null) {
            TextView tvRight = new TextView(requireContext());
            tvRight.setText(rightText);
            tvRight.setTextColor(0xFF1F83FF);
            tvRight.setTextSize(15);
            tvRight.setOnClickListener(rightListener);
            head.addView(tvRight);
        }
        root.addView(head);

        HorizontalScrollView scroll = new HorizontalScrollView(requireContext());
        tabs = new LinearLayout(requireContext());
        tabs.setPadding(pad / 2, 0, pad / 2, 0);
        scroll.addView(tabs);
        root.addView(scroll);

        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // The list has a fixed height of 320 dp, e.g. 960 px at density 3.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (320 * dp)));
        initView();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first creation fetches level 0 with a null parent. A recreated view redraws the
        // lists kept in levels without asking again.
        if (levels.isEmpty()) load(0, null); else showLevel(level);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a list that arrives after the view is gone only refills the adapter;
        // showLevel then skips the tab row.
        tabs = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Integer gravity = getGravity();
        window.setGravity(gravity != null ? gravity : Gravity.BOTTOM);
        Integer animation = getWindowAnimation();
        if (animation != null) window.setWindowAnimations(animation);
    }

    private void load(int index, T parent) {
        // Without a listener nothing is loaded and the list stays empty.
        if (onEventListener == null) return;
        onEventListener.onNeedAddressList(index, parent, list -> {
            while (levels.size() > index) levels.remove(levels.size() - 1);
            // A null answer is stored as an empty level.
            levels.add(list != null ? list : new ArrayList<>());
            showLevel(index);
        });
    }

    private void showLevel(int index) {
        level = index;
        adapter.setData(levels.get(index));
        if (tabs == null) return;
        tabs.removeAllViews();
        for (int i = 0; i < selected.size(); i++) addTab(adapter.getAddressName(selected.get(i)), i);
        T last = selected.isEmpty() ? null : selected.get(selected.size() - 1);
        // The "请选择" tab is added when nothing is picked yet, or when the last pick has more levels
        // and the limit is not reached. With maxLevel 2 and two picks, it is not added.
        if (last == null || (adapter.hasMore(last) && selected.size() < maxLevel)) addTab("请选择", selected.size());
    }

    private void addTab(String name, int index) {
        TextView tab = new TextView(requireContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad, pad, pad);
        tab.setText(name);
        tab.setTextColor(index == level ? 0xFF1F83FF : Color.BLACK);
        tab.setOnClickListener(v -> {
            // A level already fetched is only shown again. Otherwise it is loaded with the pick
            // one level up as its parent, e.g. the tab at index 2 loads with selected[1].
            if (index < levels.size()) showLevel(index); else load(index, selected.get(index - 1));
        });
        tabs.addView(tab);
    }

    private void onItemClick(int position, T item) {
        while (selected.size() > level) adapter.setChecked(selected.remove(selected.size() - 1), false);
        while (levels.size() > level + 1) levels.remove(levels.size() - 1);
        adapter.setChecked(item, true);
        selected.add(item);
        // At level 2 with maxLevel 3, 3 < 3 fails, so the pick is final.
        boolean more = adapter.hasMore(item) && level + 1 < maxLevel;
        if (more && isAutoNext()) {
            load(level + 1, item);
        } else if (!more && isAutoNext()) {
            // In auto mode, a final pick reports the result and closes the dialog.
            getResultNow();
            dismiss();
        } else {
            // Without auto mode, the list stays on this level and the tabs are redrawn, adding the
            // open tab if the pick has more levels.
            showLevel(level);
        }
    }
}
