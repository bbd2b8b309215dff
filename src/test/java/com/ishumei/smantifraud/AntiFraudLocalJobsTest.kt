/*
 * Exercises the SDK's local work without a server: choosing the device id, packing the fingerprint
 * payload, the request throttle's window, the stored config, session ids and launch count, and the
 * vendor id readers over content provider and bound service shadows. recordedPerWindow is shared
 * with the server test, which uses it to check a limit the server sets.
 */
package com.ishumei.smantifraud

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Binder
import android.os.Parcel
import com.ishumei.smantifraud.config.DeviceInfo
import com.ishumei.smantifraud.deviceid.ContentProviderIdReader
import com.ishumei.smantifraud.deviceid.CursorIdReader
import com.ishumei.smantifraud.deviceid.ServiceBinderIdReader
import com.ishumei.smantifraud.deviceid.ServiceIdReader
import com.ishumei.smantifraud.deviceid.sources.ConstantIdSource
import com.ishumei.smantifraud.deviceid.sources.DeviceIdManager
import com.ishumei.smantifraud.deviceid.sources.FileIdSource
import com.ishumei.smantifraud.deviceid2.AppContextHolder
import com.ishumei.smantifraud.deviceid2.LaunchCounter
import com.ishumei.smantifraud.deviceid2.RequestThrottle
import com.ishumei.smantifraud.deviceid2.SessionStore
import com.ishumei.smantifraud.deviceid2.ConfigStore
import com.ishumei.smantifraud.util.CodecUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import java.io.File

/** Records taken in the throttle's window between two resets. */
fun recordedPerWindow(throttle: RequestThrottle): Int {
    // First spins until tryAcquire succeeds, so counting starts right after a window reset; more
    // than 200 failures fail the test.
    var guard = 0
    while (!throttle.tryAcquire()) if (++guard > 200) fail("the window never resets")
    var recorded = 0
    // Then counts failed acquisitions until one succeeds again: those are the records the window
    // kept, e.g. limits of 10 and 2 give 2.
    while (true) {
        Thread.sleep(2) // each record is a distinct millisecond
        if (throttle.tryAcquire()) return recorded
        if (++recorded > 200) fail("the window never fills")
    }
}

/** The SDK's local jobs, after the app's own start (no server: its requests fail quietly). */
@RunWith(RobolectricTestRunner::class)
class AntiFraudLocalJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theDeviceIdComesFromTheCacheTheFileTheLegacyIdOrABuiltFingerprintInThatOrder() {
        // Clearing the cached id makes getDeviceId fall through to building a fingerprint: the
        // Aw== prefix followed by the encoded device facts.
        AppContextHolder.deviceId = null
        val fingerprint = DeviceIdManager.getDeviceId()
        assertTrue(fingerprint.startsWith("Aw=="))
        val facts = JSONObject(String(CodecUtil.decode(fingerprint.removePrefix("Aw=="))))
        assertEquals(app.filesDir.toString(), facts.getString("filesDir"))

        // A saved legacy id wins over the fingerprint and keeps the Aw== prefix.
        ConstantIdSource().saveId("legacy-id")
        assertEquals("Aw==legacy-id", DeviceIdManager.getDeviceId())

        // An id in the device-id file wins over the legacy one, switches the prefix to BQ== and is
        // cached in AppContextHolder.
        FileIdSource(File(app.filesDir, SmAntiFraud.DEVICE_ID_FILE).path).saveId("file-id")
        assertEquals("BQ==file-id", DeviceIdManager.getDeviceId())
        assertEquals("file-id", AppContextHolder.deviceId)

