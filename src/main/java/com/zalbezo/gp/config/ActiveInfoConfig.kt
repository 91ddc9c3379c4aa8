package com.zalbezo.gp.config

/**
 * Feature flags of the current server and role, handed to the host (the host reads them through
 * the Java getters isFbShow(), isMorePayShow() and so on).
 */
data class ActiveInfoConfig(
    val isFbShow: Boolean,
    val isMorePayShow: Boolean,
    val isFbEffectShow: Boolean,
    val isEvalShow: Boolean,
    val isInviteShow: Boolean,
    val isQuesShow: Boolean,
    val isTvShow: Boolean,
    val isBbsShow: Boolean,
    val isFbGroupShow: Boolean,
    val isDeleteAccountShow: Boolean,
    val isOfflineFlagShow: Boolean,
    val isRecallShow: Boolean
)
