package com.branevan.game.commongamenew.drama.receiver

import android.appwidget.AppWidgetProvider
import android.content.Context
import unnamed.DramaPrefs

/** The app's home-screen widget (layout widget_wake); notes whether one is on the home screen. */
class WakeWidgetProvider : AppWidgetProvider() {
    /**
     * Runs when the first instance of the widget is placed.
     */
    override fun onEnabled(context: Context) {
        DramaPrefs.setWidgetAdded(true)
    }

    /**
     * Runs once the last instance of the widget is removed.
     */
    override fun onDisabled(context: Context) {
        DramaPrefs.setWidgetAdded(false)
    }
}
