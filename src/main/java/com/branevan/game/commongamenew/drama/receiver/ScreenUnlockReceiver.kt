package com.branevan.game.commongamenew.drama.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.json.JSONObject
import unnamed.EventDispatcher
import unnamed.StringDecoder

/** Hears the screen's lock and unlock and hands them on as a wallpaper event. */
class ScreenUnlockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The second value is false only for ACTION_USER_PRESENT (an unlock) and true for every
        // other action.
        val event = JSONObject()
            .put(StringDecoder.decode(""), EventDispatcher.wallpaperEventType())
            .put(StringDecoder.decode(""), intent.action != Intent.ACTION_USER_PRESENT)
        EventDispatcher.dispatch(event)
    }
}
