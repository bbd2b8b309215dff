/*
 * Asks the launcher to pin the app's home-screen widget, and does nothing where the platform or
 * launcher can't pin.
 */
package com.branevan.game.commongamenew.drama.helper

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import com.branevan.game.commongamenew.drama.receiver.WakeWidgetProvider

object WakeWidgetHelper {
    /** Asks the launcher to pin the app's widget to the home screen. */
    @JvmStatic
    fun addWakeWidget(context: Context) {
        // Pin requests exist only from Android O (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = AppWidgetManager.getInstance(context)
        if (manager.isRequestPinAppWidgetSupported) {
            // No extras or success callback are passed, so the app isn't told whether the user
            // accepted.
            manager.requestPinAppWidget(ComponentName(context, WakeWidgetProvider::class.java), null, null)
        }
    }
}
