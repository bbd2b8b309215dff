package com.norvabex.sspsdk.player

import android.media.MediaPlayer
import android.os.Looper
import com.norvabex.adserver.StandInAdServer
import com.norvabex.sspsdk.ad.info.AdInfo
import com.norvabex.sspsdk.event.EventCache
import com.norvabex.sspsdk.executor.BaseThreadPool
import com.norvabex.sspsdk.executor.ThreadManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** Helpers of the ad format tests. */
object PlayerTestSupport {
    /**
     * The SDK's event cache is one per process, and its flush throws at the log signature's hidden key names
     * (EventPayload.putSignature) once it holds typed events: each test starts and leaves with an empty one.
     */
    fun freshEventCache() {
        // The field is static, so the receiver is null; clearing it makes the next use build a new
        // cache.
        EventCache::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Gives the ad a video on the stand-in server (its JSON key is hidden, so the parse leaves the content empty);
     * with [lengthMs] the decoder stand-in knows it, else the decoder can't open it.
     */
    fun setVideo(server: StandInAdServer, ad: AdInfo, name: String, lengthMs: Int?) {
        val video = server.url() + "/" + name
        AdInfo::class.java.getDeclaredField("content").apply { isAccessible = true }.set(ad, video)
        if (lengthMs != null) {
            // The decoder looks media up by data source, so the info must be registered before the
            // player is given the URL; rendering start is reported 1 ms into playback.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(lengthMs, 0).apply {
                scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
            })
        }
    }

    /** Lets [ms] of playback pass on the player's thread and the main thread; then progress tracking ends. */
    fun play(ms: Long) {
        try {
            var left = ms
            // Rounds run while left is still 0 or more: play(1000) idles 11 rounds of 100 ms, and
            // play(0) still idles one.
            while (left >= 0) {
                shadowOf(ThreadManager.getPlayerLooper()).idle()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                left -= 100
            }
        } finally {
            // Runs even when a round throws, so that the limited pool's tasks finish, for at most
            // 5 s, before the next test starts.
            val pool = BaseThreadPool.getExecutor(ThreadManager.getLimitedPool())
            val deadline = System.currentTimeMillis() + 5000
            while ((pool.activeCount > 0 || pool.queue.isNotEmpty()) && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
            }
        }
    }
}
