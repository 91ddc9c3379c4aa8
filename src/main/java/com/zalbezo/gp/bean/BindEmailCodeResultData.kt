package com.zalbezo.gp.bean

/**
 * Result of bindEmail: the same keys as UpdatePwdByEmailResultData, so this is its other name.
 */
typealias BindEmailCodeResultData = UpdatePwdByEmailResultData