        // A cached id wins over the file, so the cache is checked first.
        AppContextHolder.deviceId = "cached-id"
        assertEquals("BQ==cached-id", DeviceIdManager.getDeviceId())
    }

    @Test
    fun theFingerprintPayloadIsPackedWithTheDeviceFacts() {
        // buildQuery packs the request under data; CodecUtil.decode unpacks it back to JSON text.
        val packed = JSONObject(DeviceInfo.getInstance().buildQuery(0))
        val request = JSONObject(String(CodecUtil.decode(packed.getString("data"))))
        // Every key of the request is the same empty hidden string: the last one put, the events, stays.
        val event = request.getJSONArray("").getJSONObject(0)
        assertEquals(app.filesDir.toString(), event.getString("filesDir"))
        assertEquals(app.packageName, event.getJSONObject("appInfo").getString("package"))
    }

    @Test
    fun theThrottleRecordsUpToItsMaximumInItsWindowThenHandsThemOn() {
        val throttle = RequestThrottle.getInstance()
        // With a maximum of 2 per window, two records are kept between resets; draining hands both
        // on once, then nothing.
        throttle.setLimits(10, 2)
        assertEquals(2, recordedPerWindow(throttle))
        assertEquals(2, throttle.drainPending().size)
        assertTrue(throttle.drainPending().isEmpty())
    }

    @Test
    fun theStoredConfigTheSessionIdAndTheLaunchCountAreKept() {
        ConfigStore.setConfig(app, "token-1")
        assertEquals("token-1", ConfigStore.getConfig(app))

        // Session ids are numeric strings that rise by one on each call.
        val session = SessionStore.getInstance().nextSessionId().toInt()
        assertEquals((session + 1).toString(), SessionStore.getInstance().nextSessionId())

        // The count is stored in SharedPreferences under file and key JhsE; a second call in the
        // same process returns the same value rather than counting again.
        val launches = LaunchCounter.incrementLaunchCount(app)
        assertEquals(launches, app.getSharedPreferences("JhsE", Context.MODE_PRIVATE).getInt("JhsE", 0))
        assertEquals(launches, LaunchCounter.incrementLaunchCount(app))
    }

    @Test
    fun theVendorIdReadersReadThroughTheProviderAndServiceShadows() {
        // The providers answer under the code's hidden literals as they stand.
        val resolver = shadowOf(app.contentResolver)
        resolver.setCursor(Uri.parse("JAEJNRQcDklXRTpeX1QlXzEBSTccAVQ6HDorXkQTN1M1QS4lFBwOGh4DPEN7Hnx5Bicj"), cursor("MQ8LNBQ=", "provider-id"))
        resolver.setCursor(Uri.parse(""), cursor("", "cursor-id"))
        assertEquals("provider-id", ContentProviderIdReader(app).getId())
        assertEquals("cursor-id", CursorIdReader(app).getId())

        // The binder answers only transaction code 3, writing a no-exception header then the id
        // string, the layout an AIDL reply uses.
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                if (code != 3) return false
                reply!!.writeNoException()
                reply.writeString("service-id")
                return true
            }
        }
        // Binding then connects at once, to this binder registered for the vendor component.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName("vendor", "vendor.IdService"), service)
        assertEquals("service-id", ServiceBinderIdReader(app).getId())
        assertEquals("service-id", ServiceIdReader(app).getId())
    }

    @Test
    fun theVendorIdReadersGiveEmptyForAnEmptyProviderOrAServiceThatDoesNotConnect() {
        shadowOf(app.contentResolver).setCursor(
            Uri.parse("JAEJNRQcDklXRTpeX1QlXzEBSTccAVQ6HDorXkQTN1M1QS4lFBwOGh4DPEN7Hnx5Bicj"),
            RoboCursor().apply { setColumnNames(listOf("MQ8LNBQ=")) })
        // A provider cursor with the column but no rows gives an empty id.
        assertEquals("", ContentProviderIdReader(app).getId())

        // The connection is delivered on this (main) thread, which waits in getId.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName("vendor", "vendor.IdService"), Binder())
        // The registered binder is a plain Binder that answers no transaction, and the reader must
        // still return empty.
        assertEquals("", ServiceBinderIdReader(app).getId())
    }

    /**
     * Builds a one-column, one-row cursor holding the value.
     */
    private fun cursor(column: String, value: String) = RoboCursor().apply {
        setColumnNames(listOf(column))
        setResults(arrayOf(arrayOf<Any>(value)))
    }
}
