/*
 * Replaces WallpaperService.Engine's isPreview and getSurfaceHolder so an engine can draw
 * off-screen under Robolectric. show builds an engine, sets its preview flag and frame folder,
 * sizes the holder's bitmap, then calls onCreate and makes the engine visible. holderOf reaches
 * the same holder afterwards, to read posted counts and frames.
 */
package com.branevan.game.commongamenew.drama.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.service.wallpaper.WallpaperService
import android.view.Surface
import android.view.SurfaceHolder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import java.io.File

/**
 * Plays the window system's part for a wallpaper engine, which Robolectric lacks: the preview flag, and a
 * surface whose canvas draws into a bitmap (each posted frame is kept, and written as a PNG when [frames] is set).
 */
@Implements(WallpaperService.Engine::class)
class ShadowWallpaperEngine {
    /**
     * Read by the engine through isPreview; show sets it before onCreate, so the first draw
     * already sees it.
     */
    var preview = false
    val holder = BitmapSurfaceHolder()

    @Implementation
    fun isPreview(): Boolean = preview

    @Implementation
    fun getSurfaceHolder(): SurfaceHolder = holder

    class BitmapSurfaceHolder : SurfaceHolder {
        var frames: File? = null
        var posted = 0
        var lastFrame: Bitmap? = null
        /**
         * Null until size is called; lockCanvas, unlockCanvasAndPost and getSurfaceFrame all need
         * it set first.
         */
        private var bitmap: Bitmap? = null

        fun size(width: Int, height: Int) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }

        /**
         * Each lock clears the one shared bitmap to black, so a frame shows only what was drawn
         * since that lock.
         */
        override fun lockCanvas(): Canvas = Canvas(bitmap!!.apply { eraseColor(Color.BLACK) })
        override fun lockCanvas(dirty: Rect?): Canvas = lockCanvas()
        override fun unlockCanvasAndPost(canvas: Canvas) {
            // The copy keeps the posted frame apart from the bitmap, which the next lock clears;
            // with posted at 7 the file is frame-007.png.
            posted++
            lastFrame = bitmap!!.copy(Bitmap.Config.ARGB_8888, false)
            frames?.let { dir ->
                dir.mkdirs()
                File(dir, "frame-%03d.png".format(posted)).outputStream().use {
                    lastFrame!!.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
        }

        override fun getSurfaceFrame() = Rect(0, 0, bitmap!!.width, bitmap!!.height)
        /**
         * No real surface exists, and the callback, size and format calls below are ignored.
         */
        override fun getSurface(): Surface? = null
        override fun isCreating() = false
        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
    }

    companion object {
        /** Makes an engine of [service] and shows it, on a surface of the display's size, as preview or home screen. */
        fun show(service: MyWallpaperService, preview: Boolean, frames: File? = null): WallpaperService.Engine {
            val engine = service.onCreateEngine()
            val shadow = Shadow.extract<ShadowWallpaperEngine>(engine)
            shadow.preview = preview
            shadow.holder.frames = frames
            val metrics = service.resources.displayMetrics
            // Adding the navigation bar's height makes the surface as tall as the whole display,
            // e.g. 1920 plus 126 gives 2046 rows.
            val navigationBar = service.resources.getDimensionPixelSize(
                service.resources.getIdentifier("navigation_bar_height", "dimen", "android"))
            shadow.holder.size(metrics.widthPixels, metrics.heightPixels + navigationBar)
            // onCreate runs only after the shadow is set up, so the engine sees the preview flag
            // and a sized surface.
            engine.onCreate(shadow.holder)
            engine.onVisibilityChanged(true)
            return engine
        }

        fun holderOf(engine: WallpaperService.Engine) = Shadow.extract<ShadowWallpaperEngine>(engine).holder
    }
}
