package com.zalbezo.gp.bean

/**
 * The forgotten-password result has one bean, ForgetPwdResultData; this is its other name.
 */
typealias EyouForgetPwdResultData = ForgetPwdResultData
