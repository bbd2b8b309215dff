/*
 * Runs the SDK against a test server started once for the class; its URL goes into the
 * smantifraud.server system property and into each start's options. Each test starts the SDK with
 * a callback that queues the device id, or error and its code, in told, then waits on that queue
 * or polls with waitFor.
 */
package com.ishumei.smantifraud.config

import android.content.Context
import com.ishumei.smantifraud.SmAntiFraud
import com.ishumei.smantifraud.deviceid.sources.DeviceIdManager
import com.ishumei.smantifraud.deviceid.sources.FileIdSource
import com.ishumei.smantifraud.deviceid2.AppContextHolder
import com.ishumei.smantifraud.deviceid2.RequestThrottle
import com.ishumei.smantifraud.recordedPerWindow
import com.ishumei.smantifraud.server.StandInServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The SDK's jobs against the stand-in server; the app's own start is pointed at it too. */
@RunWith(RobolectricTestRunner::class)
class AntiFraudServerJobsTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Set before any test runs, so the app's own start reaches this server too; it is
            // cleared before the server stops.
            server = StandInServer()
            System.setProperty("smantifraud.server", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("smantifraud.server")
            server.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val told = LinkedBlockingQueue<String>()

    private fun start() = SmAntiFraud.create(app, SmAntiFraud.SmOption(app.packageName, "app-key", "public-key", "test", server.url()),
        object : SmAntiFraud.IDeviceIdCallback {
            override fun onSuccess(deviceId: String) { told.add(deviceId) }
            override fun onError(code: Int) { told.add("error $code") }
        })

    /**
     * Retries what every 20 ms for up to 20 seconds and returns its first non-null result, else
     * fails with timed out.
     */
    private fun <T> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun theServerIdIsFetchedItsLimitsAppliedAndTheCallbackTold() {
        // A server limit of 3 must reach the throttle, so recordedPerWindow then counts 3 per
        // window.
        server.maxRequests = 3
        start()
        val id = told.poll(20, TimeUnit.SECONDS)!!
        // The callback gets BQ== plus an id the server assigned, and the device-id file also holds
        // a server-assigned id.
        assertTrue(id, id.startsWith("BQ==") && server.assignedIds.contains(id.removePrefix("BQ==")))
        assertTrue(server.assignedIds.contains(FileIdSource(File(app.filesDir, SmAntiFraud.DEVICE_ID_FILE).path).id))
        assertEquals("BQ==" + AppContextHolder.deviceId, DeviceIdManager.getDeviceId())
        assertEquals(3, recordedPerWindow(RequestThrottle.getInstance()))
    }

    @Test
    fun aRefusedRequestReportsItsError() {
        start()
        // An unpacked body makes the server refuse, which the callback reports as error -3 and the
        // server records among its reports.
        ServerIdFetcher.getInstance().fetchServerId(server.url() + SmAntiFraud.DEVICE_ID_PATH, "not packed")
        waitFor { told.poll(20, TimeUnit.SECONDS)?.takeIf { it == "error -3" } }
        waitFor { server.reports.firstOrNull { it == "not packed" } }
    }

    @Test
    fun theRemoteConfigIsFetchedThenStopsAtItsHiddenKeysAndTheEarlierOneStays() {
        // The server hands out a small config, whose decoding must still stop at the empty hidden
        // keys.
        server.config = "{\"s\":1}"
        // A config kept before, under RemoteConfig's (empty) hidden prefs name and key.
        val prefs = app.getSharedPreferences("", Context.MODE_PRIVATE)
        prefs.edit().putString("", "earlier").commit()
        start() // the config request, then the device-id request, on the SDK's one request thread
        assertNotNull(told.poll(20, TimeUnit.SECONDS))
        // Decoding stops: length and payload are read under the same empty key, and the AES key is empty.
        assertEquals("earlier", prefs.getString("", null))
        assertNull(RemoteConfig.getInstance().config)
    }
}
