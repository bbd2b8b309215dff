package com.norvabex.sspsdk.cache

import com.norvabex.adserver.StandInAdServer
import com.norvabex.sspsdk.adconfig.AdRequester
import com.norvabex.sspsdk.download.DownloadCallback
import com.norvabex.sspsdk.download.DownloadInfo
import com.norvabex.sspsdk.download.FileDownloader
import com.norvabex.sspsdk.storage.LocalStorage
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** The creative cache: the pre-request's resources go to the downloader, files are found by URL and evicted. */
@RunWith(RobolectricTestRunner::class)
class CreativeCacheTest {
    private val server = StandInAdServer()

    /**
     * CacheManager is a singleton: clearing its static field gives each test a fresh one, so
     * protected keys and cached entries don't carry over.
     */
    @Before
    fun newCache() = CacheManager::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }

    @After
    fun stop() = server.stop()

    @Test
    fun thePreRequestsResourcesAreFetchedForTheCache() {
        val creative = server.url() + "/creative.png"
        server.serve("/creative.png", ByteArray(64))
        // A pre-request answer under the hidden keys as they stand: plans, their items, each item's base.
        val item = JSONObject().put("", JSONObject().put("", creative))
        server.serve("/pre", JSONObject().put("", JSONArray().put(JSONObject().put("", JSONArray().put(item))))
            .toString().toByteArray())
        // The SDK's own transport stops at its hidden URL prefix (every URL goes to HttpsRequest, whose cast throws).
        val answer = AdRequester.parseAds(URL(server.url() + "/pre").readText())!!
        assertEquals(creative, answer.items.single().url)
        // The answer and its summary (one entry a plan) go under one hidden key: the summary, written last, stays.
        val stored = LocalStorage.getInstance(RuntimeEnvironment.getApplication()).get("")
        // The stored string is the assertion message, so a failure shows what was kept.
        assertEquals(stored, 1, JSONObject(stored).length())

        CacheManager.getInstance().updateResources(answer)
        // The creative URL is protected as soon as updateResources returns, before its download is
        // seen.
        assertTrue(CacheManager.getInstance().protectedKeys.contains(creative))
        // The download runs on another thread, so the server's log is polled every 50 ms for up to
        // 20 s.
        val end = System.currentTimeMillis() + 20000
        while (server.requests().none { it.path == "/creative.png" }) {
            assertTrue("the creative request", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun whenFullTheFirstFileIsEvictedAndACachedPathIsFound() {
        val cache = CacheManager.getInstance()
        // Nothing has been added yet, so any lookup gives null.
        assertNull(cache.getCachedPath("https://cdn.example/c0.png", ""))
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "creatives").apply { mkdirs() }
        // Eight files, creative-0 to creative-7, added in order, so the eviction order is known.
        val files = (0..7).map { File(dir, "creative-$it").apply { writeText("$it") } }
        files.forEach { cache.addToCache(it, "") }

        // Seven files fit: the eighth evicts the first one added.
        assertFalse(files[0].exists())
        assertTrue(files.drop(1).all { it.exists() })
        // Entries are named by CommonUtils.md5Hex(url), empty while the digest's name is hidden: any URL finds one.
        assertTrue(cache.getCachedPath("https://cdn.example/c7.png", "") in files.drop(1).map { it.absolutePath })
    }

    @Test
    fun aSecondCallForAFileBeingFetchedWaitsForTheFirstsAnswer() {
        // Port 0 takes a free port. Listening on loopback only keeps the test off the network.
        val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        val url = "http://127.0.0.1:${socket.localPort}/creative.png"
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "fetch").apply { mkdirs() }
        val failed = CopyOnWriteArrayList<String>()
        val callbacks = listOf("first", "second").map { name ->
            object : DownloadCallback {
                override fun onSuccess(info: DownloadInfo) {}
                override fun onFailure(info: DownloadInfo) { failed.add(name) }
            }
        }
        // The threads are created unstarted so that the first can be accepted before the second
        // begins.
        val callers = callbacks.map { callback ->
            thread(start = false, isDaemon = true) {
                FileDownloader.download(DownloadInfo.builder().url(url).directory(dir).retryCount(1).build(), callback)
            }
        }
        callers[0].start()
        // accept() blocks until the first call connects. The socket is kept open and never
        // answered.
        val held = socket.accept()
        // The first call's request is held unanswered: the second call asks the server nothing.
        callers[1].start()
        // Up to 2 s for the second call, which must not connect while the first is pending.
        callers[1].join(2000)
        socket.soTimeout = 500
        // No second connection arrives within 500 ms.
        assertThrows(SocketTimeoutException::class.java) { socket.accept() }
        socket.close()
        // Closing the held connection fails the first call. The waiting second call gets the same
        // failure, so both callbacks report.
        held.close()
        callers[0].join(5000)
        // Sorted because the two threads report in no fixed order.
        assertEquals(listOf("first", "second"), failed.sorted())
    }
}
