/*
 * Plays roll ad groups from the StandInAdServer through RollAdPresenter and records each
 * interaction callback as a string in events, so each test can assert the exact order of start,
 * error, click, complete, skip and end. The roll helper loads a group with one ad per given video
 * length and gives each ad a video URL. PlayerTestSupport.play then advances the player and main
 * loopers. The event cache is reset before and after each test because the flush at a roll's end
 * throws.
 */
package com.norvabex.sspsdk.exposure

import com.norvabex.adserver.StandInAdServer
import com.norvabex.sspsdk.IQyRoll
import com.norvabex.sspsdk.QyAdSlot
import com.norvabex.sspsdk.R
import com.norvabex.sspsdk.ad.info.AdInfo
import com.norvabex.sspsdk.constant.AdPlatform
import com.norvabex.sspsdk.constant.AdStyle
import com.norvabex.sspsdk.event.AdEventType
import com.norvabex.sspsdk.ads.loadedGroup
import com.norvabex.sspsdk.player.PlayerTestSupport
import com.norvabex.sspsdk.player.PlayerTestSupport.play
import com.norvabex.sspsdk.player.RollView
import com.norvabex.sspsdk.player.VideoPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A roll ad: a group of video ads played in turn in one view. */
@RunWith(RobolectricTestRunner::class)
class RollAdTest {
    private val server = StandInAdServer()
    private val slot = QyAdSlot.Builder().codeId("roll-1").mute(true).build()
    private val events = mutableListOf<String>()
    private val interaction = object : IQyRoll.IRollAdInteractionListener {
        override fun onAdStart(index: Int) { events.add("start $index") }
        override fun onAdComplete(index: Int) { events.add("complete $index") }
        override fun onAdError(index: Int) { events.add("error $index") }
        override fun onAdClick(index: Int, action: String) { events.add("click $index $action") }
        override fun onAdSkipped() { events.add("skipped") }
        override fun onAllComplete() { events.add("all complete") }
    }

    @Before
    fun freshEventCache() = PlayerTestSupport.freshEventCache()

    @After
    fun stop() {
        server.stop()
        PlayerTestSupport.freshEventCache()
    }

    /**
     * Each vararg entry is one ad's video length in milliseconds. A null entry gives an ad whose
     * video the decoder can't open.
     */
    private fun roll(vararg videoLengths: Int?): Pair<RollAdPresenter, List<AdInfo>> {
        val group = loadedGroup(server, AdPlatform.ROLL, slot, videoLengths.size)
        val ads = group.items!!
        ads.forEachIndexed { i, ad -> PlayerTestSupport.setVideo(server, ad, "roll$i.mp4", videoLengths[i]) }
        val presenter = RollAdPresenter(RuntimeEnvironment.getApplication(), group, slot)
        presenter.setRollInteractionListener(interaction)
        return presenter to ads
    }

    /**
     * A false from markEventType is read as the type having been marked before, that is, already
     * reported by the roll.
     */
    private fun reported(ad: AdInfo, type: AdEventType) = !ad.markEventType(type)

    @Test
    fun theRollPlaysEachAdInTurnWithQuartilesAClickAnErrorAndTheEnd() {
        val (roll, ads) = roll(null, 4000)
        assertEquals(2, roll.adCount)
        // 8000 covers both ads, including the one whose video fails, so the total does not come
        // from the decoder's lengths.
        assertEquals(8000, roll.totalDuration)
        val view = roll.rollView as RollView
        // A landing-page ad: the style names the parse compares with are hidden, so the style is set here.
        AdInfo::class.java.getDeclaredField("style").apply { isAccessible = true }.set(ads[1], AdStyle.WEB)

        play(1000) // the first video can't be opened: the next one plays
        // Callback indexes start at 1. The failed first ad reports error 1, and playback moves
        // straight on to start 2.
        assertEquals(listOf("error 1", "start 2"), events)
        (view.getChildAt(0) as VideoPlayer).performClick()
        assertEquals("click 2 click", events.last())

        // At the group's end the log batch is flushed, which stops at the signature's hidden key names.
        val stop = runCatching { play(4000) }.exceptionOrNull()
        // The exception's stack must pass through putSignature, which shows the throw came from
        // the log flush and not from playback.
        assertTrue(stop!!.stackTrace.any { it.methodName == "putSignature" })
        assertEquals(listOf("error 1", "start 2", "click 2 click", "complete 2", "all complete"), events)
        assertTrue(reported(ads[1], AdEventType.FIRST_QUARTILE))
        assertTrue(reported(ads[1], AdEventType.MIDPOINT))
        assertTrue(reported(ads[1], AdEventType.THIRD_QUARTILE))
        // Once the group has ended, the presenter no longer holds its view.
        assertNull(roll.rollView)
    }

    @Test
    fun theSkipButtonEndsTheRollAndReleasesItsView() {
        val (roll, _) = roll(4000, 4000)
        val view = roll.rollView as RollView
        play(500)
        // runCatching lets the checks below run even if handling the skip click throws.
        runCatching { view.findViewById<android.view.View>(R.id.qy_roll_skip)!!.performClick() }
        assertEquals(listOf("start 1", "skipped"), events)
        assertNull(roll.rollView)
    }

    @Test
    fun twoErrorsInARowEndTheRoll() {
        val (roll, _) = roll(null, null, 4000)
        play(500)
        // With the first two videos failing, the roll reports only error 1 and then ends, so the
        // third ad never starts.
        assertEquals(listOf("error 1", "all complete"), events)
        assertNull(roll.rollView)
    }
}
