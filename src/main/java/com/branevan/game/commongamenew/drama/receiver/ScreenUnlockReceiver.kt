package com.branevan.game.commongamenew.drama.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.json.JSONObject
import unnamed.EventDispatcher

/** Hears the screen's lock and unlock and hands them on as a wallpaper event. */
class ScreenUnlockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val event = JSONObject()
            .put(EventDispatcher.TYPE_KEY, EventDispatcher.wallpaperEventType())
            .put(LOCKED_KEY, intent.action != Intent.ACTION_USER_PRESENT)
        EventDispatcher.dispatch(event)
    }

    companion object {
        const val LOCKED_KEY = "locked"
    }
}
