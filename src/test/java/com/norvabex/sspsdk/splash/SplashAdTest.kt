/*
 * Shows splash ads through SplashAdLoader in a real activity and records each SplashAdListener
 * callback, so each test checks the order of load, show, click, skip, time-over and error. Layout
 * types come from ofType, which builds an ad whose only value is the type; type 1 uses the ad
 * served by the StandInAdServer as it is. Time is moved with the main looper's idleFor to drive
 * the countdown. Videos reach the player through ShadowMediaPlayer entries for a playable or a
 * failing URL.
 */
package com.norvabex.sspsdk.splash

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.norvabex.adserver.StandInAdServer
import com.norvabex.sspsdk.IQYNative
import com.norvabex.sspsdk.QyAdSlot
import com.norvabex.sspsdk.R
import com.norvabex.sspsdk.ad.info.AdInfo
import com.norvabex.sspsdk.ads.adOf
import com.norvabex.sspsdk.ads.loadedGroup
import com.norvabex.sspsdk.ads.splash.SplashAdLoader
import com.norvabex.sspsdk.cache.VideoView
import com.norvabex.sspsdk.constant.AdPlatform
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.time.Duration

/** A splash ad: its view in each layout type with a countdown, its video, and its skip and click reports. */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    private val server = StandInAdServer()
    private val slot = QyAdSlot.Builder().codeId("code-1").slotTag("tag-1").build()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Loaded once per test instance and shared by every view the test shows.
     */
    private val group = loadedGroup(server, AdPlatform.SPLASH, slot)
    private val events = mutableListOf<String>()
    private val listener = object : IQYNative.SplashAdListener {
        override fun onSplashAdLoad(splashView: View) { events.add("load") }
        override fun onAdShow() { events.add("show") }
        override fun onAdClick() { events.add("click") }
        override fun onAdSkip() { events.add("skip") }
        override fun onAdTimeOver() { events.add("timeOver") }
        override fun onError(code: Int, message: String?) { events.add("error $code") }
    }

    @After
    fun stop() = server.stop()

    /**
     * show returns the view. The view is set as the content and the looper is idled, so posted
     * callbacks arrive before the asserts.
     */
    private fun shown(info: AdInfo): SplashScreenView {
        val view = SplashAdLoader(activity).show(info, slot, listener)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    /** The splash type is the ad's one value, read where the SDK reads its hidden type key. */
    private fun ofType(type: Int) = adOf(group, JSONObject(mapOf("" to JSONObject(mapOf("" to type)))))

    /**
     * Only ACTION_DOWN is sent, at (1, 1) in the view's own coordinates, so the tested views must
     * react on touch down.
     */
    private fun touch(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    }

    @Test
    fun eachLayoutTypeShowsItsViewsAndCountsDown() {
        // Each type maps to a view that its layout shows; types 11 and 12 share the rectify
        // container.
        val layouts = mapOf(0 to R.id.qy_splash_normal_title_banner, 1 to R.id.qy_splash_normal_btn_banner,
            2 to R.id.qy_splash_full_logo, 11 to R.id.rectify_button_container, 12 to R.id.rectify_button_container)
        for ((type, id) in layouts) {
            val view = shown(if (type == 1) group.items!![0] else ofType(type))
            assertEquals("type $type", View.VISIBLE, view.findViewById<View>(id)!!.visibility)
            val countdown = view.findViewById<TextView>(R.id.qy_splash_countdown)!!
            assertEquals(View.VISIBLE, countdown.visibility)
            // Only for type 11 is the countdown text checked to change after one second.
            if (type == 11) {
                val before = countdown.text.toString()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                assertNotEquals(before, countdown.text.toString())
            }
        }
        // Each of the five views reports load once.
        assertEquals(5, events.count { it == "load" })
    }

    @Test
    fun theCountdownEndsTheAdAndASkipStopsIt() {
        shown(group.items!![0])
        // Ten seconds takes the countdown past its end, so the ad reports timeOver without a skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf("load", "timeOver"), events)

        events.clear()
        val view = shown(ofType(2))
        // Touching the countdown reports skip, and the ten seconds that follow add no timeOver.
        touch(view.findViewById(R.id.qy_splash_countdown)!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf("load", "skip"), events)
    }

    @Test
    fun aClickOnTheAdIsReportedWhereItsTypeAllows() {
        // The rectify type's clickable-area setting is read under the same hidden key, so it is 11 too: no click.
        val rectify = shown(ofType(11))
        touch(rectify.findViewById(R.id.rectify_button_container)!!)
        val normal = shown(ofType(0))
        touch(normal.findViewById(R.id.qy_splash_normal_logo_banner)!!)
        // Only the type 0 ad reports a click; the touch on the rectify container adds nothing.
        assertEquals(listOf("load", "load", "click"), events)
    }

    @Test
    fun theSplashVideoReportsItsShowOrItsError() {
        // A served ad's video URL is its hidden key's value: the view is set up with none; a URL is given here.
        val view = shown(group.items!![0])
        val video = view.getChildAt(0) as VideoView
        val url = server.url() + "/splash.mp4"
        // The player now knows a 4000 ms video at this URL, so setting the path leads to show.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(4000, 0))
        video.setVideoPath(url)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("load", "show"), events)

        val broken = server.url() + "/broken.mp4"
        // Opening this URL throws, so the second view reports error 9 after its load.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), IOException("unreadable"))
        (shown(group.items!![0]).getChildAt(0) as VideoView).setVideoPath(broken)
        shadowOf(Looper.getMainLooper()).idle()
        // The check covers membership, not order, and the failure message prints the whole list.
        assertTrue(events.toString(), events.containsAll(listOf("load", "show", "error 9")))
    }
}
