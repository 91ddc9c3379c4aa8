/*
 * Fills each row of the invite list from an FBInviteItem. The logo is loaded through the
 * ImageLoader and DisplayImageOptions passed to the constructor, which are reused for every row,
 * and the button's look follows the item's completion flag.
 */
package com.zalbezo.gp.fbactivity.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.FBInviteItem
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

//FB邀请列表适配器
class GiftInviteAdapter (imageLoader: ImageLoader, option: DisplayImageOptions) : BaseQuickAdapter<FBInviteItem, BaseViewHolder>(
    R.layout.invite_list_item,
    null
) {

    @JvmField
    var mImageLoader: ImageLoader
    @JvmField
    var mOptions: DisplayImageOptions

    init {
        mImageLoader = imageLoader
        mOptions = option
    }

    override fun convert(holder: BaseViewHolder, item: FBInviteItem) {
        val icon: ImageView = holder.getView(R.id.iv_invite)
        val number:TextView = holder.getView(R.id.tv_people_count)
        val name:TextView = holder.getView(R.id.tv_invite_content)
        val btnInvite:TextView = holder.getView(R.id.btn_invite)

        mImageLoader.displayImage(item.targetlogo, icon, mOptions)
        // targetnum is joined straight to the localized suffix with no separator, so "5" shows as
        // "5" followed by that text.
        number.text = item.targetnum + context.getString(R.string.invite_people_text)
        name.text = item.packcomtent
        // Only "0" (send) and "1" (already sent) restyle the button. Any other value leaves it as
        // the reused holder last had it.
        when(item.complete){
            "0" -> {
                btnInvite.setBackgroundResource(R.drawable.bg_fb_invite_btn_send_styles)
                btnInvite.text = context.getText(R.string.invite_peo_send)
            }
            "1" -> {
                btnInvite.setBackgroundResource(R.drawable.bg_fb_invite_btn_sended_styles)
                btnInvite.text = context.getText(R.string.invite_peo_hadsend)
            }
        }
    }
}
