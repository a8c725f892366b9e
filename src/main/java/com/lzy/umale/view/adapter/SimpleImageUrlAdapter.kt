/*
 * Feeds a banner view with image URL strings: each page inflates item_banner_simple_image and
 * Glide loads the URL into its imageView, with no load when the holder or URL is null.
 */
package com.lzy.umale.view.adapter

import android.widget.ImageView
import com.lzy.umale.R
import com.lzy.umale.app.GlideApp
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class SimpleImageUrlAdapter : BaseBannerAdapter<String>() {
    override fun bindData(
        holder: BaseViewHolder<String>?,
        data: String?,
        position: Int,
        pageSize: Int
    ) {
        if (holder != null && data != null) {
            GlideApp.with(holder.itemView)
                .load(data)
                .into(holder.findViewById<ImageView>(R.id.imageView))
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_banner_simple_image
    }

}
