/*
 * Checks two small UI parts. SeekBarDrawable is drawn into a bitmap with native graphics so real
 * pixels can be read. FeedbackPopup is shown over an anchor view in an activity. The drawable test
 * reads pixels on each side of the halfway level before and after setProgressColor. The popup test
 * clicks the second item and checks that the popup closes and that the listener gets the item's
 * position value and text.
 */
package com.norvabex.sspsdk.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.norvabex.sspsdk.R
import com.norvabex.sspsdk.exposure.FeedbackPopup
import com.norvabex.sspsdk.ui.progress.SeekBarDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The seek-bar drawable's tint and the feedback popup. */
@RunWith(RobolectricTestRunner::class)
class SmallViewsTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSeekBarDrawableTintsItsLayersInTheProgressColor() {
        val drawable = SeekBarDrawable(RuntimeEnvironment.getApplication(), android.R.color.white, android.R.color.white, true)
        drawable.setBounds(0, 0, 20, 4)
        // Drawable levels run from 0 to 10000, so 5000 is half of the 20 px width: x = 2 falls in
        // the first half and x = 15 in the second.
        drawable.level = 5000
        fun pixel(x: Int) = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888)
            .also { drawable.draw(Canvas(it)) }.getPixel(x, 2)
        assertEquals(Color.WHITE, pixel(15))

        drawable.setProgressColor(Color.RED)
        assertEquals(Color.RED, pixel(2))
        // Both halves turn red, so the progress colour tints the part beyond the level too, not
        // only the filled part.
        assertEquals(Color.RED, pixel(15))
    }

    @Test
    fun theFeedbackPopupShowsItsItemsAndReportsTheChoice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(anchor, 100, 50) })
        val chosen = mutableListOf<Pair<Int, String>>()
        FeedbackPopup(activity).setListener { position, content -> chosen.add(position to content) }.show(anchor)

        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val item2 = popup.contentView.findViewById<TextView>(R.id.qy_feedback_item2)!!
        assertEquals(activity.getString(R.string.qy_feedback_item2), item2.text.toString())
        item2.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.isShowing)
        // The listener gets 10000 as the position for the second item, together with its text.
        assertEquals(listOf(10000 to activity.getString(R.string.qy_feedback_item2)), chosen)
    }
}
