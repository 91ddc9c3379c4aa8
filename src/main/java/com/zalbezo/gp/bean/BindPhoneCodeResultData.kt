package com.zalbezo.gp.bean

/**
 * Result of bindPhone: the same keys as UpdatePwdByPhoneResultData, so this is its other name.
 */
typealias BindPhoneCodeResultData = UpdatePwdByPhoneResultData
