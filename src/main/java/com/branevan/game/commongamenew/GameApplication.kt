package com.branevan.game.commongamenew

import android.app.Application
import android.content.Context
import com.ishumei.smantifraud.SmAntiFraud

/** The app's application class: where the app sets its parts going. */
class GameApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        startAntiFraud()
    }

    /** Sets the anti-fraud SDK going; its server address is the `smantifraud.server` setting. */
    private fun startAntiFraud() {
        val option = SmAntiFraud.SmOption(packageName, "", "", "default", System.getProperty("smantifraud.server"))
        SmAntiFraud.create(this, option, null)
    }

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }
}
