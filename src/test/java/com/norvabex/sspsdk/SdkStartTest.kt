package com.norvabex.sspsdk

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Looper
import com.norvabex.sspsdk.ads.SdkConfig
import com.norvabex.sspsdk.appcache.DeviceInfo
import com.norvabex.sspsdk.appcache.SimulatorDetector
import com.norvabex.sspsdk.remote.SimulatorDetectService
import com.norvabex.sspsdk.storage.LocalStorage
import com.norvabex.sspsdk.util.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** The app's start sets the SDK going: its context, its settings, device info and the emulator check. */
@RunWith(RobolectricTestRunner::class)
class SdkStartTest {
    @Test
    fun theAppsStartInitialisesTheSdk() {
        // Robolectric has already run the application's start, which set the SDK going.
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getAppContext())
        assertTrue(AppContext.isMainProcess())
        assertEquals(false, SdkConfig.isDebug())
    }

    @Test
    fun deviceIdsFollowWhatTheAppAllowsAndFallBack() {
        // Replaced only for this test and restored in finally, so other tests see the default.
        SdkConfig.customMade = object : QyCustomMade() {
            override fun isCanUsePhoneIMEI() = false
            override fun isCanUsePhoneAndroidId() = false
            override fun getDevAndroidId() = "app-given-id"
        }
        try {
            // The storage keys are hidden (all empty): clear the one shared key that other values were kept under.
            LocalStorage.getInstance(RuntimeEnvironment.getApplication()).putString("", "")
            val info = DeviceInfo.getInstance()
            // No IMEI may be read and the app gives none: the device id falls back to the app's Android id.
            assertEquals("app-given-id", info.deviceId)
            assertEquals("app-given-id", info.androidId)
            // The system property that the user agent is built from is hidden: it falls back to the build's fields.
            assertTrue(info.userAgent.contains(Build.VERSION.RELEASE))
            // The user agent holds the model in lower case.
            assertTrue(info.userAgent.contains(Build.MODEL.lowercase()))
        } finally {
            SdkConfig.customMade = null
        }
    }

    @Test
    fun theEmulatorCheckBindsItsServiceOnTheFirstResumedActivity() {
        val app = RuntimeEnvironment.getApplication()
        // A fingerprint of the emulator kind, for the check to flag.
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:15")
        // bindService is answered with the real service's binder.
        val binder = Robolectric.buildService(SimulatorDetectService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SimulatorDetectService::class.java), binder)

        // setup takes the activity through create, start and resume, which is the first resume
        // that starts the check.
        Robolectric.buildActivity(Activity::class.java).setup()
        // Delivers the bind and the check's answer.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(SimulatorDetector.getInstance().isSimulatorDetected)
        // It unbinds once it has its answer.
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
    }

    @Test
    fun aForegroundListenerIsToldWhetherTheAppIsInTheBackground() {
        // Reset, so this test's activity is the first one counted whatever earlier tests left
        // behind.
        AppContext::class.java.getDeclaredField("activityCount").apply { isAccessible = true }.setInt(null, 0)
        val background = mutableListOf<Boolean>()
        AppContext.addForegroundListener { background.add(it) }
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        // Background at first, foreground while the activity runs, and background after it stops.
        assertEquals(listOf(true, false, true), background)
    }
}
