/*
 * Builds a CommonDialog from one fixed layout: Builder setters record texts, colors, buttons and
 * click listeners, and create() inflates the layout, applies what was set and returns the dialog
 * without showing it. Unset title or message keeps the layout's own text, and a button with no
 * text is hidden. Button clicks go straight to the given listeners, which receive the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.zalbezo.gp.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalbezo.common.R

/**
 * common dialog
 */
class CommonDialog(context: Context?, themeResId: Int) : Dialog(context!!, themeResId) {

    /**
     * Every setter returns this same Builder so calls can be chained; a value set twice keeps the
     * last one.
     */
    class Builder(private val context: Context) {
        private var message: String? = null
        private var title: String? = null
        private var contentView: View? = null
        private var positiveButtonContent: String? = null
        private var negativeButtonContent: String? = null

        /**
         * Zero stands for no color chosen, so a color value of 0 is never applied to the message
         * or buttons.
         */
        private var color = 0
        private var positiveButtonColor = 0
        private var negativeButtonColor = 0
        private var widthOffSize = 0f
        private var heightOffSize = 0f


        private var positiveButtonListener: DialogInterface.OnClickListener? = null
        private var negativeButtonListener: DialogInterface.OnClickListener?= null

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setTitle(title: Int): Builder {
            // getText returns a CharSequence, and the cast to String only succeeds for plain,
            // unstyled resource text; otherwise it throws ClassCastException.
            this.title = context.getText(title) as String
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setMessageColor(color: Int): Builder {
            this.color = color
            return this
        }

        fun setPositiveButtonColor(positiveButtonColor: Int): Builder {
            this.positiveButtonColor = positiveButtonColor
            return this
        }

        fun setNegativeButtonColor(negativeButtonColor: Int): Builder {
            this.negativeButtonColor = negativeButtonColor
            return this
        }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            this.positiveButtonContent = text
            this.positiveButtonListener = listener
            return this
        }

        fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            this.positiveButtonContent = context.getText(textId) as String
            this.positiveButtonListener = listener
            return this
        }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            this.negativeButtonContent = text
            this.negativeButtonListener = listener
            return this
        }

        fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            this.negativeButtonContent = context.getText(textId) as String
            this.negativeButtonListener = listener
            return this
        }

        fun setContentView(v: View): Builder {
            this.contentView = v
            return this
        }

        fun setHeightOffSize(v: Float): Builder {
            this.heightOffSize = v
            return this
        }

        fun create(): CommonDialog {
            // instantiate the dialog with the custom Theme
            val dialog = CommonDialog(context, R.style.BaseDialogStyle)
            val inflater = context.getSystemService("layout_inflater") as LayoutInflater
            val layoutView = inflater.inflate(R.layout.dialog_base_common, null)
            // Attaching layoutView here, before listeners are set, is what lets
            // dialog.findViewById locate the positive button further down.
            dialog.addContentView(layoutView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
            // set the dialog title
            if (!TextUtils.isEmpty(title)) {
                (layoutView.findViewById(R.id.tv_dialog_title) as TextView).text = title
            }
            if (color != 0) {
                (layoutView.findViewById(R.id.tv_dialog_message) as TextView).setTextColor(color)
            }

            // set the message
            if (!TextUtils.isEmpty(message)) {
                (layoutView.findViewById(R.id.tv_dialog_message) as TextView).text = message
            }

            // Empty or null text hides the button with GONE; a listener is attached only when both
            // text and listener were given, so a listener without text is dropped.
            if (!TextUtils.isEmpty(positiveButtonContent)) {
                (layoutView.findViewById(R.id.tv_dialog_pos) as TextView).text = positiveButtonContent
                // The positive button is looked up through the dialog rather than layoutView,
                // which works only because addContentView already attached layoutView.
                if (positiveButtonListener != null) {
                    (dialog.findViewById(R.id.tv_dialog_pos) as TextView).setOnClickListener {
                        // The dialog is not dismissed here, so each listener must dismiss it if
                        // needed.
                        positiveButtonListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    }
                }
            } else {
                (layoutView.findViewById(R.id.tv_dialog_pos) as TextView).visibility = View.GONE
            }

            // The color is applied even when the button was hidden, where it has no visible
            // effect.
            if (positiveButtonColor != 0) {
                (layoutView.findViewById(R.id.tv_dialog_pos) as TextView).setTextColor(positiveButtonColor)
            }
            if (!TextUtils.isEmpty(negativeButtonContent)) {
                (layoutView.findViewById(R.id.tv_dialog_neg) as TextView).text = negativeButtonContent
                if (negativeButtonListener != null) {
                    (layoutView.findViewById(R.id.tv_dialog_neg) as TextView).setOnClickListener {
                        // As with the positive button, the dialog stays open after the click
                        // unless the listener dismisses it.
                        negativeButtonListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                    }
                }
            } else {
                (layoutView.findViewById(R.id.tv_dialog_neg) as TextView).visibility = View.GONE
            }
            if (negativeButtonColor != 0) {
                (layoutView.findViewById(R.id.tv_dialog_neg) as TextView).setTextColor(negativeButtonColor)
            }
            // Installs the same layoutView as the dialog's content, replacing the wrap-content
            // attachment from addContentView; listeners stay on the same view objects.
            dialog.setContentView(layoutView)
            // Taps outside the window no longer cancel the dialog; the back key still can, since
            // setCancelable keeps its default.
            dialog.setCanceledOnTouchOutside(false)
            // This cast throws ClassCastException when the Builder was given a non-Activity
            // Context, so create requires an Activity.
            val wm = (context as Activity).windowManager
            return dialog
        }

    }
}
