/*
 * Builds and shows a full-screen country picker as soon as it is constructed, then fetches the
 * list through CountrySelectController. It serves as its own OnGetCountryListListener, toggling
 * three panels: loading, data and network error. Picking a country, tapping close or pressing back
 * each dismiss the dialog before calling the outer listener. The init order matters, because the
 * later steps read views assigned in initUI.
 */
package com.zalbezo.gp.countryselect.ui

import android.app.Activity
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalbezo.common.R
import com.zalbezo.gp.bean.CountrySelectResultData
import com.zalbezo.gp.countryselect.adapter.CountryListAdapter
import com.zalbezo.gp.countryselect.callback.OnCountrySelectListener
import com.zalbezo.gp.countryselect.callback.OnGetCountryListListener
import com.zalbezo.gp.countryselect.controller.CountrySelectController
import com.zalbezo.gp.ext.gone
import com.zalbezo.gp.ext.visible
import com.zalbezo.gp.utils.getLastClickTime
import com.zalbezo.gp.utils.setLastClickTime

/**
 * 国家列表dialog
 */
class CountrySelectDialog(private val mActivity: Activity, private val mOnCountrySelectListener: OnCountrySelectListener) : OnGetCountryListListener {

    /**
     * Created with the activity, so the dialog lives in that activity's window.
     */
    private val mDialog: Dialog = Dialog(mActivity, R.style.CommonDialogStyle)

    private lateinit var mCloseIv: ImageView // 关闭
    private lateinit var mCountrySelectRv: RecyclerView // rv
    private lateinit var mShowDataLL: LinearLayout // 显示数据部分
    private lateinit var mNetErrorLL: LinearLayout // 网络错误
    private lateinit var mLoadingLL: LinearLayout // loading

    private val mController: CountrySelectController = CountrySelectController()
    private lateinit var mAdapter: CountryListAdapter

    /**
     * initUI must run first, since it assigns the lateinit views that initData and initListener
     * read. Reordering these calls would throw UninitializedPropertyAccessException.
     */
    init {
        // UI
        initUI()
        // 数据
        initData()
        // 监听
        initListener()
    }

    private fun initUI() {
        mDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation // 设置窗口弹出动画
        mDialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(com.zalbezo.eyousdklib.R.layout.dialog_country_select) // 布局

        // Back and outside taps no longer close the dialog on their own, so the key listener in
        // initData handles back instead.
        mDialog.setCancelable(false)

        // 全面屏切换全屏
        val params = mDialog.window!!.attributes
        // Hides the navigation and status bars so the dialog fills the screen on edge-to-edge
        // devices.
        params.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
        mDialog.window!!.attributes = params
        // 隐藏导航栏
        mDialog.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // 更新UI
        mCloseIv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.iv_close)
        mCountrySelectRv = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.rv_country_select)
        mShowDataLL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.show_data_ll)
        mNetErrorLL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.net_error_rl)
        mLoadingLL = mDialog.findViewById(com.zalbezo.eyousdklib.R.id.loading_ll)

        // Showing here means constructing the class displays the dialog at once.
        mDialog.show()
    }

    private fun initData() {
        mDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
                // Requiring repeatCount of zero keeps a held back key from firing this again for
                // each auto-repeat.
                if (event.repeatCount == 0) {
                    mDialog.dismiss()
                    mOnCountrySelectListener.onNotifyDialogShow()
                }
            }
            return@setOnKeyListener false
        }

        // Each adapter callback dismisses the dialog before forwarding, so the outer listener
        // always runs with the dialog already closed.
        mAdapter = CountryListAdapter(object : OnCountrySelectListener {
            override fun onSelect(code: String, country: String) {
                mDialog.dismiss()
                mOnCountrySelectListener.onSelect(code, country)
            }

            override fun onNotifyDialogShow() {
                mDialog.dismiss()
                mOnCountrySelectListener.onNotifyDialogShow()
            }
        })

        mCountrySelectRv.layoutManager = LinearLayoutManager(mActivity)
        mCountrySelectRv.adapter = mAdapter

        // 获取数据
        mController.getCountryList(mActivity, this)
    }

    private fun initListener() {
        mCloseIv.setOnClickListener {
            mDialog.dismiss()
            mOnCountrySelectListener.onNotifyDialogShow()
        }

        // 防重复点击，800ms 内只重新请求一次
        mNetErrorLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val curClickTime = System.currentTimeMillis()
                // For example, a click at 1500 after one at 1000 is ignored because 500 is not
                // above 800, while a click at 1900 passes. A Checkable view skips the time check.
                if ((curClickTime - getLastClickTime(mNetErrorLL)) > 800 || mNetErrorLL is Checkable) {
                    setLastClickTime(mNetErrorLL, curClickTime)

                    // The qualified this is required here, because a bare this would refer to the
                    // click listener object.
                    mController.getCountryList(mActivity, this@CountrySelectDialog)
                }
            }
        })
    }

    /**
     * Hides both other panels so that only the loading panel shows while a request is running.
     */
    override fun showLoading() {
        mLoadingLL.visible()
        mShowDataLL.gone()
        mNetErrorLL.gone()
    }

    /**
     * Only the loading panel is hidden here; the success and error callbacks set the full panel
     * state.
     */
    override fun dismissLoading() {
        mLoadingLL.gone()
    }

    override fun onGetCountryListSuccess(countrySelectResultData: CountrySelectResultData) {
        mLoadingLL.gone()
        mShowDataLL.visible()
        mNetErrorLL.gone()

        // The data panel is made visible before the fetched list reaches the adapter.
        mAdapter.setNewInstance(countrySelectResultData.list)
    }

    /**
     * The error panel shown here is also the retry button wired up in initListener.
     */
    override fun onGetCountryListError(error: String) {
        mLoadingLL.gone()
        mShowDataLL.gone()
        mNetErrorLL.visible()
    }
}
