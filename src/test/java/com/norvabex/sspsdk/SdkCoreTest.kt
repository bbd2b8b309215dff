/*
 * Checks two core pieces under Robolectric: each of the six ThreadManager pools runs a task, and
 * work handed from that task to the core executor runs on the main looper's thread; and
 * DatabaseManager.acquire returns null on repeated calls while its static refCount ends back at
 * zero. The latch must be awaited before idling the looper, so all six posts are queued first.
 */
package com.norvabex.sspsdk

import android.os.Looper
import com.norvabex.sspsdk.db.DatabaseManager
import com.norvabex.sspsdk.executor.ThreadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** The SDK's threads and database. */
@RunWith(RobolectricTestRunner::class)
class SdkCoreTest {
    @Test
    fun thePoolsRunWorkAndTheSchedulerHandsResultsToTheMainThread() {
        val pools = listOf(ThreadManager.getCpuPool(), ThreadManager.getIoPool(), ThreadManager.getLimitedPool(),
            ThreadManager.getSerialPool(), ThreadManager.getSinglePool(), ThreadManager.getPrimaryPool())
        val done = CountDownLatch(pools.size)
        var ranOn: Thread? = null
        for (pool in pools) {
            pool.execute {
                ThreadManager.getCoreExecutor().execute { ranOn = Thread.currentThread() }
                done.countDown()
            }
        }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        // Robolectric's main looper holds posted work until idled; without this step ranOn stays
        // null and assertSame fails.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, ranOn)
    }

    @Test
    fun theDatabaseStopsAtItsHiddenNameAndRetriesOnTheNextUse() {
        // The database's file name is hidden (empty): opening fails, and the count is rolled back.
        val manager = DatabaseManager.getInstance()
        assertNull(manager.acquire())
        assertNull(manager.acquire())
        // refCount is read by reflection as a static field (get(null)), so renaming it or making
        // it an instance field breaks this line.
        val refCount = DatabaseManager::class.java.getDeclaredField("refCount").apply { isAccessible = true }
        assertEquals(0, (refCount.get(null) as AtomicInteger).get())
    }
}
