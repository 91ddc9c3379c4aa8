/*
 * Receives the loading-state changes of the country list request, then either the decoded list or
 * an error text.
 */
package com.zalbezo.gp.countryselect.callback

import com.zalbezo.gp.bean.CountrySelectResultData

/**
 * getCountryList request progress and result.
 */
interface OnGetCountryListListener {
    fun showLoading()
    fun dismissLoading()
    fun onGetCountryListSuccess(countrySelectResultData: CountrySelectResultData)
    fun onGetCountryListError(error: String)
}
