/*
 * Covers two reward ad paths. TemplateRewardVideoAd is loaded from the StandInAdServer's ad and
 * shown through the union SDK's QiAd screen. TrueViewRewardAd starts QyTrueViewActivity, which
 * plays its own video. Each IAdInteractionListener callback is appended to events, so the tests
 * assert the exact order of show, click, complete, reward and close. The event cache is reset
 * around every test because a completed video's log batch flushes and throws at putSignature; the
 * tests catch that throw and check where it came from.
 */
package com.norvabex.sspsdk.reward

import android.app.Activity
import android.os.Looper
import com.norvabex.adserver.StandInAdServer
import com.norvabex.sspsdk.IQYNative
import com.norvabex.sspsdk.IQyRewardVideoAd
import com.norvabex.sspsdk.QyAdSlot
import com.norvabex.sspsdk.R
import com.norvabex.sspsdk.ad.info.AdInfo
import com.norvabex.sspsdk.constant.ActionType
import com.norvabex.sspsdk.constant.AdPlatform
import com.norvabex.sspsdk.constant.ExtraKey
import com.norvabex.sspsdk.ads.loadedGroup
import com.norvabex.sspsdk.player.PlayerTestSupport
import com.norvabex.sspsdk.event.AdEventType
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity
import com.norvabex.unionsdk.QiAd
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Reward video ads: a template ad through the union SDK, and the SDK's own reward video screen. */
@RunWith(RobolectricTestRunner::class)
class RewardVideoAdTest {
    private val server = StandInAdServer()
    /**
     * videoAdOrientation is passed to TrueViewRewardAd when the reward screen is opened.
     */
    private val slot = QyAdSlot.Builder().codeId("code-1").videoId("v-1").albumId("a-1").videoAdOrientation(1).build()
    private val events = mutableListOf<String>()
    private val interaction = object : IQyRewardVideoAd.IAdInteractionListener {
        override fun onAdShow() { events.add("show") }
        override fun onAdClick() { events.add("click") }
        override fun onAdClose() { events.add("close") }
        override fun onVideoComplete() { events.add("complete") }
        override fun onVideoError(code: Int, message: String) { events.add("error $code") }
        override fun onRewardVerify(reward: Map<String, Any>?) { events.add("reward") }
    }

    @Before
    fun freshEventCache() = PlayerTestSupport.freshEventCache()

    @After
    fun stop() {
        server.stop()
        PlayerTestSupport.freshEventCache()
    }

    /**
     * A false from markEventType is read as the event type having been marked before, that is,
     * already reported.
     */
    private fun reported(ad: AdInfo, type: AdEventType) = !ad.markEventType(type)

    @Test
    fun aTemplateRewardAdLoadsAndShowsThroughTheUnionSdk() {
        val ad = loadedGroup(server, AdPlatform.REWARD, slot, 1).items!![0]
        ad.extraMode = 1 // the ad asks for the SDK's reward (its hidden key holds 4 in the stand-in's answer)
        // 100 ms is less than the 200 ms idled after the close, so the event check below runs
        // after this delay has passed.
        ad.extraTimeout = 100
        val loaded = mutableListOf<IQyRewardVideoAd>()
        // The load listener is called before the constructor returns, and loaded.single() right
        // after relies on that.
        TemplateRewardVideoAd(RuntimeEnvironment.getApplication(), slot, ad, object : IQYNative.RewardVideoAdListener {
            override fun onRewardVideoAdLoad(ad: IQyRewardVideoAd) { loaded.add(ad) }
            override fun onError(code: Int, message: String) { events.add("load error $code") }
        })
        val rewardAd = loaded.single()
        rewardAd.setRewardVideoAdInteractionListener(interaction)
        assertTrue(rewardAd.isValid)

        assertTrue(rewardAd.showRewardVideoAd(Robolectric.buildActivity(Activity::class.java).setup().get()))
        // QiAd.onScreen gives the ad the union SDK is showing; its click, complete and close calls
        // drive the callbacks.
        val onScreen = QiAd.onScreen()
        onScreen.click()
        onScreen.complete()
        onScreen.close()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        // One reward, also once the ad's reward delay has passed.
        assertEquals(listOf("show", "click", "complete", "reward", "close"), events)
        // Once shown and closed, the ad reports itself as no longer valid.
        assertFalse(rewardAd.isValid)
        assertTrue(reported(ad, AdEventType.IMPRESSION))
        // The click is stored in the ad's attributes under CLICK_TYPE as an ad click.
        assertEquals(ActionType.AD_CLICK, ad.attributes[ExtraKey.CLICK_TYPE])
    }

    private fun openRewardScreen(ad: AdInfo): QyTrueViewActivity {
        PlayerTestSupport.setVideo(server, ad, "video.mp4", 4000)
        val rewardAd = TrueViewRewardAd(slot, slot.videoAdOrientation, ad)
        rewardAd.setRewardVideoAdInteractionListener(interaction)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(rewardAd.showRewardVideoAd(host))
        assertFalse(rewardAd.isValid) // a shown ad is no longer valid
        // showRewardVideoAd starts QyTrueViewActivity by intent. Robolectric records that intent
        // on the host, and the test builds the activity from it.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(QyTrueViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun theSdksRewardScreenPlaysPausesAtTheExitDialogResumesAndRewards() {
        val ad = loadedGroup(server, AdPlatform.REWARD, slot, 1).items!![0]
        val screen = openRewardScreen(ad)
        PlayerTestSupport.play(1000)
        assertEquals(listOf("show"), events)

        // Back opens the exit dialog and pauses the video, so five more seconds of play change
        // nothing.
        screen.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        PlayerTestSupport.play(5000) // paused: the video does not end
        assertEquals(listOf("show"), events)

        dialog.findViewById<android.view.View>(R.id.qy_exit_continue)!!.performClick()
        assertFalse(dialog.isShowing)
        // After resuming, the remaining playback ends the 4000 ms video. runCatching keeps the
        // flush's throw from failing the test, so the callbacks can still be checked.
        val stop = runCatching { PlayerTestSupport.play(4000) }.exceptionOrNull()
        assertEquals(listOf("show", "complete", "reward"), events)
        assertTrue(reported(ad, AdEventType.THIRD_QUARTILE))
        // The completion's log event fills the batch, whose flush stops at the signature's hidden key names.
        assertTrue(stop!!.stackTrace.any { it.methodName == "putSignature" })

        // The close is reported only from the close button, after the reward.
        screen.findViewById<android.view.View>(R.id.qy_true_view_close)!!.performClick()
        assertEquals("close", events.last())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun leavingThroughTheExitDialogClosesWithoutReward() {
        val screen = openRewardScreen(loadedGroup(server, AdPlatform.REWARD, slot, 1).items!![0])
        PlayerTestSupport.play(1000)
        screen.onBackPressed()
        // Choosing leave reports close at once, with no complete or reward, and the screen
        // finishes.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.qy_exit_leave)!!.performClick()
        assertEquals(listOf("show", "close"), events)
        assertTrue(screen.isFinishing)
    }
}
