/*
 * Exercises full-screen ads built from the StandInAdServer's group in three ways: the loader's
 * error path, FullScreenAd shown as a dialog over a real activity, and InterstitialAdView's video
 * variant. Each AdInteractionListener callback is recorded as a word in events, so each test
 * checks the exact order of show, click, close and video reports. Taps are sent as raw down and up
 * MotionEvents through the ad's root view, the close icon is also clicked directly, and the main
 * looper is idled after each step that posts work.
 */
package com.norvabex.sspsdk.fullscreen

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.norvabex.adserver.StandInAdServer
import com.norvabex.sspsdk.IQYNative
import com.norvabex.sspsdk.IQyFullScreenAd
import com.norvabex.sspsdk.QyAdSlot
import com.norvabex.sspsdk.R
import com.norvabex.sspsdk.ads.fullscreen.FullScreenAdLoader
import com.norvabex.sspsdk.ads.idleUntil
import com.norvabex.sspsdk.ads.loadedGroup
import com.norvabex.sspsdk.constant.AdPlatform
import com.norvabex.sspsdk.player.PlayerTestSupport
import com.norvabex.sspsdk.player.PlayerTestSupport.play
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A full-screen ad: loading its creative, showing as a dialog, and its show, click, close and video callbacks. */
@RunWith(RobolectricTestRunner::class)
class FullScreenAdTest {
    private val server = StandInAdServer()
    private val slot = QyAdSlot.Builder().codeId("code-1").slotTag("tag-1").build()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val interaction = object : IQyFullScreenAd.AdInteractionListener {
        override fun onAdShow() { events.add("show") }
        override fun onAdClick() { events.add("click") }
        override fun onAdClose() { events.add("close") }
        override fun onVideoStart() { events.add("videoStart") }
        override fun onVideoComplete() { events.add("videoComplete") }
        override fun onVideoError() { events.add("videoError") }
    }

    @After
    fun stop() = server.stop()

    /**
     * Runs the tasks on the main looper that are due now, so posted attachment and callbacks
     * happen before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * x and y come from target's left and top, which are relative to target's parent. The tap
     * therefore lands on target only when that parent's origin matches view's.
     */
    private fun touch(view: View, target: View) {
        val x = target.left + target.width / 2f
        val y = target.top + target.height / 2f
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share one downTime and eventTime and use metaState 0, so the pair reads
            // as an instant tap.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
    }

    @Test
    fun aServedAdWithoutAnImageGivesTheCreativeError() {
        // Every key of an ad is the same hidden string, so a served full-screen ad carries no creative URL.
        val errors = mutableListOf<Int>()
        val listener = object : IQYNative.FullScreenAdListener {
            override fun onFullScreenAdLoad(ad: IQyFullScreenAd) { events.add("loaded") }
            override fun onError(code: Int, message: String?) { errors.add(code) }
        }
        // onLoaded gets the already parsed group. With no creative to fetch, it reports error 9
        // and never calls onFullScreenAdLoad.
        FullScreenAdLoader.onLoaded(slot, loadedGroup(server, AdPlatform.FULL_SCREEN, slot), activity, listener)
        // The error arrives later than this call, so the test waits until the list is not empty
        // before asserting.
        idleUntil { errors.isNotEmpty() }
        assertEquals(listOf(9), errors)
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun theAdShowsAsADialogAndReportsShowClickAndClose() {
        val info = loadedGroup(server, AdPlatform.FULL_SCREEN, slot).items!![0]
        val ad = FullScreenAd(info, activity, FullScreenCallback(activity, info))
        // The load result is ignored; the test only needs the view built before showAd.
        ad.createAdView(object : LoadCallback<Boolean> {
            override fun onSuccess(result: Boolean) {}
            override fun onError(code: Int, message: String) {}
        })
        ad.setAdInteractionListener(interaction)
        ad.showAd(activity)
        idle()
        val view = ad.adView
        assertTrue(view.isAttachedToWindow)
        assertEquals(listOf("show"), events)

        // Only the creative's tap is reported as a click. The raw touch on the close icon adds
        // nothing, and the close comes from the performClick below.
        touch(view, view.findViewById<View>(R.id.qy_full_screen_main_creative)!!)
        touch(view, view.findViewById<View>(R.id.qy_full_screen_ad_close_icon)!!)
        assertEquals(listOf("show", "click"), events)
        view.findViewById<View>(R.id.qy_full_screen_ad_close_icon)!!.performClick()
        idle()
        assertEquals(listOf("show", "click", "close"), events)
        // After closing, the ad's view holds no children.
        assertEquals(0, view.childCount)
    }

    @Test
    fun theVideoVariantReportsItsLoadStartCompleteAndError() {
        val info = loadedGroup(server, AdPlatform.FULL_SCREEN, slot).items!![0]
        PlayerTestSupport.setVideo(server, info, "full.mp4", 1000)
        val callback = FullScreenCallback(activity, info).apply { setInteractionListener(interaction) }
        val loads = mutableListOf<Any>()
        val load = object : LoadCallback<Boolean> {
            override fun onSuccess(result: Boolean) { loads.add(result) }
            override fun onError(code: Int, message: String) { loads.add(code) }
        }
        // Constructing InterstitialAdView already begins the video load, as the second instance
        // below shows without buildLayout. load gets true once the 1000 ms video is ready.
        val view = InterstitialAdView(activity, info, callback, load)
        view.buildLayout()
        play(1500)
        assertEquals(listOf<Any>(true), loads)
        // With a video, the volume control is shown and the title is hidden.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.qy_full_screen_ad_video_volume)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.qy_full_screen_ad_title)!!.visibility)

        // A video the decoder can't open.
        PlayerTestSupport.setVideo(server, info, "broken.mp4", null)
        InterstitialAdView(activity, info, callback, load)
        play(500)
        // The unreadable video adds 9 to the load results and videoError to the callbacks, after
        // the first video's start and complete.
        assertEquals(listOf<Any>(true, 9), loads)
        assertEquals(listOf("videoStart", "videoComplete", "videoError"), events)
    }
}
