/*
 * Checks WallpaperHelper's hour windows against the current hour, both before and after
 * onBallClosed shuts the single-window mode. It also checks that a user-present broadcast to
 * ScreenUnlockReceiver reaches each listener registered with EventDispatcher as one JSON event.
 */
package unnamed

import com.branevan.game.commongamenew.drama.receiver.ScreenUnlockReceiver
import android.content.Intent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WallpaperHelperTest {
    @Test
    fun hourWindowsHoldTheHourNowAndASingleWindowShutsOnceTheBallIsClosed() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The next hour wraps from 23 to 0 through % 24, so it is never the current hour.
        val other = (hour + 1) % 24
        assertTrue(WallpaperHelper.isInHourRange(hour, hour, single = false))
        assertFalse(WallpaperHelper.isInHourRange(other, other, single = false))
        assertTrue(WallpaperHelper.isInHourRange(hour, hour, single = true))

        WallpaperHelper.onBallClosed()
        // After onBallClosed the single window is shut even though it holds the hour now, while
        // the non-single window below is unaffected.
        assertFalse(WallpaperHelper.isInHourRange(hour, hour, single = true))
        assertTrue(WallpaperHelper.isInHourRange(hour, hour, single = false))
    }

    @Test
    fun anUnlockReachesEachRegisteredListenerAsAWallpaperEvent() {
        val events = mutableListOf<JSONObject>()
        val listener = object : JsonEventListener {
            override fun onEvent(data: JSONObject) {
                events.add(data)
            }
        }
        // The listener is unregistered in finally, so a throw from onReceive does not leave it
        // registered for other tests.
        EventDispatcher.register(listener)
        try {
            // ACTION_USER_PRESENT is the broadcast Android sends once the user unlocks the device.
            ScreenUnlockReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent(Intent.ACTION_USER_PRESENT))
        } finally {
            EventDispatcher.unregister(listener)
        }
        // One unlock must give exactly one event to this listener.
        assertEquals(1, events.size)
        // Type and lock state go under the keys the service reads, which are hidden (both ""): the last one stays.
        assertFalse(events[0].getBoolean(StringDecoder.decode("")))
    }
}
