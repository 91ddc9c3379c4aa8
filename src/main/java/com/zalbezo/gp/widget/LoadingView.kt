package com.zalbezo.gp.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.zalbezo.common.R

/**
 * Modal progress dialog shown while a request runs (layout dialog_loading_layout, style
 * LoadingDialog). The layout is set on the first show, so it can be built with the owner dialog.
 */
class LoadingView(context: Context?) : Dialog(context!!, R.style.LoadingDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_loading_layout)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
