package unnamed

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.ParcelFileDescriptor
import com.branevan.game.utils.util.DateTimeUtil
import java.util.Calendar

/**
 * The wallpaper ball's rules: when it shows, in which style, and what its shows, closes and clicks leave behind.
 * Its state is kept in [DramaPrefs].
 */
object WallpaperHelper {
    private const val STYLE_MESSAGE = 1
    /**
     * A stored style other than 1 or 2 is neither.
     */
    private const val STYLE_TWO = 2

    /**
     * Whether the hour now is in [start]..[end]. A [single] window shows the ball for a single stretch a day:
     * it stays shut for the rest of the day once the ball was closed.
     */
    @JvmStatic
    fun isInHourRange(start: Int, end: Int, single: Boolean): Boolean {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Both ends count: 9..18 includes 18:59. A start after the end, as 22..2, never matches.
        if (hour !in start..end) return false
        return !single || !DateTimeUtil.isToday(DramaPrefs.getBallClosedTime())
    }

    @JvmStatic
    fun isBallEnabled(): Boolean = DramaPrefs.isExecute()

    @JvmStatic
    fun isMessageStyle(): Boolean = DramaPrefs.getBallStyle() == STYLE_MESSAGE

    @JvmStatic
    fun isAltStyleEnabled(): Boolean = DramaPrefs.getBallStyle() == STYLE_TWO

    /** The alt ball shows at most [DramaPrefs.getAltBallDailyLimit] times a day. */
    @JvmStatic
    fun canShowAltBall(): Boolean = DramaPrefs.getAltBallShowCount() < DramaPrefs.getAltBallDailyLimit()

    @JvmStatic
    fun onAltBallShown() {
        val count = DramaPrefs.getAltBallShowCount()
        // The time is stored before the count.
        DramaPrefs.setAltBallShowTime(System.currentTimeMillis())
        DramaPrefs.setAltBallShowCount(count + 1)
    }

    @JvmStatic
    fun onBallShown() {
        val count = DramaPrefs.getBallShowCount()
        DramaPrefs.setShowTime(System.currentTimeMillis())
        DramaPrefs.setBallShowCount(count + 1)
    }

    @JvmStatic
    fun onBallClosed() {
        DramaPrefs.setBallClosedTime(System.currentTimeMillis())
    }

    /** Counts the click and opens the app. */
    @JvmStatic
    fun onBallClicked(context: Context) {
        val count = DramaPrefs.getBallClickCount()
        DramaPrefs.setBallClickTime(System.currentTimeMillis())
        DramaPrefs.setBallClickCount(count + 1)
        // No launch intent, when the app has no launcher entry, leaves the click counted and
        // nothing opened.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // NEW_TASK is required when the context is not an Activity, such as a service.
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** The user's home-screen wallpaper, or null when it can't be read. */
    @JvmStatic
    fun loadWallpaper(context: Context): Bitmap? {
        // Null when the wallpaper has no static image, for instance a live wallpaper.
        val file = WallpaperManager.getInstance(context).getWallpaperFile(WallpaperManager.FLAG_SYSTEM) ?: return null
        // use closes the stream even if decoding throws; undecodable data gives null.
        return ParcelFileDescriptor.AutoCloseInputStream(file).use { BitmapFactory.decodeStream(it) }
    }

    /** Set by the widget's provider when it is added to or removed from the home screen. */
    @JvmStatic
    fun isWidgetAdded(): Boolean = DramaPrefs.isWidgetAdded()
}
