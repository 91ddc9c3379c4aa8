package com.zalbezo.gp.listener

/**
 * The advertising id, or why it could not be read. Called on a worker thread.
 */
interface OnGetAdvertIdListener {
    fun onSuccess(advertId: String)
    fun onError(error: String)
}
