package com.branevan.game.commongamenew

import android.app.Application
import android.content.Context

/** The app's application class: where the app sets its parts going. */
class GameApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }
}
