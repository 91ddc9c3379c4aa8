/*
 * Shows one country row per CountrySelectItem and turns a tap into a selection. Each row shows the
 * country code and a name picked by the device's default language. A tap sends the code and the
 * name in that same language to the OnCountrySelectListener, saves both through SpUtils under
 * "country_code" and "country_name", and then calls onNotifyDialogShow. The language is read from
 * Locale.getDefault() once when the row is bound and again when it is clicked, so each step uses
 * the locale in effect at that moment.
 */
package com.zalbezo.gp.countryselect.adapter

import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.CountrySelectItem
import com.zalbezo.gp.countryselect.callback.OnCountrySelectListener
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime

import java.util.Locale

class CountryItemAdapter(
    onCountrySelectListener: OnCountrySelectListener,
) :
    BaseQuickAdapter<CountrySelectItem, BaseViewHolder>(R.layout.item_country_layout, null) {
    /**
     * Set once in init from the constructor argument. Every accepted tap on any row of this
     * adapter is reported to this listener.
     */
    private var mOnCountrySelectListener: OnCountrySelectListener

    init {
        this.mOnCountrySelectListener = onCountrySelectListener
    }

    /**
     * Runs each time a row is bound or rebound, so the click listener is replaced on every bind
     * and captures the current item.
     */
    override fun convert(holder: BaseViewHolder, item: CountrySelectItem) {
        holder.getView<TextView>(R.id.tv_country_code).text = item.codeKey.toString()

        val tv_country_name = holder.getView<TextView>(R.id.tv_country_name)
        val country_select_rl = holder.getView<RelativeLayout>(R.id.country_select_rl)
        // Only these eight language codes pick their own name field, and "in" reads idKey. Any
        // other language, such as "fr", falls back to enKey, the same as "en".
        when (Locale.getDefault().language.toString()) {
            "en" -> tv_country_name.text = item.enKey.toString()
            "ar" -> tv_country_name.text = item.arKey.toString()
            "zh" -> tv_country_name.text = item.zhKey.toString()
            "in" -> tv_country_name.text = item.idKey.toString()
            "es" -> tv_country_name.text = item.esKey.toString()
            "ru" -> tv_country_name.text = item.ruKey.toString()
            "th" -> tv_country_name.text = item.thKey.toString()
            "pt" -> tv_country_name.text = item.ptKey.toString()
            else -> tv_country_name.text = item.enKey.toString()
        }
        // The listener is set on the whole row container, not on the text views, so a tap anywhere
        // in the row counts.
        country_select_rl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Debounce example: if the last accepted tap was at 1000 ms, a tap at 1700 ms (a
                // gap of 700) is dropped, while one at 1900 ms (a gap of 900) is handled. The time
                // is stored per view, so each row has its own window. A view that is Checkable
                // skips the window.
                val now = System.currentTimeMillis()
                // Ignore repeated clicks within 800 ms
                if (now - getLastClickTime(country_select_rl) > 800 || country_select_rl is Checkable) {
                    // The time is recorded before the listener runs, so a second tap during the
                    // callbacks still falls inside the window.
                    setLastClickTime(country_select_rl, now)
                    // The language is read again here instead of being reused from the bind. The
                    // name sent and stored therefore matches the locale at click time, which may
                    // differ from the name on screen if the locale changed after binding.
                    when (Locale.getDefault().language.toString()) {
                        "en" -> {
                            // Order in each branch: the listener gets the selection first, then
                            // the values are saved, then onNotifyDialogShow is called last. Code
                            // that runs inside onSelect will not yet see the newly saved values.
                            mOnCountrySelectListener.onSelect(
                                item.codeKey.toString(),
                                item.enKey.toString()
                            )
                            SpUtils.putSpValue(context, "country_code", item.codeKey.toString())
                            SpUtils.putSpValue(context, "country_name", item.enKey.toString())
                            mOnCountrySelectListener.onNotifyDialogShow()
                        }
                        "ar" -> {
                            mOnCountrySelectListener.onSelect(
                                item.codeKey.toString(),
                                item.arKey.toString()
                            )
                            SpUtils.putSpValue(context, "country_code", item.codeKey.toString())
                            SpUtils.putSpValue(context, "country_name", item.arKey.toString())
                            mOnCountrySelectListener.onNotifyDialogShow()
                        }
                        "zh" -> {
                            mOnCountrySelectListener.onSelect(
                                item.codeKey.toString(),
                                item.zhKey.toString()
                            )
                            SpUtils.putSpValue(context, "country_code", item.codeKey.toString())
                            SpUtils.putSpValue(context, "country_name", item.zhKey.toString())
                            mOnCountrySelectListener.onNotifyDialogShow()
                        }
                        "in" -> {
                            mOnCountrySelectListener.onSelect(
                                item.codeKey.toString(),
                                item.idKey.toString()
                            )
                            SpUtils.putSpValue(context, "country_code", item.codeKey.toString())
                            SpUtils.putSpValue(context, "country_name", item.idKey.toString())
                            mOnCountrySelectListener.onNotifyDialogShow()
                        }
                        "es" -> {
                            mOnCountrySelectListener.onSelect(
                                item.codeKey.toString(),
                                item.esKey.toString()
                            )
                            SpUtils.putSpValue(context, "country_code", item.codeKey.toString())
                            SpUtils.putSpValue(context, "country_name", item.esKey.toString())
                            mOnCountrySelectListener.onNotifyDialogShow()
                        }
                        "ru" -> {
                            mOnCountrySelectListener.onSelect(
                                item.codeKey.toString(),
                                item.ruKey.toString()
                            )
                            SpUtils.putSpValue(context, "country_code", item.codeKey.toString())
                            SpUtils.putSpValue(context, "country_name", item.ruKey.toString())
                            mOnCountrySelectListener.onNotifyDialogShow()
                        }
                        "th" -> {
                            mOnCountrySelectListener.onSelect(
                                item.codeKey.toString(),
                                item.thKey.toString()
                            )
                            SpUtils.putSpValue(context, "country_code", item.codeKey.toString())
                            SpUtils.putSpValue(context, "country_name", item.thKey.toString())
                            mOnCountrySelectListener.onNotifyDialogShow()
                        }
                        "pt" -> {
                            mOnCountrySelectListener.onSelect(
                                item.codeKey.toString(),
                                item.ptKey.toString()
                            )
                            SpUtils.putSpValue(context, "country_code", item.codeKey.toString())
                            SpUtils.putSpValue(context, "country_name", item.ptKey.toString())
                            mOnCountrySelectListener.onNotifyDialogShow()
                        }
                        else -> {
                            // Fallback branch, which matches the display fallback: any unlisted
                            // language sends and stores the English name.
                            mOnCountrySelectListener.onSelect(
                                item.codeKey.toString(),
                                item.enKey.toString()
                            )
                            SpUtils.putSpValue(context, "country_code", item.codeKey.toString())
                            SpUtils.putSpValue(context, "country_name", item.enKey.toString())
                            mOnCountrySelectListener.onNotifyDialogShow()
                        }
                    }
                }
            }
        })
    }
}
