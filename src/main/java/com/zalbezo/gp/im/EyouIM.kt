/*
 * Gets a customer-service token for a player and opens IMActivity with it, registering an account
 * first when the player has none. getCustomerToken stores the server, role and uid in fields, then
 * passes itself to IMController as listener for both requests. A uid of "0" goes through
 * registration; its success callback replaces the uid and then asks for the token.
 * onGetTokenSuccess copies the stored fields and the token into the Intent, so getCustomerToken
 * must run before any callback reads the lateinit fields.
 */
package com.zalbezo.gp.im

import android.app.Activity
import android.content.Intent
import com.zalbezo.gp.ext.toastShort
import com.zalbezo.gp.im.callback.OnRequestCustomerTokenListener
import com.zalbezo.gp.im.controller.IMController
import com.zalbezo.gp.im.ui.IMActivity
import com.zalbezo.gp.login.register.callback.OnRequestRegisterListener
import com.zalbezo.gp.utils.LogUtil
import com.zalbezo.gp.utils.SingletonHolder
import java.security.SecureRandom

class EyouIM(private val activity: Activity) : OnRequestCustomerTokenListener,OnRequestRegisterListener {

    companion object : SingletonHolder<EyouIM, Activity>(::EyouIM)
    private lateinit var mRoleId:String
    private lateinit var mServerId:String
    private lateinit var mSdkUid:String
    private var mController : IMController  = IMController()
    fun getCustomerToken(serverId:String,roleId:String,sdkUid:String){
        mServerId = serverId
        mRoleId = roleId
        mSdkUid = sdkUid
        if (sdkUid == "0"){
            // no account yet: register one with a random 7-digit username and 6-digit password
            val username = ((9*Math.random()+1)*1000000).toInt()
            // nextDouble is in [0,1), so the result runs from 100000 to 999999; for example, 0.5
            // gives 5.5*100000 = 550000.
            val password = ((9*SecureRandom().nextDouble()+1)*100000).toInt()
            mController.getRegisterForEyou(activity,username.toString(),password.toString(),"",this)
        }else{
            mController.getCustomerToken(activity,mServerId,mRoleId,mSdkUid,this)
        }
    }

    override fun onGetTokenSuccess(token: String) {
        LogUtil.d("onGetTokenSuccess token:$token")
        val intent = Intent(activity,IMActivity::class.java)
        intent.putExtra("roleId",mRoleId)
        intent.putExtra("serverId",mServerId)
        intent.putExtra("sdkUid",mSdkUid)
        intent.putExtra("token",token)
        activity.startActivity(intent)
    }

    override fun onGetTokenError() {

    }

    override fun showLoading() {
       //no action
    }

    override fun dismissLoading() {
        //no action
    }

    override fun onRegisterSuccess(userId: String) {
        // The Intent built in onGetTokenSuccess then carries the new account's uid instead of "0".
        mSdkUid = userId
        mController.getCustomerToken(activity,mServerId,mRoleId,userId,this)
    }

    override fun onRegisterError(error: String) {
        activity.toastShort(error)
    }
}
