package com.zalbezo.gp.widget

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.TextView
import com.zalbezo.common.R

/**
 * A title, a message and up to two buttons (layout dialog_material: title, message, btn_p,
 * btn_n). Set up fluently, built on the first show; the same instance can be set up and shown
 * again. The buttons run their listener and leave closing to it.
 */
class MaterialDialog(private val activity: Activity) {
    private var dialog: Dialog? = null
    private var title: String? = null
    private var message: String? = null
    private var canceledOnTouchOutside = true
    private var positiveText: String? = null
    private var positiveListener: View.OnClickListener? = null
    private var negativeText: String? = null
    private var negativeListener: View.OnClickListener? = null

    fun setTitle(title: String): MaterialDialog = apply { this.title = title }

    fun setMessage(message: String): MaterialDialog = apply { this.message = message }

    fun setCanceledOnTouchOutside(cancel: Boolean): MaterialDialog =
        apply { canceledOnTouchOutside = cancel }

    fun setPositiveButton(text: String, listener: View.OnClickListener): MaterialDialog = apply {
        positiveText = text
        positiveListener = listener
    }

    fun setNegativeButton(text: String, listener: View.OnClickListener): MaterialDialog = apply {
        negativeText = text
        negativeListener = listener
    }

    fun show() {
        val d = dialog ?: Dialog(activity, R.style.CommonDialogStyle).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_material)
        }.also { dialog = it }
        bind(d.findViewById(R.id.title), title, null)
        bind(d.findViewById(R.id.message), message, null)
        bind(d.findViewById(R.id.btn_p), positiveText, positiveListener)
        bind(d.findViewById(R.id.btn_n), negativeText, negativeListener)
        d.setCanceledOnTouchOutside(canceledOnTouchOutside)
        d.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /** Empty text hides the view. */
    private fun bind(view: TextView, text: String?, listener: View.OnClickListener?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.setOnClickListener(listener)
    }
}
