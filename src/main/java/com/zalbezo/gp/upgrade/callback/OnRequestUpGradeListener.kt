/*
 * Upgrade-check callbacks: three answer strings on success, else an error text.
 */
package com.zalbezo.gp.upgrade.callback

/**
 * upGrade result.
 */
interface OnRequestUpGradeListener {
    fun onRequestUpGradeSuccess(uprDesc: String, isUpgrade: String, urlBuildid: String)
    fun onRequestUpGradeError(error: String)
}
