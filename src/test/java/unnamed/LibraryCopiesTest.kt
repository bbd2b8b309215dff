/*
 * Exercises local copies of library-style helpers (a joiner, a flag set, a list-collecting future,
 * a loader pool) and the auto-track event filter on Robolectric. Each test drives one class
 * through its public calls and checks results, ordering and failure behaviour. The loader pool
 * test waits on a latch, because the pool may start loaders off the calling thread.
 */
package unnamed

import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.SettableFuture
import com.google.common.util.concurrent.ValueListFuture
import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LibraryCopiesTest {
    @Test
    fun joinerJoinsPartsAndEntriesSkippingOrReplacingNulls() {
        // skipNulls drops both nulls, so the separator only appears between the kept parts.
        assertEquals("a, b", Joiner.on(", ").skipNulls().join(null, "a", null, "b"))
        val map = linkedMapOf("k" to "v", "n" to null)
        // useForNull turns the null value into "-". The LinkedHashMap keeps insertion order, so
        // the k entry comes before the n entry.
        assertEquals("k=v; n=-", Joiner.on("; ").useForNull("-").withKeyValueSeparator('=').join(map))
        try {
            // Without skipNulls or useForNull, a null part must throw NullPointerException, and
            // fail() is reached only if it does not.
            Joiner.on(",").join(listOf("a", null))
            fail()
        } catch (expected: NullPointerException) {
        }
    }

    @Test
    fun flagSetAnswersContainsContainsAnyAndGet() {
        // addIf with false leaves 9 out, so the set holds just 3 and 7.
        val flags = FlagSet.Builder().addAll(3, 7).addIf(9, false).build()
        assertTrue(flags.contains(7))
        assertFalse(flags.contains(9))
        assertTrue(flags.containsAny(1, 3))
        // containsAny needs at least one argument present, and neither 1 nor 9 is in the set.
        assertFalse(flags.containsAny(1, 9))
        // Indexing from 0 to size - 1 yields 3 and then 7.
        assertEquals(listOf(3, 7), (0 until flags.size()).map { flags.get(it) })
    }

    @Test
    fun valueListFutureCompletesInOrderAndFailsWithAnInput() {
        val first = SettableFuture.create<String>()
        val second = SettableFuture.create<String>()
        val all = ValueListFuture.ListCollector(ImmutableList.of(first, second), true)
        second.set("b")
        // Only one of the two inputs is set, so the collected future is not yet done.
        assertFalse(all.isDone)
        first.set("a")
        // Values come back in input order (a, b), not in completion order (b first).
        assertEquals(listOf("a", "b"), all.get())

        val failing = SettableFuture.create<String>()
        val failed = ValueListFuture.ListCollector(ImmutableList.of(failing, SettableFuture.create()), true)
        val cause = IllegalStateException()
        // One failed input fails the whole future even while the other input never completes.
        failing.setException(cause)
        try {
            failed.get()
            fail()
        } catch (e: ExecutionException) {
            // The ExecutionException wraps the very exception the input failed with.
            assertSame(cause, e.cause)
        }
    }

    /**
     * load() counts down the latch, so the test can wait until the pool has actually started a
     * loader.
     */
    private class Loader(private val id: String, val started: CountDownLatch = CountDownLatch(1)) : AdLoader {
        override fun load() = started.countDown()
        override fun getLoaderId() = id
        override fun getEngineKey() = "engine"
        override fun getSourceName() = "source"
    }

    @Test
    fun loaderPoolStartsRefusesPastItsMaximumAndRemoves() {
        val pool = object : AbstractLoaderPool() {
            override fun getChannelName() = "channel"
        }
        pool.setMaxLoaders(1)
        val loader = Loader("1")
        assertTrue(pool.addLoader(loader))
        // Waits up to five seconds, since the pool may start the loader on another thread.
        assertTrue(loader.started.await(5, TimeUnit.SECONDS))
        // With the maximum at 1 and one loader already held, a second one is refused and the count
        // stays at 1.
        assertFalse(pool.addLoader(Loader("2")))
        assertEquals(1, pool.loaderCount)
        // Loader has no equals, so this fresh instance can only match through a property, and the
        // id "1" is the one that differs between loaders.
        pool.removeLoader(Loader("1"), false)
        assertEquals(0, pool.loaderCount)
    }

    @Test
    fun autoTrackFilterAcceptsOnlyValidAutoTrackEvents() {
        val filter = AutoTrackEventFilter()
        // 8 or 1 gives 9, so bit 8 is set along with another bit. The case with 4 lacks bit 8 and
        // is rejected, as are an empty name and null properties.
        assertTrue(filter.accept(TrackEvent("click", TrackEvent.Properties(8 or 1))))
        assertFalse(filter.accept(TrackEvent("click", TrackEvent.Properties(4))))
        assertFalse(filter.accept(TrackEvent("", TrackEvent.Properties(8))))
        assertFalse(filter.accept(TrackEvent("click", null)))
    }
}
