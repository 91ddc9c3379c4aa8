/*
 * Fetches the country list for the selection dialog and reports progress through the passed
 * listener. getCountryList first asks for the loading state, then runs the model's suspend fetch
 * via launchCoroutine, tied to the activity. On success the loading state is cleared and the data
 * delivered inside onMainThread; on failure the loading state is cleared and an error text is
 * sent.
 */
package com.zalbezo.gp.countryselect.controller

import android.app.Activity
import com.zalbezo.gp.countryselect.callback.OnGetCountryListListener
import com.zalbezo.gp.countryselect.model.CountrySelectModelImpl
import com.zalbezo.gp.network.launchCoroutine
import com.zalbezo.gp.network.onMainThread

/**
 * 控制显示国家列表板块数据
 */
class CountrySelectController {
    /**
     * Built on first use, so the model is only created once a fetch actually starts.
     */
    private val mModelImpl by lazy {
        CountrySelectModelImpl()
    }

    fun getCountryList(activity: Activity, onGetCountryListListener: OnGetCountryListListener) {
        onGetCountryListListener.showLoading() // 显示loading
        launchCoroutine(
            activity,
            {
                val data = mModelImpl.getCountryList(activity)
                onMainThread {
                    onGetCountryListListener.dismissLoading()
                    onGetCountryListListener.onGetCountryListSuccess(data)
                }
            },
            { exception ->
                onGetCountryListListener.dismissLoading()
                // Only the exception's toString text reaches the listener, not the exception
                // itself.
                onGetCountryListListener.onGetCountryListError(exception.toString())
            },
            false
        )
    }
}
