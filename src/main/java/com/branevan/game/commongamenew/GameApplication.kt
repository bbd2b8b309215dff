package com.branevan.game.commongamenew

import android.app.Application
import android.content.Context
import com.ishumei.smantifraud.SmAntiFraud
import com.norvabex.sspsdk.QySdkConfig
import com.norvabex.sspsdk.ads.SdkConfig
import com.norvabex.sspsdk.appcache.DeviceInfo
import com.norvabex.sspsdk.util.AppContext

/** The app's application class: where the app sets its parts going. */
class GameApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before the SDKs start. getContext() throws if it is read before this line has run,
        // because the lateinit field is still unset.
        context = this
        initAdSdk()
        startAntiFraud()
    }

    /** Starts the bundled ad SDK. */
    private fun initAdSdk() {
        AppContext.init(this, null)
        SdkConfig.init(QySdkConfig.Builder().appName(getString(R.string.app_name)).build())
        DeviceInfo.getInstance().init()
    }

    /** Sets the anti-fraud SDK going; its server address is the `smantifraud.server` setting. */
    private fun startAntiFraud() {
        // appKey and key are empty and channel is "default". If the property is unset, the server
        // address is null and getUrl gives "null/config".
        val option = SmAntiFraud.SmOption(packageName, "", "", "default", System.getProperty("smantifraud.server"))
        // The callback is null, so nothing is told the device id the server assigns.
        SmAntiFraud.create(this, option, null)
    }

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }
}
