package com.zalbezo.gp.service.callback

import com.zalbezo.gp.config.ActiveInfoConfig

/**
 * Service info result: the feature flags, or the error text.
 */
interface OnRequestServiceListener {
    fun onRequestServiceSuccess(activeInfoConfig: ActiveInfoConfig)
    fun onRequestServiceError(error: String)
}
