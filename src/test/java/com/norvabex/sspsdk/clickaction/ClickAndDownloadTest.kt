/*
 * Drives ClickDispatcher with hand-built ads and checks where each click goes: an activity start
 * for the landing page, a deep link resolved by the package manager, or an APK fetch from a local
 * server. It also checks DownloadButtonPresenter with DownloadButtonView through start, progress
 * and cancel, that a DownloadTask started twice fetches once, and that DownloadManager opens an
 * installed app instead of downloading. Download checks count the server's /app.apk requests,
 * polling with waitFor since fetches run on other threads.
 */
package com.norvabex.sspsdk.clickaction

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.norvabex.adserver.StandInAdServer
import com.norvabex.sspsdk.ad.info.AdGroup
import com.norvabex.sspsdk.ad.info.AdInfo
import com.norvabex.sspsdk.ad.info.AdUnit
import com.norvabex.sspsdk.ads.SdkConfig
import com.norvabex.sspsdk.component.button.DownloadButtonView
import com.norvabex.sspsdk.constant.ActionType
import com.norvabex.sspsdk.constant.AdStyle
import com.norvabex.sspsdk.core.download.DownloadManager
import com.norvabex.sspsdk.core.download.DownloadState
import com.norvabex.sspsdk.download.DownloadListener
import com.norvabex.sspsdk.download.DownloadRecord
import com.norvabex.sspsdk.download.DownloadTask
import com.norvabex.sspsdk.exposure.ExposureInfo
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Ad clicks: the landing page, a deep link or an APK download as the ad says; the download button; an installed app. */
@RunWith(RobolectricTestRunner::class)
class ClickAndDownloadTest {
    /**
     * The Robolectric application, used both as the click's context and for reading started
     * activities.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInAdServer()

    @After
    fun stop() = server.stop()

    /** An ad as the parser leaves it, with the fields that the server's hidden keys can't set put in place. */
    private fun ad(info: String, fields: Map<String, Any> = emptyMap()): AdInfo {
        // The group and unit carry fixed values; only the click paths matter here.
        val ad = AdInfo(0, AdGroup(AdUnit("tag", "url", 0), JSONObject()), false, null)
        // The info string goes through parse; fields it cannot set come from the map below.
        ad.parse(JSONObject().put("", JSONObject().put("", info)))
        for ((name, value) in fields) {
            // Fields are looked up by their private names, so a renamed field fails here with
            // NoSuchFieldException.
            AdInfo::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ad, value)
        }
        return ad
    }

    /**
     * extra is set only when given; the install test passes the package name this way.
     */
    private fun click(type: ActionType, actionType: Int = 0, extra: String? = null) =
        ExposureInfo.Builder().setType(type).setActionType(actionType).build().apply { if (extra != null) setExtra(extra) }

    /**
     * Counts both the size request and the body fetch, since both hit the same path.
     */
    private fun apkRequests() = server.requests().filter { it.path == "/app.apk" }

    /**
     * Polls every 50 ms and fails with the message after 20 seconds.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            assertTrue(what, System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun anOpenUrlClickShowsTheLandingPageInTheSdksWebView() {
        val result = ClickDispatcher.dispatchClick(app, ad("https://landing.example/page"), click(ActionType.OPEN_URL))
        // Result 1 is what this OPEN_URL click returns when it starts the detail page.
        assertEquals(1, result)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(QyDetailPageActivityNew::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(QyDetailPageActivityNew::class.java, intent).setup().get()
        // The WebView is the content root's first child here; a change to that view tree breaks
        // these casts.
        val root = page.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup
        val webView = root.getChildAt(0) as WebView
        assertEquals("https://landing.example/page", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aWebAdsLandingPageTakesDownloadsAsTheSdkSettingSays() {
        try {
            // Both settings run in one test; the finally puts the shared static back to false so
            // later tests see that value.
            for (enabled in listOf(true, false)) {
                SdkConfig.downloadEnabled = enabled
                val ad = ad("https://landing.example/page", mapOf("style" to AdStyle.WEB))
                ClickDispatcher.dispatchClick(app, ad, click(ActionType.OPEN_URL))
                val page = Robolectric.buildActivity(QyDetailPageActivityNew::class.java,
                    shadowOf(app).nextStartedActivity).setup().get()
                val root = page.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup
                // For a WEB-style ad the WebView is the root's last child, unlike the plain
                // landing page above.
                val webView = root.getChildAt(root.childCount - 1) as WebView
                // A download listener is attached only when downloadEnabled is true.
                assertEquals(enabled, shadowOf(webView).downloadListener != null)
            }
        } finally {
            SdkConfig.downloadEnabled = false
        }
    }

    @Test
    fun aSpecialCodeClickOpensTheAdsDeepLinkInTheAppThatHandlesIt() {
        // Registers an activity for the deep link, so the dispatcher finds an app that handles it.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("partner://open?id=1")), android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.partner"; name = "Open" }
            })
        // A BLANK style with adCode 3014 and a deep link is the case driven here;
        // dispatchClickStrict returns 4 and starts the link.
        val ad = ad("x", mapOf("style" to AdStyle.BLANK, "adCode" to 3014, "deepLink" to "partner://open?id=1"))
        assertEquals(4, ClickDispatcher.dispatchClickStrict(app, ad, click(ActionType.CLICK)))
        assertEquals("partner://open?id=1", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun aDownloadClickStartsTheApkDownloadFromTheAdsPage() {
        server.serve("/app.apk", ByteArray(4096) { it.toByte() })
        val ad = ad("x", mapOf("style" to AdStyle.WEB, "pageUrl" to server.url() + "/app.apk"))
        // An INSTALL click with the package name as extra returns 2 and starts fetching pageUrl.
        assertEquals(2, ClickDispatcher.dispatchClick(app, ad, click(ActionType.INSTALL, 0, "com.example.app")))
        // The size is asked first, then the download thread fetches the file.
        waitFor("the APK requests") { apkRequests().size >= 2 }
        // Cancels by the same salt as the click's package name, so the download stops after the
        // test.
        DownloadManager.getInstance().cancel(DownloadRecord.DownloadRecordBuilder().setSalt("com.example.app").build(), null)
    }

    @Test
    fun theDownloadButtonStartsTheDownloadShowsItsProgressAndCancelsIt() {
        server.serve("/app.apk", ByteArray(4096))
        val button = DownloadButtonView(app)
        val presenter = DownloadButtonPresenter(button, "list")
        presenter.setDownloadInfo(server.url() + "/app.apk", "Install")
        assertEquals("Install", button.text.toString())

        button.performClick()
        // The click sets DOWNLOADING and shows 0% at once, before any bytes arrive.
        assertEquals(DownloadState.DOWNLOADING, button.status)
        assertEquals("0%", button.text.toString())
        waitFor("the APK requests") { apkRequests().size >= 2 }
        // Runs progress updates posted to the main looper; the state must still be DOWNLOADING
        // after them.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DownloadState.DOWNLOADING, button.status)

        // A click while downloading cancels: the task stops asking the server.
        button.performClick()
        // Lets requests already in flight finish, then checks that none arrive over the next 1.5
        // seconds.
        Thread.sleep(1500)
        val asked = apkRequests().size
        Thread.sleep(1500)
        assertEquals(asked, apkRequests().size)
    }

    @Test
    fun aTaskStartedTwiceDownloadsOnceAndItsCancelIsTold() {
        server.serve("/app.apk", ByteArray(4096))
        val cancelled = CountDownLatch(1)
        val task = DownloadTask(app)
        task.init(DownloadRecord.DownloadRecordBuilder().setUrl(server.url() + "/app.apk").setSalt("com.example.twice").build(),
            object : DownloadListener {
                override fun onProgress(path: String, downloaded: Long, progress: Float, speed: Float) {}
                override fun onPaused(record: DownloadRecord, progress: Float) {}
                override fun onFailed(record: DownloadRecord) {}
                override fun onCancelled(record: DownloadRecord) = cancelled.countDown()
                override fun onInstalling(record: DownloadRecord, path: String) {}
            })
        task.start()
        // The second start must not begin another fetch, so the count below stays at 2.
        task.start()
        // One size request and one download thread's request, before the task's first retry a second later.
        waitFor("the APK requests") { apkRequests().size >= 2 }
        // A short wait so a duplicate request would land before the count is checked.
        Thread.sleep(300)
        assertEquals(2, apkRequests().size)

        // onCancelled may arrive on another thread, so the latch waits up to 5 seconds.
        task.cancel()
        assertTrue("the cancel is told", cancelled.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun anInstalledAppIsOpenedByItsLinkInsteadOfADownload() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.target" })
        val record = DownloadRecord.DownloadRecordBuilder().setUrl(server.url() + "/app.apk")
            .setNameFromJson(JSONObject().put("", "com.example.target").toString()).build()

        // As the checks below show, enqueue finds the record's package installed, returns OPENED,
        // launches that package and sends no request.
        val state = DownloadManager.getInstance().enqueue(record, null)
        assertEquals(DownloadState.OPENED, state.status)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.example.target", intent.`package`)
        assertTrue(apkRequests().isEmpty())
    }
}
