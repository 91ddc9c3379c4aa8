/*
 * Callbacks for the install report: success, or an error text.
 */
package com.zalbezo.gp.upgrade.callback

/**
 * installInfoTrack result.
 */
interface OnRequestInfoTrackListener {
    fun onRequestInstallInfoTrackSuccess()
    fun onRequestInstallInfoError(error: String)
}
