package com.zalbezo.gp.bean

/**
 * Result of fbLogin: the same keys as GoogleLoginResultData, so this is its other name.
 */
typealias FBLoginResultData = GoogleLoginResultData
