/*
 * Checks which tracking parameters and URLs the SDK picks for each ad event, and how typed log
 * events queue in the event cache. Each test first gets a real AdInfo by passing the
 * StandInAdServer's answer through an AdRequest's onSuccess. It then drives RequestBuilder,
 * TrackingUrlBuilder, AdUrlMacros and EventCache directly. The event cache is one instance per
 * process, so the batching test clears its instance field by reflection before it queues anything.
 */
package com.norvabex.sspsdk.event

import com.norvabex.adserver.StandInAdServer
import com.norvabex.sspsdk.QyAdSlot
import com.norvabex.sspsdk.ad.info.AdGroup
import com.norvabex.sspsdk.ad.info.AdInfo
import com.norvabex.sspsdk.ad.info.AdUrlMacros
import com.norvabex.sspsdk.ad.info.RequestBuilder
import com.norvabex.sspsdk.ad.info.TrackingUrlBuilder
import com.norvabex.sspsdk.adconfig.AdLoadListener
import com.norvabex.sspsdk.adconfig.AdRequest
import com.norvabex.sspsdk.constant.AdPlatform
import com.norvabex.sspsdk.net.Callback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Tracking and log events up to where hidden strings stop them: macro filling (`replace("", x)`), signing (hidden
 * digest name) and the log report's signature (hidden key names) are not reached here.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingAndLogTest {
    /** An ad as the SDK parses it from the stand-in ad server's answer. */
    private fun loadedAd(): AdInfo {
        // The code reads group as soon as onSuccess returns, so it relies on the listener being
        // called before then; if it isn't, the !! below throws.
        var group: AdGroup? = null
        val listener = object : AdLoadListener {
            override fun onAdLoaded(adGroup: AdGroup) { group = adGroup }
            override fun onError(errorCode: Int, errorMessage: String) = Unit
        }
        AdRequest.newBuilder().setAdSlot(QyAdSlot.Builder().codeId("code-1").build()).setAdType(AdPlatform.REWARD)
            .setListener(listener).build().onSuccess(StandInAdServer.adResponse(null), Callback.CallbackResult())
        return group!!.items!![0]
    }

    @Test
    fun trackersAreChosenPerEventForImpressionQuartilesAndClick() {
        val ad = loadedAd()
        // params go to every listed key and paramsByKey adds extras for one key. So the quartile
        // and impression events get slot=s1, the click gets x=7, and COMPLETE, which is not
        // listed, gets null.
        val slotConfig = RequestBuilder().apply {
            keys.addAll(listOf("impression", "firstQuartile", "midpoint", "thirdQuartile", "click"))
            params = HashMap(mapOf<String, Any>("slot" to "s1"))
            paramsByKey = hashMapOf("click" to hashMapOf<String, Any>("x" to "7"))
        }
        for (event in listOf(AdEventType.IMPRESSION, AdEventType.FIRST_QUARTILE, AdEventType.MIDPOINT,
                AdEventType.THIRD_QUARTILE)) {
            assertEquals(event.name, "s1", slotConfig.buildParams(event, ad)!!["slot"])
        }
        assertEquals("7", slotConfig.buildParams(AdEventType.CLICK, ad)!!["x"])
        assertNull(slotConfig.buildParams(AdEventType.COMPLETE, ad))

        val url = "http://127.0.0.1/track?e=1"
        // Nesting the same key twice gives DISPLAY its URL list. CLICK finds no list there and
        // yields null.
        val fromAdJson = TrackingUrlBuilder(JSONObject(mapOf("" to JSONObject(mapOf("" to listOf(url))))))
        assertEquals(listOf(url), fromAdJson.buildTrackingUrls(AdEventType.DISPLAY, ad))
        assertNull(fromAdJson.buildTrackingUrls(AdEventType.CLICK, ad))
        // Signing stops at the hidden digest name: the URL comes back as it went in.
        assertEquals(url, AdUrlMacros.signAdUrl(url))
    }

    @Test
    fun typedLogEventsAreBatchedUntilTheLimit() {
        val ad = loadedAd()
        // Clears the process-wide cache so that the three START events below are the only ones
        // queued.
        EventCache::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val cache = EventCache.getInstance()
        repeat(3) { cache.cacheTypedEvent(AdEventFlag.START, ad) }
        @Suppress("UNCHECKED_CAST")
        val queued = EventCache::class.java.getDeclaredField("typedEvents").apply { isAccessible = true }
            .get(cache) as Map<Int, Map<Int, List<EventPayload>>>
        // Queued events are grouped first by the ad id with its low 12 bits cleared, then by the
        // full id. For an id of 0x12345, the outer key is 0x12000.
        val batch = queued[ad.adId and 0xfffff000.toInt()]!![ad.adId]!!
        assertEquals(listOf("24", "24", "24"), batch.map { it.eventCode })
        assertEquals(ad.source!!.url, batch[0].adPlatformId)
    }
}
