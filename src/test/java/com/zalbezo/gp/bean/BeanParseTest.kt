package com.zalbezo.gp.bean

import com.zalbezo.gp.network.MoshiHelper

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The result beans read the keys the server sends, through the SDK's one Moshi.
 */
class BeanParseTest {

    private inline fun <reified T> parse(json: String): T =
        MoshiHelper.moshi.adapter(T::class.java).fromJson(json)!!

    @Test
    fun beansReadTheServerKeys() {
        val login = parse<EyouLoginResultData>(
            """{"Status":"1","Code":"100","Msg":"ok","Sdkuid":"9001","Uid":"77"}"""
        )
        assertEquals(EyouLoginResultData("1", "100", "ok", "9001", "77"), login)

        val payBack = parse<PayBackListResultData>(
            """{"status":"1","code":"100","message":"","list":{"backLimitTime":"48","data":[
               {"product":"Gems","sku":"gem_1","ey_order_id":"E1","amount":"0.99","currency":"USD","repay_status":"0"}]}}"""
        )
        assertEquals("48", payBack.list.limitTime)
        assertEquals(
            PayBackListResultItem("Gems", "gem_1", "E1", "0.99", "USD", "0"),
            payBack.list.data.single()
        )

        // An absent key keeps its default, an explicit null stays null.
        val service = parse<GetServiceResultData>(
            """{"status":"1","fb_flag":"1","del_account_flag":"1","offline_flag":null}"""
        )
        assertEquals("1", service.isDeleteAccount)
        assertEquals(null, service.isOfflineActivity)
        assertEquals("", service.msg)

        // The Graph reply carries more than the bean reads; the rest is skipped.
        val fb = parse<FacebookData>(
            """{"data":[{"id":"b1","app":{"id":"a1","name":"Game"}}],"paging":{"cursors":{"before":"x","after":"y"}}}"""
        )
        assertEquals("a1", fb.data.single().app.id)
        assertEquals("b1", fb.data.single().id)
    }
}
