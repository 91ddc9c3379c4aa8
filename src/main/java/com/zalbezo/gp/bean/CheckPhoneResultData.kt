package com.zalbezo.gp.bean

/**
 * Result of checkBindPhone (Code "100" not bound, "109" bound): the same keys as
 * UpdatePwdByPhoneResultData, so this is its other name.
 */
typealias CheckPhoneResultData = UpdatePwdByPhoneResultData
