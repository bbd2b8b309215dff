/*
 * Loads one ad of each of six formats through AdLoader, pointed at a local ad server, and prints
 * each callback as it arrives. The test passes once every format has reported some callback,
 * success or error alike, so it shows the wiring rather than a successful load. Callbacks handed
 * back to the main looper only run while idleUntil drives it, which stops after six recorded
 * callbacks or twenty seconds.
 */
package com.norvabex.sspsdk.ads

import android.view.View
import com.branevan.game.commongamenew.GameApplication
import com.norvabex.adserver.StandInAdServer
import com.norvabex.sspsdk.IQYNative
import com.norvabex.sspsdk.IQyFullScreenAd
import com.norvabex.sspsdk.IQyRewardVideoAd
import com.norvabex.sspsdk.IQyRoll
import com.norvabex.sspsdk.QyAdSlot
import com.norvabex.sspsdk.ad.info.AdInfo
import com.norvabex.sspsdk.adconfig.ConfigCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * README example (run by name: `mvn -q -B test -Dtest=AdFormatsExample`): the app starts the SDK (GameApplication),
 * the ad server address points at the stand-in ad server, and one ad of each format is loaded through AdLoader;
 * each callback is printed.
 */
@RunWith(RobolectricTestRunner::class)
class AdFormatsExample {
    /**
     * Holds the format name of each callback, not its text; the splash listener can add several
     * entries, so the final check compares sets.
     */
    private val callbacks = mutableListOf<String>()

    private fun print(format: String, callback: String) {
        println("$format: $callback")
        callbacks.add(format)
    }

    /**
     * Returns a lambda so every listener's onError prints in one form; a null message prints as
     * "null".
     */
    private fun errors(format: String) = { code: Int, message: String? -> print(format, "onError($code, \"$message\")") }

    @Test
    fun loadOneAdOfEachFormat() {
        val server = StandInAdServer()
        // Must be set before any load so every format's request goes to the local server.
        ConfigCache.setAdServerUrl(server.url() + "/ad")
        val adLoader = AdLoader(GameApplication.getContext())
        // One slot per format, with codeId and slotTag both derived from the format's name.
        fun slot(code: String) = QyAdSlot.Builder().codeId(code).slotTag("tag-$code").build()

        adLoader.loadBannerAd(slot("banner"), object : IQYNative.BannerAdListener {
            override fun onBannerAdLoad(ads: List<AdInfo>) = print("banner", "onBannerAdLoad(${ads.size} ads)")
            override fun onError(code: Int, message: String?) = errors("banner")(code, message)
        })
        adLoader.loadNativeAd(slot("native"), object : IQYNative.QYNativeAdListener {
            override fun onNativeAdLoad(ads: List<AdInfo>) = print("native", "onNativeAdLoad(${ads.size} ads)")
            override fun onError(code: Int, message: String?) = errors("native")(code, message)
        })
        adLoader.loadFullScreenAd(slot("fullscreen"), object : IQYNative.FullScreenAdListener {
            override fun onFullScreenAdLoad(ad: IQyFullScreenAd) = print("full-screen", "onFullScreenAdLoad")
            override fun onError(code: Int, message: String?) = errors("full-screen")(code, message)
        })
        adLoader.loadSplashAd(slot("splash"), object : IQYNative.SplashAdListener {
            override fun onSplashAdLoad(splashView: View) = print("splash", "onSplashAdLoad")
            override fun onAdShow() = print("splash", "onAdShow")
            override fun onAdClick() = print("splash", "onAdClick")
            override fun onAdSkip() = print("splash", "onAdSkip")
            override fun onAdTimeOver() = print("splash", "onAdTimeOver")
            override fun onError(code: Int, message: String?) = errors("splash")(code, message)
        })
        adLoader.loadRewardVideoAd(slot("reward"), object : IQYNative.RewardVideoAdListener {
            override fun onRewardVideoAdLoad(ad: IQyRewardVideoAd) = print("reward video", "onRewardVideoAdLoad")
            override fun onError(code: Int, message: String?) = errors("reward video")(code, message)
        })
        adLoader.loadRollAd(slot("roll"), object : IQYNative.RollAdListener {
            override fun onRollAdLoad(roll: IQyRoll) = print("roll", "onRollAdLoad")
            override fun onError(code: Int, message: String?) = errors("roll")(code, message)
        })

        // Waits until six callbacks have been recorded or the time runs out.
        idleUntil { callbacks.size >= 6 }
        // Printed for the reader only; nothing is asserted on this count.
        println("requests that reached the stand-in ad server: ${server.requests().size}")
        server.stop()
        // Comparing sets ignores order and repeats, so an error counts the same as a load.
        assertEquals(setOf("banner", "native", "full-screen", "splash", "reward video", "roll"), callbacks.toSet())
    }
}
