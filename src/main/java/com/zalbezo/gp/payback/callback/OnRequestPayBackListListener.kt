package com.zalbezo.gp.payback.callback

import com.zalbezo.gp.bean.PayBackListResultItem

/**
 * The unpaid orders and the hours left to pay them back.
 */
interface OnRequestPayBackListListener {
    fun onGetPayBackListSuccess(data: List<PayBackListResultItem>, limitTime: String)
    fun onGetPayBackListError(error: String)
}
