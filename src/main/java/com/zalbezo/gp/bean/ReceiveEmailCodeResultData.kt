package com.zalbezo.gp.bean

/**
 * Result of receiveEmailCode: the same keys as GetEmailCodeResultData, so this is its other name.
 */
typealias ReceiveEmailCodeResultData = GetEmailCodeResultData
