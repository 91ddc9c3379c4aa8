/*
 * Binds each payment item to a row that shows its 1-based position, its product and an action
 * label. The status check in convert picks one of two fixed styles, so each bind sets the label's
 * colour, background, text and clickability.
 */
package com.zalbezo.gp.payback.ui

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.PayBackListResultItem

class PayBackAdapter : BaseQuickAdapter<PayBackListResultItem, BaseViewHolder>(
    R.layout.item_pay_back_layout
) {

    /**
     * Only this value is compared in convert.
     */
    val noPayBack = "0"
    val isPayBack = "1"

    override fun convert(holder: BaseViewHolder, item: PayBackListResultItem) {
        val mTvPayBackOrder: TextView = holder.getView(R.id.tv_pay_back_order)
        val mTvPayBackProduct: TextView = holder.getView(R.id.tv_pay_back_product)
        val mTvPayBackOperation: TextView = holder.getView(R.id.tv_pay_back_operation)
        // The adapter position is 0-based, so the first row shows 1.
        mTvPayBackOrder.text = "${holder.position + 1}"
        mTvPayBackProduct.text = item.product.toString()
        // The status is compared as a string. "0" gives the clickable yellow pay-back button, and
        // any other value gives the grey, non-clickable completed label.
        if (item.repayStatus.toString() == noPayBack) {
            mTvPayBackOperation.setTextColor(Color.WHITE)
            mTvPayBackOperation.background =
                context.resources.getDrawable(R.drawable.bg_pay_back_yellow)
            mTvPayBackOperation.setText(R.string.pay_back_text)
            mTvPayBackOperation.isClickable = true
        } else {
            mTvPayBackOperation.setTextColor(Color.WHITE)
            mTvPayBackOperation.background =
                context.resources.getDrawable(R.drawable.bg_pay_back_grey)
            mTvPayBackOperation.setText(R.string.pay_back_complete_text)
            mTvPayBackOperation.isClickable = false
        }
    }
}
