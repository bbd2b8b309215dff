/*
 * Feeds the local server's answers to the SDK's banner and native load listeners and checks the ad
 * each delivers, checks that an empty code id is refused with code 6 before any request, and loads
 * an image into QYNiceImageView from a URL. Results may come back through the main looper, so each
 * success test drives it with idleUntil.
 */
package com.norvabex.sspsdk.ads

import com.branevan.game.commongamenew.GameApplication
import com.norvabex.adserver.StandInAdServer
import com.norvabex.sspsdk.IQYNative
import com.norvabex.sspsdk.QyAdSlot
import com.norvabex.sspsdk.ad.info.AdInfo
import com.norvabex.sspsdk.component.imageview.QYNiceImageView
import com.norvabex.sspsdk.constant.AdPlatform
import com.norvabex.sspsdk.exposure.ValueCallback
import com.norvabex.sspsdk.ssp.express.ExpressFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Banner and native ads reach their listeners; an empty slot id gives its error; an ad image loads from a URL. */
@RunWith(RobolectricTestRunner::class)
class BannerNativeAdTest {
    private val server = StandInAdServer()
    private val slot = QyAdSlot.Builder().codeId("code-1").slotTag("tag-1").build()
    private val loaded = mutableListOf<List<AdInfo>>()
    private val errors = mutableListOf<Int>()

    private val nativeListener = object : IQYNative.QYNativeAdListener {
        override fun onNativeAdLoad(ads: List<AdInfo>) { loaded.add(ads) }
        override fun onError(code: Int, message: String?) { errors.add(code) }
    }

    @After
    fun stop() = server.stop()

    private val bannerListener = object : IQYNative.BannerAdListener {
        override fun onBannerAdLoad(ads: List<AdInfo>) { loaded.add(ads) }
        override fun onError(code: Int, message: String?) { errors.add(code) }
    }

    @Test
    fun aBannerAdFromTheServerReachesItsListener() {
        val adLoader = AdLoader(GameApplication.getContext())
        // BannerLoadListener wraps the app listener together with the loader, so the parsed group
        // passes through the banner path before reaching bannerListener.
        answerThrough(server, AdPlatform.BANNER, slot, BannerLoadListener(adLoader, bannerListener))
        idleUntil { loaded.isNotEmpty() }
        assertEquals(4, loaded.single().single().adStatus)
    }

    @Test
    fun anEmptySlotIdGivesTheArgumentsErrorForEachFormat() {
        val adLoader = AdLoader(GameApplication.getContext())
        val empty = QyAdSlot.Builder().codeId("").slotTag("tag-1").build()
        adLoader.loadBannerAd(empty, bannerListener)
        adLoader.loadNativeAd(empty, nativeListener)
        // Each format reports code 6 before returning, and the empty request log shows nothing was
        // sent.
        assertEquals(listOf(6, 6), errors)
        assertEquals(0, server.requests().size)
    }

    @Test
    fun aNativeAdFromTheServerReachesItsListener() {
        // The native path uses ExpressFactory's listener wrapper and needs no AdLoader.
        answerThrough(server, AdPlatform.NATIVE, slot, ExpressFactory.NativeLoadListener(nativeListener))
        idleUntil { loaded.isNotEmpty() }
        assertEquals(4, loaded.single().single().adStatus)
        assertEquals("/ad", server.requests().single().path)
    }

    @Test
    fun anAdImageLoadsFromItsUrlWithItsAspectRatio() {
        server.serve("/img.png", pngBytes(200, 100))
        val view = QYNiceImageView(GameApplication.getContext())
        val results = mutableListOf<Int>()
        // The callback gets 1 for a loaded image and 0 for a failed one, as the two checks below
        // show.
        view.setCallback(ValueCallback<Int> { results.add(it) })
        view.setImageUrl(server.url() + "/img.png")
        idleUntil { results.isNotEmpty() }
        assertEquals(listOf(1), results)
        // A 200 by 100 pixel image gives width over height: 200 / 100 = 2.
        assertEquals(2f, view.aspectRatio, 0.01f)
        assertNotNull(view.drawable)

        // This path is not served, so the load fails and appends 0 after the earlier 1.
        view.setImageUrl(server.url() + "/missing.png")
        idleUntil { results.size > 1 }
        assertEquals(listOf(1, 0), results)
    }
}
