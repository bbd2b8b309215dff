package com.norvabex.sspsdk.reward

import com.norvabex.sspsdk.event.EventCache

/** Helpers of the ad format tests. */
object PlayerTestSupport {
    /**
     * The SDK's event cache is one per process, and its flush throws at the log signature's hidden key names
     * (EventPayload.putSignature) once it holds typed events: each test starts with an empty one.
     */
    fun freshEventCache() {
        EventCache::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
