/*
 * Checks what MyWallpaperService's engine draws and that the widget helper pins one widget. Each
 * drawing test shows an engine through ShadowWallpaperEngine and reads the pixel at the centre of
 * the last posted frame, so the expected colour is what the engine drew there last.
 */
package com.branevan.game.commongamenew.drama.service

import android.app.WallpaperManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.branevan.game.commongamenew.drama.helper.WakeWidgetHelper
import com.branevan.game.commongamenew.drama.receiver.WakeWidgetProvider
import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWallpaperEngine::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperEngineTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a freshly created service.
     */
    private val service = Robolectric.buildService(MyWallpaperService::class.java).create().get()

    private fun centre(engine: android.service.wallpaper.WallpaperService.Engine): Int {
        val frame = ShadowWallpaperEngine.holderOf(engine).lastFrame!!
        return frame.getPixel(frame.width / 2, frame.height / 2)
    }

    @Test
    fun thePreviewDrawsTheRedPacketBackground() {
        val engine = ShadowWallpaperEngine.show(service, preview = true)
        assertEquals(Color.rgb(200, 30, 40), centre(engine))
    }

    @Test
    fun theHomeScreenDrawsTheUsersWallpaper() {
        // A 160 by 240 teal bitmap becomes the system wallpaper; the home engine's centre pixel
        // must carry that colour.
        val wallpaper = Bitmap.createBitmap(160, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(0, 128, 128)) }
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper)
        val engine = ShadowWallpaperEngine.show(service, preview = false)
        assertEquals(Color.rgb(0, 128, 128), centre(engine))
    }

    @Test
    fun theWidgetIsOfferedToTheLaunchersPinRequest() {
        val app = RuntimeEnvironment.getApplication()
        val manager = AppWidgetManager.getInstance(app)
        // Pin support must be switched on in the shadow before the helper asks to pin the widget.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        WakeWidgetHelper.addWakeWidget(app)
        assertEquals(1, manager.getAppWidgetIds(ComponentName(app, WakeWidgetProvider::class.java)).size)
    }
}
