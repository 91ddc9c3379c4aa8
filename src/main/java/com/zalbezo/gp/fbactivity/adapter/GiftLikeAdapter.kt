/*
 * Fills each row of the reward list from an FBLikeItem: the logo comes through the constructor's
 * ImageLoader and options, the title and content are set as text, and the status button's label
 * and text color follow the item's completion flag.
 */
package com.zalbezo.gp.fbactivity.adapter

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalbezo.common.R as CommonR
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.FBLikeItem
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

//FB奖励列表
class GiftLikeAdapter(imageLoader: ImageLoader, option: DisplayImageOptions) :
    BaseQuickAdapter<FBLikeItem, BaseViewHolder>(R.layout.like_list_item, null) {
    @JvmField
    var mImageLoader: ImageLoader
    @JvmField
    var mOptions: DisplayImageOptions

    init {
        mImageLoader = imageLoader
        mOptions = option
    }

    override fun convert(holder: BaseViewHolder, item: FBLikeItem) {
        val icon: ImageView = holder.getView(R.id.iv_like)
        val name:TextView = holder.getView(R.id.tv_like_title)
        val desc:TextView = holder.getView(R.id.tv_like_direction)
        val status:Button = holder.getView(R.id.btn_like_reach)

        mImageLoader.displayImage(item.logo, icon, mOptions)
        name.text = item.title
        desc.text = item.content

        // Any value other than "0" or "1" leaves the button's label, color and background as the
        // reused holder last had them.
        when(item.complete){
            "0" -> {
                // Both states set the same background drawable, so only the label and the text
                // color tell incomplete from completed.
                status.setBackgroundResource(R.drawable.ic_fb_like_reach)
                status.text = context.getText(R.string.like_incompleted)
                status.setTextColor(context.resources.getColor(CommonR.color.fb_unlike_color))
            }
            "1" -> {
                status.setBackgroundResource(R.drawable.ic_fb_like_reach)
                status.text = context.getText(R.string.like_completed)
                status.setTextColor(context.resources.getColor(CommonR.color.fb_like_color))
            }

        }

    }


}
