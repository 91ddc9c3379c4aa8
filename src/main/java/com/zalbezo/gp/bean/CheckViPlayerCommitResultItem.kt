/*
 * Holds the one nullable string that Moshi reads from the "player_commit_status" key.
 */
package com.zalbezo.gp.bean

import com.squareup.moshi.Json

data class CheckViPlayerCommitResultItem(
    @Json(name = "player_commit_status")
    val commitStatus: String? = "",
)
