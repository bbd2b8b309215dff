package com.norvabex.sspsdk.config

import com.norvabex.sspsdk.constant.AdSlot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bidding token rules from the ad server's answer, and the bid request built from them. */
@RunWith(RobolectricTestRunner::class)
class AdTokenCacheTest {
    @Before
    fun newCache() = AdTokenCache::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }

    @Test
    fun rulesAreKeptPerSlotAndMatchingOnesGoIntoTheBidRequest() {
        val cache = AdTokenCache.getInstance()
        // Each rule's fields share the hidden key "", so one number stands for target types, ad type, channel and code.
        cache.updateConfig("""{"code-1": [{"": 3}, {"": 8}]}""")
        assertEquals(8, cache.getAdType("code-1", "8", 0))
        // A slot with no rules gives 0.
        assertEquals(0, cache.getAdType("code-2", "8", 0))

        // A landscape slot (type 0) takes the rules whose target types have bit 1: 3 does, 8 doesn't.
        val request = cache.buildBidRequest(listOf(AdSlot("code-1", 0))).second!!
        // The bid request has one entry per slot code, keyed by the matching rules' codes: only
        // "3" here.
        assertEquals(listOf("3"), request.getJSONObject("code-1").keys().asSequence().toList())
        // A slot with no matching rule gives no bid request (null second).
        assertNull(cache.buildBidRequest(listOf(AdSlot("code-2", 0))).second)
    }

    @Test
    fun theSameConfigSentAgainAfterAnEmptyOneIsTakenAgain() {
        val cache = AdTokenCache.getInstance()
        val config = """{"code-1": [{"": 3}]}"""
        cache.updateConfig(config)
        // An empty config clears the rules, so the slot has nothing to bid.
        cache.updateConfig("")
        assertNull(cache.buildBidRequest(listOf(AdSlot("code-1", 0))).second)
        // The identical config is applied again, not skipped as unchanged, because an empty one
        // came in between.
        cache.updateConfig(config)
        assertNotNull(cache.buildBidRequest(listOf(AdSlot("code-1", 0))).second)
    }
}
