package com.zalbezo.gp.freepurchase.ui

import com.zalbezo.gp.listener.OnPayDialogListener

/**
 * The free purchase keeps its own dialog open while paying, so there is nothing to close.
 */
class EyouPayCallback : OnPayDialogListener {
    override fun onclose() {
    }
}
