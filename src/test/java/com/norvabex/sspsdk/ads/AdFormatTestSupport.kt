package com.norvabex.sspsdk.ads

import com.norvabex.adserver.StandInAdServer
import com.norvabex.sspsdk.QyAdSlot
import com.norvabex.sspsdk.ad.info.AdGroup
import com.norvabex.sspsdk.ad.info.AdInfo
import com.norvabex.sspsdk.adconfig.AdLoadListener
import com.norvabex.sspsdk.adconfig.AdRequest
import com.norvabex.sspsdk.adconfig.ConfigCache
import com.norvabex.sspsdk.constant.AdPlatform
import com.norvabex.sspsdk.net.Callback
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URL
import javax.imageio.ImageIO

/**
 * The ad answer the way the SDK gets it: the request URL built from the slot, fetched from the stand-in ad server
 * (the SDK's own transport stops at its hidden URL prefix: every URL goes to HttpsRequest, whose cast throws),
 * handed to an AdRequest carrying [listener]. With [count], the answer is one of that many ads.
 */
fun answerThrough(server: StandInAdServer, platform: AdPlatform, slot: QyAdSlot, listener: AdLoadListener, count: Int? = null) {
    // With count 3, the URL is /ad?q1=1&q2=2&q3=3. Without count, the SDK's ad server URL is also
    // set as a side effect.
    val url = if (count != null) server.url() + "/ad?" + (1..count).joinToString("&") { "q$it=$it" } else {
        ConfigCache.setAdServerUrl(server.url() + "/ad")
        AdRequest.buildRequestUrl(platform, slot, "token-1", null, false, 0)
    }
    // Fetched over a plain URL connection, not the SDK's transport.
    val answer = URL(url).readText()
    AdRequest.newBuilder().setAdSlot(slot).setAdType(platform).setListener(listener).build()
        .onSuccess(answer, Callback.CallbackResult())
}

/** The group of the server's answer for [platform] (of [count] ads when given). */
fun loadedGroup(server: StandInAdServer, platform: AdPlatform, slot: QyAdSlot, count: Int? = null): AdGroup {
    // Set synchronously by answerThrough. The !! throws if onAdLoaded was never called.
    var group: AdGroup? = null
    answerThrough(server, platform, slot, object : AdLoadListener {
        override fun onAdLoaded(adGroup: AdGroup) { group = adGroup }
        override fun onError(errorCode: Int, errorMessage: String) = throw AssertionError("error $errorCode")
    }, count)
    return group!!
}

/** An ad of [group] parsed from [json] (every key of the SDK is the empty string, so an ad holds one value). */
fun adOf(group: AdGroup, json: JSONObject): AdInfo = AdInfo(1, group, false, null).apply { parse(json) }

/** A PNG image of the given size, as served bytes. */
fun pngBytes(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
    ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it)
}.toByteArray()

/** Runs the main looper until [done] holds, for work that a pool thread hands back to it. */
fun idleUntil(done: () -> Boolean) {
    // Bounded at 20 s, and no failure on timeout. The caller's assertion catches it.
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // Runs the work posted just as done turned true.
    shadowOf(Looper.getMainLooper()).idle()
}
