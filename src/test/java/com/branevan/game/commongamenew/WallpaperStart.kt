package com.branevan.game.commongamenew

import android.app.KeyguardManager
import android.app.WallpaperManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import com.branevan.game.commongamenew.drama.service.MyWallpaperService
import com.branevan.game.commongamenew.drama.service.ShadowWallpaperEngine
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import unnamed.EventDispatcher
import unnamed.StringDecoder
import java.io.File

/**
 * The app's start under Robolectric, as Android would run it: GameApplication from the manifest, the wallpaper
 * service created, a preview engine and a home-screen engine shown, touches, a lock and an unlock, and an app event
 * delivered. Each posted frame goes to target/wallpaper-frames/<engine>/frame-NNN.png.
 * Run: mvn -B test -Dtest=WallpaperStart
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWallpaperEngine::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperStart {
    private val out = File("target/wallpaper-frames")

    @Test
    fun run() {
        // Log output goes to the console while the test runs.
        ShadowLog.stream = System.out
        // Frames from an earlier run would mix with this one's.
        out.deleteRecursively()
        val app = RuntimeEnvironment.getApplication()
        println("app: ${app.javaClass.name}")

        // The user's home-screen wallpaper, and a launcher that takes pin requests.
        val wallpaper = Bitmap.createBitmap(160, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(0, 128, 128)) }
        WallpaperManager.getInstance(app).setBitmap(wallpaper)
        val widgets = AppWidgetManager.getInstance(app)
        // The launcher accepts pin requests, so widget pinning can succeed.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true)

        val service = Robolectric.buildService(MyWallpaperService::class.java).create().get()
        val preview = ShadowWallpaperEngine.show(service, preview = true, frames = File(out, "preview"))
        val home = ShadowWallpaperEngine.show(service, preview = false, frames = File(out, "home"))

        // A drag, then a tap, on the ball's place at the right edge, 70 % down the screen.
        val frame = ShadowWallpaperEngine.holderOf(home).surfaceFrame
        val x = frame.width() - 20f
        val y = frame.height() * 0.7f + 20f
        // Actions 0, 2 and 1 are down, move and up: a 120 px drag, then a tap 20 px below where it
        // ended. On a 1080x1920 surface this starts at 1060, 1364.
        for ((action, at) in listOf(0 to y, 2 to y + 60f, 2 to y + 120f, 1 to y + 120f, 0 to y + 140f, 1 to y + 140f)) {
            val time = SystemClock.uptimeMillis()
            home.onTouchEvent(MotionEvent.obtain(time, time, action, x, at, 0))
        }
        // Two seconds of main-looper time let delayed posts from the touches run.
        shadowOf(app.mainLooper).idleFor(java.time.Duration.ofSeconds(2))

        // Lock, then unlock, the screen.
        val keyguard = shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
        // The keyguard state is set before each broadcast, so receivers see the matching lock
        // state.
        keyguard.setKeyguardLocked(true)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        keyguard.setKeyguardLocked(false)
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(app.mainLooper).idle()
        // idle runs only the main looper; the sleep gives background work time to finish.
        Thread.sleep(3500)

        // An app event.
        EventDispatcher.dispatch(JSONObject().put(StringDecoder.decode(""), EventDispatcher.wallpaperEventType()))

        for ((name, engine) in listOf("preview" to preview, "home" to home)) {
            println("$name engine: ${ShadowWallpaperEngine.holderOf(engine).posted} frame(s) in ${File(out, name)}")
        }
        println("widgets pinned: ${widgets.installedProviders.size} provider(s), ids ${widgets.getAppWidgetIds(
            android.content.ComponentName(app, com.branevan.game.commongamenew.drama.receiver.WakeWidgetProvider::class.java)).toList()}")
    }
}
