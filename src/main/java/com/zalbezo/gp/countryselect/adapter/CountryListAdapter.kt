/*
 * Shows one titled section per CountrySelectList, each holding its own nested country list. Each
 * bind builds a new CountryItemAdapter that shares this adapter's listener, so a tap in any
 * section reaches the same OnCountrySelectListener.
 */
package com.zalbezo.gp.countryselect.adapter

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.bean.CountrySelectList
import com.zalbezo.gp.countryselect.callback.OnCountrySelectListener

class CountryListAdapter(onCountrySelectListener: OnCountrySelectListener) :
    BaseQuickAdapter<CountrySelectList, BaseViewHolder>(R.layout.list_country_layout, null) {

    private var mOnCountrySelectListener: OnCountrySelectListener

    init {
        this.mOnCountrySelectListener = onCountrySelectListener
    }

    /**
     * A new item adapter and layout manager are made on every bind. The nested list is never
     * reused from an earlier section.
     */
    override fun convert(holder: BaseViewHolder, item: CountrySelectList) {
        holder.getView<TextView>(R.id.tv_title).text = item.title

        val rv_country_select: RecyclerView = holder.getView(R.id.rv_country_select)
        // The listener is passed through unchanged, so this adapter adds no handling of its own on
        // top of the row taps.
        val itemAdapter = CountryItemAdapter(mOnCountrySelectListener)
        // Nested list does not scroll on its own; the outer list scrolls instead
        rv_country_select.setLayoutManager(
            object :
                LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            })
        // The items are loaded before the adapter is attached, so the nested list shows the full
        // section on its first layout.
        itemAdapter.setList(item.items)
        rv_country_select.setAdapter(itemAdapter)
    }
}
