// Stand-in for com.zhpan.bannerview.BaseBannerAdapter of the BannerViewPager library (not served on Maven Central):
// a RecyclerView adapter that inflates getLayoutId(viewType) per page and hands each item to bindData.
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    internal val data = mutableListOf<T>()
    internal var pageClickListener: BannerViewPager.OnPageClickListener? = null

    abstract fun bindData(holder: BaseViewHolder<T>?, data: T?, position: Int, pageSize: Int)

    abstract fun getLayoutId(viewType: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder<T>(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        bindData(holder, data[position], position, data.size)
        holder.itemView.setOnClickListener { pageClickListener?.onPageClick(it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = data.size
}
