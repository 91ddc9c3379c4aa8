/*
 * Builds the request parameters for the Facebook reward, invite and share calls and hands each map
 * to one EyouRepository. Each method fills a fresh HashMap inside apply with the client id and
 * secret from string resources, the player's uid, server and role ids, the stored language and
 * Ctext. It logs the map without the secret, and only then passes the finished map to the
 * repository from let. The methods suspend because the repository calls do, and each returns what
 * its repository call returns.
 */
package com.zalbezo.gp.fbactivity.model

import android.app.Activity
import com.zalbezo.eyousdklib.R
import com.zalbezo.gp.repository.EyouRepository
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SpUtils
import com.zalbezo.gp.utils.StringUtils

class FBGiftModelImpl {
    /**
     * Created on first use, then shared by all three methods of this instance.
     */
    val mApiRepository by lazy { EyouRepository() }

    suspend fun getFBLikeList(activity: Activity,serverId: String,roleId:String,uid:String,ctext:String) =
        HashMap<String, String?>().apply {
        put("Client_id",activity.getString(R.string.zalbezo_id))
        put("Client_secret",activity.getString(R.string.zalbezo_client_secret))
        put("uid",uid)
        put("serverid",serverId)
        put("roleid",roleId)
        // "en-US" is passed as the default for the "lang" preference, and the result is turned
        // into a String before it is sent.
        put("host_lang",SpUtils.getSpValue(activity, "lang", "en-US").toString())
        put("Ctext",ctext)
        // the client secret is left out of the log
        LogUtil.d("getFBLikeList params:"+(this - "Client_secret"))
    }.let { mApiRepository.getFBLikeList(it) }

    suspend fun getFBInviteList(activity: Activity,serverId: String,roleId:String,uid:String,isInvite:Boolean,fbId:String,activeId:String, ctext:String) =
        HashMap<String, String?>().apply {
            put("Client_id",activity.getString(R.string.zalbezo_id))
            put("Client_secret",activity.getString(R.string.zalbezo_client_secret))
            put("uid",uid)
            put("serverid",serverId)
            put("roleid",roleId)
            put("host_lang",SpUtils.getSpValue(activity, "lang", "en-US").toString())
            put("Ctext",ctext)
            // The invite fields go in only for an invite with a non-empty fbId. activeId is sent as
            // given, even if it is empty.
            if(isInvite && !StringUtils.isNullOrEmpty(fbId)){
                put("saveinvite","1")
                put("activeid",activeId)
                put("invitefbid",fbId)
            }
            // the client secret is left out of the log
            LogUtil.d("getFBInviteList params:"+(this - "Client_secret"))
        }.let { mApiRepository.getFBInviteList(it) }

    suspend fun getFBShare(activity: Activity,serverId: String,roleId:String,uid:String,sendPack:String,isShare:Boolean, ctext:String) =
        HashMap<String, String?>().apply {
            put("Client_id",activity.getString(R.string.zalbezo_id))
            put("Client_secret",activity.getString(R.string.zalbezo_client_secret))
            // sendpack and shareid are added only when sendPack is non-empty and isShare is true.
            // Otherwise only the common fields are sent.
            if (!StringUtils.isNullOrEmpty(sendPack)){
                if(isShare){
                    put("sendpack",sendPack)
                    put("shareid", get("id").toString())
                }
            }
            put("uid",uid)
            put("serverid",serverId)
            put("roleid",roleId)
            put("Ctext",ctext)
            put("host_lang",SpUtils.getSpValue(activity, "lang", "en-US").toString())
            // the client secret is left out of the log
            LogUtil.d("getFBShare params:"+(this - "Client_secret"))
        }.let { mApiRepository.getFBShare(it) }
}
