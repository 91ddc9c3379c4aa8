package com.zalbezo.gp.bean

/**
 * Result of checkBindEmail: the same keys as UpdatePwdByEmailResultData, so this is its other name.
 */
typealias CheckEmailResultData = UpdatePwdByEmailResultData
