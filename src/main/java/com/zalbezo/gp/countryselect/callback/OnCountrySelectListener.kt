package com.zalbezo.gp.countryselect.callback

/**
 * The country picked (dialling code and name), or show the calling dialog again.
 */
interface OnCountrySelectListener {
    fun onSelect(code: String, country: String)
    fun onNotifyDialogShow()
}
