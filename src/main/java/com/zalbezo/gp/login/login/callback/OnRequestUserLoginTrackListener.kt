/*
 * Success carries no data here; only onRequestUserLoginTrackError passes a text.
 */
package com.zalbezo.gp.login.login.callback

/**
 * userLoginTrack result.
 */
interface OnRequestUserLoginTrackListener {
    fun onRequestUserLoginTrackSuccess()
    fun onRequestUserLoginTrackError(error: String)
}
