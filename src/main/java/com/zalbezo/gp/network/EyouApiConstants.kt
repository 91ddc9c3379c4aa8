/*
 * Holds endpoint addresses, response status and code strings, and request timeouts for the network
 * layer.
 */
package com.zalbezo.gp.network

object EyouApiConstants {

    /**
     * Retrofit rejects a base URL whose path does not end with a slash.
     */
    const val BASE_URL = "https://api.sdk-host.example/"

    const val MORE_PAY_URL = "https://mpay.sdk-host.example/index.php/Home/Index/index"
    const val CUSTOMER_URL = "https://imserver.sdk-host.example/player/dist/index.html?secret="
    const val CUSTOMER_GET_TOKEN_URL = "https://imserver.sdk-host.example:12333/getToken"
    const val EYOU_CUSTOMER_SECRET = "YOUR_CUSTOMER_SECRET"
    const val FACEBOOK_URL = "https://graph.facebook.com/me/ids_for_business"

    /**
     * Statuses and codes are strings, so checks against them compare text, not numbers.
     */
    const val STATUS_SUCCESS = "1"
    const val CODE_SUCCESS = "100"
    const val CODE_101 = "101"
    const val CODE_102 = "102"
    const val CODE_103 = "103"
    const val CODE_105 = "105"
    const val CODE_201 = "201"
    const val CODE_202 = "202"
    const val CODE_203 = "203"
    const val CODE_254 = "254"
    const val CODE_308 = "308"
    const val CODE_310 = "310"
    const val CODE_401 = "401"
    const val CODE_402 = "402"
    const val CODE_109 = "109"
    /**
     * 超时时间
     */
    const val CALL_TIMEOUT: Long = 15
    /**
     * This value and the ones on either side are seconds, because ApiManager passes each with
     * TimeUnit.SECONDS. That gives 15 s for the whole call, each write and each read.
     */
    const val WRITE_TIMEOUT: Long = 15
    const val READ_TIMEOUT: Long = 15
}
