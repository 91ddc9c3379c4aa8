/*
 * Sends Adjust events unless the game id configured for this build is listed in GameIdConstant; in
 * that case both tracking methods log and return without sending. track takes the Adjust event
 * token directly, while trackV2 looks the token up from a string resource named by its argument.
 * getAdjustId asks Adjust for its device id and stores it in shared preferences under "adjust_id".
 */
package com.zalbezo.gp.adjust

import android.app.Activity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SingletonHolder
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils

class AdjustMonitor private constructor(private val activity: Activity) {

    companion object Companion : SingletonHolder<AdjustMonitor, Activity>(::AdjustMonitor)

    /**
     * adjust打点
     * event Adjust的事件码 （不是移动埋点）
     * adjustCode 后台获取的Adjust参数
     */
    fun track(event: String, adjustCode: String) {
        //游戏id在列表中时不打点直接退出
        if (GameIdConstant.isAdjustModel(activity)) {
            LogUtil.d("Not AdjustTrack")
            return
        }
        LogUtil.d("Adjust track 打点 , Event:$event, AdjustCode:$adjustCode")
        try {
            // Only adjustCode reaches Adjust, and event appears only in the log line. Any
            // exception from building or sending the event is printed and swallowed.
            val adjustEvent = AdjustEvent(adjustCode)
            Adjust.trackEvent(adjustEvent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adjust打点
     * event Adjust操作名称，（string中配置为xxx = 具体的adjust打点码）
     *
     * xxx代表的是后台获得的adjust码
     */
    fun trackV2(event: String) {
        //游戏id在列表中时不打点直接退出
        if (GameIdConstant.isAdjustModel(activity)) {
            LogUtil.d("Not AdjustTrack")
            return
        }
        try {
            //获取当前参数在strings中的id
            val id = activity.resources.getIdentifier(event, "string", activity.packageName)
            //获取adjustCode
            val adjustCode: String = activity.getString(id)
            //如果传参异常，取不到adjustCode或者后台当前参数的adjustCode异常
            if(StringUtils.isNullOrEmpty(adjustCode)) {
                LogUtil.d("adjustCode获取为空")
                return
            }
            LogUtil.d("Adjust track 打点 , Event:$event, AdjustCode:$adjustCode")
            val adjustEvent = AdjustEvent(adjustCode)
            Adjust.trackEvent(adjustEvent)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d("adjustCode获取为空")
        }
    }


    //获取adjustId
    fun getAdjustId(activity: Activity) {
        try {
            Adjust.getAdid { adid -> // 在这里处理获取到的adid
                LogUtil.d("Adjust_id:$adid")
                // This runs whenever Adjust invokes the callback, possibly after this method has
                // returned. It writes through the activity parameter, not the constructor's, and a
                // null adid would be stored as the text "null".
                SpUtils.putSpValue(activity, "adjust_id", adid.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
