package com.zalbezo.gp.floats.callback

/**
 * getFloatFBLink result. The request shows no loading, so there is nothing to show or dismiss.
 */
interface OnRequestFBLinkListener {
    fun onGetFBLinkSuccess(sharePic: String, content: String, fbUrl: String)
    fun onGetFBLinkError(error: String)
}
