package com.zalbezo.gp.listener

import com.zalbezo.gp.config.ActiveInfoConfig

/**
 * The host's service info result: the feature flags of the current server and role.
 */
interface OnActiveInfoListener {
    fun onSuccess(activeInfoConfig: ActiveInfoConfig)
}
