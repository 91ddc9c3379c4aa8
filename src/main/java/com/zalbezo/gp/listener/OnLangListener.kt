package com.zalbezo.gp.listener

/**
 * Told when a language has been chosen.
 */
interface OnLangListener {
    fun onSuccess()
}
