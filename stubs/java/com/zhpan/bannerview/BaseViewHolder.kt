// Stand-in for com.zhpan.bannerview.BaseViewHolder of the BannerViewPager library (not served on Maven Central):
// a RecyclerView view holder for one banner page.
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun <V : View> findViewById(id: Int): V = itemView.findViewById(id)
}
