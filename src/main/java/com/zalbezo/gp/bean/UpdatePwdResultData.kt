package com.zalbezo.gp.bean

/**
 * Result of updatePwd: the same keys as UpdatePwdByEmailResultData, so this is its other name.
 */
typealias UpdatePwdResultData = UpdatePwdByEmailResultData
