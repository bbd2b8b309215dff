/*
 * Tests AdRequest against a local ad server: the URL built from the slot, the parse of the
 * server's answer into an AdGroup, and the numeric error codes for unparsable, empty, failed and
 * incomplete requests. JUnit makes a fresh instance per test, so the listener's lists and
 * one-count latch start empty each time.
 */
package com.norvabex.sspsdk.adconfig

import com.norvabex.adserver.StandInAdServer
import com.norvabex.sspsdk.QyAdSlot
import com.norvabex.sspsdk.ad.info.AdGroup
import com.norvabex.sspsdk.constant.AdPlatform
import com.norvabex.sspsdk.net.Callback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** An ad request: its URL from the slot, its answer from the stand-in ad server, and its error codes. */
@RunWith(RobolectricTestRunner::class)
class AdRequestTest {
    /**
     * A new server per test instance; stop() after each test frees it.
     */
    private val server = StandInAdServer()
    private val slot = QyAdSlot.Builder().codeId("code-1").slotTag("tag-1").build()
    private val loaded = mutableListOf<AdGroup>()
    private val errors = mutableListOf<Int>()
    /**
     * Counts down on the first callback of either kind; only the network test waits on it, the
     * others assert straight after their calls.
     */
    private val done = CountDownLatch(1)
    private val listener = object : AdLoadListener {
        override fun onAdLoaded(adGroup: AdGroup) { loaded.add(adGroup); done.countDown() }
        override fun onError(errorCode: Int, errorMessage: String) { errors.add(errorCode); done.countDown() }
    }

    @After
    fun stop() = server.stop()

    /**
     * The format defaults to REWARD; slot and listener are the shared ones.
     */
    private fun loader(platform: AdPlatform = AdPlatform.REWARD) =
        AdRequest.newBuilder().setAdSlot(slot).setAdType(platform).setListener(listener).build()

    @Test
    fun theServersAnswerToTheSlotsRequestComesBackAsAnAdGroup() {
        ConfigCache.setAdServerUrl(server.url() + "/ad")
        // Only the URL's prefix is checked; the token and the fixed trailing arguments just have
        // to produce a URL.
        val url = AdRequest.buildRequestUrl(AdPlatform.REWARD, slot, "token-1", null, false, 0)
        assertTrue(url, url.startsWith(server.url() + "/ad"))
        // The SDK's own transport stops at its hidden URL prefix (every URL goes to HttpsRequest, whose cast throws).
        val answer = URL(url).readText()
        // onSuccess is called directly with the fetched text, so the parse is tested without the
        // SDK's own send path.
        loader().onSuccess(answer, Callback.CallbackResult())
        assertEquals(1, loaded.single().itemCount)
        assertEquals(4, loaded.single().items!![0].adStatus)
        assertEquals("/ad", server.requests().single().path)
    }

    @Test
    fun unparsableAndEmptyAnswersGiveTheirErrorCodes() {
        // Codes in order: 2 for text that is not JSON, 3 for a JSON object with nothing in it.
        loader().onSuccess("not json", Callback.CallbackResult())
        loader().onSuccess("{}", Callback.CallbackResult())
        assertEquals(listOf(2, 3), errors)
    }

    @Test
    fun aRequestThatFailsGivesTheNetworkErrorCode() {
        ConfigCache.setAdServerUrl(server.url() + "/ad")
        // With the server stopped the connection fails; the error comes back later, hence the
        // latch wait of up to 20 seconds.
        server.stop()
        loader().request()
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertEquals(listOf(1), errors)
    }

    @Test
    fun aLoadWithoutSlotOrFormatGivesTheArgumentsErrorCode() {
        // No setAdType call: the missing format yields code 6 at once, with no request sent.
        AdRequest.newBuilder().setAdSlot(slot).setListener(listener).build().request()
        assertEquals(listOf(6), errors)
    }
}
