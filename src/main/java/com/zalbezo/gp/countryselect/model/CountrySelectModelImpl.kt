/*
 * Suspend layer that returns the country list straight from a lazily created EyouRepository,
 * passing the result through unchanged.
 */
package com.zalbezo.gp.countryselect.model

import android.app.Activity
import com.zalbezo.gp.bean.CountrySelectResultData
import com.zalbezo.gp.repository.EyouRepository

class CountrySelectModelImpl {
    private val mApiRepository by lazy { EyouRepository() }

    /**
     * 获取国家列表
     */
    suspend fun getCountryList(activity: Activity): CountrySelectResultData {
        return mApiRepository.getCountryList()
    }
}
