/*
 * Feeds a ViewPager from a list of prebuilt LinearLayout pages in insertion order; each page view
 * doubles as its own key, and pages stay in the list after the pager removes them.
 */
package com.zalbezo.gp.widget

import android.app.Activity
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class GiftPagerAdapter(activity: Activity) : PagerAdapter() {
    private val views: ArrayList<LinearLayout> = ArrayList()

    fun add(ll: LinearLayout) {
        // Only appends; an already attached ViewPager sees the new count after
        // notifyDataSetChanged.
        views.add(ll)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison holds because instantiateItem returns the page view itself as its
        // key.
        return view === `object`
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun destroyItem(view: View, position: Int, `object`: Any) {
        (view as ViewPager).removeView(`object` as LinearLayout)
    }

    override fun instantiateItem(view: View, position: Int): Any {
        val item = views[position]
        (view as ViewPager).addView(item)
        return item
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    override fun saveState(): Parcelable? {
        return null
    }

    override fun startUpdate(container: View) {}

    override fun finishUpdate(container: View) {}
}
