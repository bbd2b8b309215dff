package com.branevan.game.commongamenew.drama.service

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder

import com.branevan.game.commongamenew.GameApplication
import com.branevan.game.commongamenew.R
import com.branevan.game.commongamenew.drama.helper.WakeWidgetHelper
import com.branevan.game.commongamenew.drama.receiver.ScreenUnlockReceiver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.EventDispatcher
import unnamed.JsonEventListener
import unnamed.LogHelper
import unnamed.ScreenUtils
import unnamed.StringDecoder
import unnamed.SystemBarUtils
import unnamed.WallpaperHelper
import unnamed.WidgetSwitch

class MyWallpaperService : WallpaperService(), JsonEventListener {
    private var engine: WallpaperEngine? = null

    override fun getType(json: JSONObject): String {
        return super.getType(json)
    }

    override fun onEvent(data: JSONObject) {
        val event = data.getString(StringDecoder.decode(""))
        if (event == EventDispatcher.wallpaperEventType()) {
            if (!data.getBoolean(StringDecoder.decode(""))) {
                engine?.setActive()
                engine?.onVisibilityChanged(true)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        val intentFilter = IntentFilter().apply {
            addAction(StringDecoder.decode(""))
            addAction(StringDecoder.decode(""))
        }
        screenUnlockReceiver = ScreenUnlockReceiver()
        registerReceiver(screenUnlockReceiver, intentFilter)

        EventDispatcher.register(this)

        LogHelper.log(
            StringDecoder.decode(""),
            message = StringDecoder.decode("")
        )
    }

    override fun onCreateEngine(): Engine {
        engine = WallpaperEngine()
        return engine!!
    }

    private var screenUnlockReceiver: ScreenUnlockReceiver? = null

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.unregister(this)
        unregisterReceiver(screenUnlockReceiver)
    }

    inner class WallpaperEngine : Engine() {
        private var screenWidth = 0
        private var screenHeight = 0
        private var touchY = 0f
        private var pressed = false
        private var dragged = false
        private var ballBitmap: Bitmap? = null
        private var ballBitmapAlt: Bitmap? = null
        private var background: Bitmap? = null
        private var ballY = 0f
        private var ballX = 0f
        private var ballHeight = 0
        private var ballWidth = 0
        private var lastTapTime = 0L
        private var displayNumber = 3
        private var animating = false

        private val paint = Paint()
        private var textOffset = 5
        private var active = true

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            this.setTouchEventsEnabled(true)

            screenWidth = ScreenUtils.getScreenWidth(GameApplication.getContext())
            screenHeight =
                ScreenUtils.getScreenHeight(GameApplication.getContext()) + SystemBarUtils.getNavigationBarHeight(GameApplication.getContext())
            ballY = (screenHeight * 0.7).toFloat()
            touchY = ballY

            paint.color = Color.WHITE
            paint.textSize = ScreenUtils.spToPx(GameApplication.getContext(), 15)
            paint.isAntiAlias = true
            textOffset = ScreenUtils.dpToPx(GameApplication.getContext(), 15)
        }

        override fun onTouchEvent(event: MotionEvent) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {//按下
                    if (event.x >= ballX && event.y > ballY && event.y < ballY + ballHeight) {//按下球壁纸
                        this.touchY = event.y
                        pressed = true
                    }
                }

                MotionEvent.ACTION_MOVE -> {//移动
                    if (event.y > touchY && event.y - touchY > 10) {
                        dragged = true
                    }
                    if (event.y < touchY && touchY - event.y > 10) {
                        dragged = true
                    }
                    if (pressed && dragged) {
                        ballY = if ((event.y + ballHeight) >= screenHeight) {
                            (screenHeight - ballHeight).toFloat()
                        } else {
                            event.y
                        }
                        drawFrame()
                    }
                }

                MotionEvent.ACTION_UP -> {//放开
                    if (!dragged && pressed && System.currentTimeMillis() - lastTapTime > 10000) {
                        if (event.x > (ballWidth - 50) && event.x < ballWidth && event.y > ballY && event.y < (ballHeight / 2 + ballY)) {
                            WallpaperHelper.onBallClosed()
                            drawFrame()
                        } else {
                            if (ballWidth == 0 && !animating) {
                                startBallAnimation()
                            }
                            WallpaperHelper.onBallClicked(GameApplication.getContext())
                        }
                        lastTapTime = System.currentTimeMillis()
                    }
                    dragged = false
                    pressed = false
                }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                displayNumber = (2..9).random()
                drawFrame()

                scheduleScreenUnlockCheck()
            }
        }

        fun setActive() {
            active = true
        }

        private fun drawBackground(canvas: Canvas) {
            if (isPreview) {
                val background = BitmapFactory.decodeResource(
                    GameApplication.getContext().resources,
                    R.mipmap.wallpaper_red_packet
                )
                val scaleWidth: Float = screenWidth.toFloat() / background.width
                val scaleHeight: Float = screenHeight.toFloat() / background.height
                val scale: Float = scaleWidth.coerceAtLeast(scaleHeight)
                val matrix = Matrix().apply {
                    postScale(scale, scale)
                }
                canvas.drawBitmap(
                    Bitmap.createBitmap(
                        background,
                        0,
                        0,
                        background.width,
                        background.height,
                        matrix,
                        true
                    ), 0f, 0f, null
                )
            } else {
                if (this.background == null) {
                    this.background = WallpaperHelper.loadWallpaper(GameApplication.getContext())

                    this.background?.let { wallpaper ->
                        val scaleWidth: Float = screenWidth.toFloat() / wallpaper.width
                        val scaleHeight: Float = screenHeight.toFloat() / wallpaper.height
                        val scale: Float = scaleWidth.coerceAtLeast(scaleHeight)
                        val matrix = Matrix().apply {
                            postScale(scale, scale)
                        }

                        this.background =
                            Bitmap.createBitmap(wallpaper, 0, 0, wallpaper.width, wallpaper.height, matrix, true)
                    }
                }
                canvas.drawBitmap(this@WallpaperEngine.background!!, 0f, 0f, null)
            }
        }

        private fun loadBallBitmap(): Bitmap? {
            if (!WallpaperHelper.isBallEnabled()) return null
            if (ballBitmap == null) {
                ballBitmap = BitmapFactory.decodeResource(
                    GameApplication.getContext().resources,
                    if (WallpaperHelper.isMessageStyle()) R.mipmap.wallpaper_ball_msg else R.mipmap.wallpaper_ball_red_packet
                )
            }
            LogHelper.log(
                StringDecoder.decode(""),
                message = StringDecoder.decode("")
            )
            return ballBitmap
        }

        private fun loadBallBitmapAlt(): Bitmap? {
            if (!WallpaperHelper.isAltStyleEnabled()) return null

            if (!WallpaperHelper.canShowAltBall()) {
                return null
            }
            if (ballBitmapAlt == null) {
                ballBitmapAlt = BitmapFactory.decodeResource(
                    GameApplication.getContext().resources,
                    R.mipmap.wallpaper_ball_style_two
                )
            }
            WallpaperHelper.onAltBallShown()
            LogHelper.log(
                StringDecoder.decode(""),
                message = StringDecoder.decode("")
            )
            return ballBitmapAlt
        }

        private fun drawBall(canvas: Canvas) {
            loadBallBitmap()?.let { ball ->
                ballHeight = ball.height
                ballWidth = 0
                ballX = (screenWidth - ball.width).toFloat()
                canvas.drawBitmap(ball, ballX, ballY, null)

                if (WallpaperHelper.isMessageStyle()) {
                    canvas.drawText(
                        "$displayNumber",
                        (screenWidth - textOffset).toFloat(),
                        ballY + textOffset,
                        paint
                    )
                }
                WallpaperHelper.onBallShown()
            }
        }

        @SuppressLint("Recycle")
        private fun startBallAnimation() {
            animating = true

            val ani = BitmapFactory.decodeResource(
                GameApplication.getContext().resources,
                R.mipmap.wallpaper_ball_ani
            )

            ValueAnimator.ofInt(0, ani.width).apply {
                addUpdateListener { animator ->
                    val x = animator.animatedValue as Int

                    surfaceHolder?.let {
                        val canvas = it.lockCanvas()
                        try {
                            drawBackground(canvas)
                            canvas.drawBitmap(ani, (screenWidth - x).toFloat(), ballY, null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            try {
                                it.unlockCanvasAndPost(canvas)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animating = false
                    }
                })
                duration = 1500
                start()
            }
        }

        private fun drawFrame() {
            surfaceHolder?.let {
                val canvas = it.lockCanvas()
                try {
                    drawBackground(canvas)
                    drawContent(canvas)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        it.unlockCanvasAndPost(canvas)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        private fun drawContent(canvas: Canvas) {
            if (isPreview) return
            val keyguardManager =
                this@MyWallpaperService.getSystemService(StringDecoder.decode("LAseJgQTCBc=")) as KeyguardManager
            if (keyguardManager.isKeyguardLocked) {
                active = false
                return
            }

            val inEarlyHours = WallpaperHelper.isInHourRange(0, 14, single = false)
            val inLateHours = !inEarlyHours && WallpaperHelper.isInHourRange(18, 23, single = false)
            val inAfternoonHours = WallpaperHelper.isInHourRange(15, 17, single = true)

            if (inAfternoonHours) {
                if (WallpaperHelper.isAltStyleEnabled()) {
                    loadBallBitmapAlt()?.let { ballAlt ->
                        ballHeight = ballAlt.height
                        ballWidth = ballAlt.width
                        ballX = 0f
                        canvas.drawBitmap(ballAlt, 0f, ballY, null)
                    }
                } else {
                    drawBall(canvas)
                }
            } else if (inEarlyHours || inLateHours) {
                drawBall(canvas)
            }
        }

        private fun scheduleScreenUnlockCheck() {
            if (isPreview) return
            GlobalScope.launch(Dispatchers.IO) {
                val keyguardManager =
                    this@MyWallpaperService.getSystemService(StringDecoder.decode("LAseJgQTCBc=")) as KeyguardManager
                // wait until the keyguard is dismissed
                while (keyguardManager.isKeyguardLocked) {
                    delay(1000)
                }
                if (!active) {
                    active = true
                    this@WallpaperEngine.onVisibilityChanged(true)
                }
                delay(2000)
                if (WidgetSwitch.isEnabled() && !WallpaperHelper.isWidgetAdded()) {
                    WakeWidgetHelper.addWakeWidget(this@MyWallpaperService)
                }
            }
        }
    }
}
