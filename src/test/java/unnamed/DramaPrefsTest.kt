/*
 * Checks DramaPrefs through its public calls under Robolectric: lists of dramas and of records,
 * the episode index set, a day-stamped counter and the wake pop data, each read back right after
 * it is written.
 */
package unnamed

import com.branevan.game.commongamenew.drama.data.DramaBean
import com.branevan.game.commongamenew.drama.data.DramaRecordItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every DramaPrefs key is a hidden string (all the same empty string here), so each step reads what it wrote last. */
@RunWith(RobolectricTestRunner::class)
class DramaPrefsTest {
    @Test
    fun keepsDramasByValue() {
        val first = DramaBean(1, "first")
        val second = DramaBean(2, "second")
        DramaPrefs.addDrama(first)
        DramaPrefs.addDrama(second)
        // A new instance equal to first must not add a third entry, and the expected order after
        // it is second, then first.
        DramaPrefs.addDrama(DramaBean(1, "first"))
        assertEquals(listOf(second, first), DramaPrefs.getDramas())
        // Removal is given a fresh instance, so it has to match by equality, not by identity.
        DramaPrefs.removeDrama(DramaBean(2, "second"))
        assertEquals(listOf(first), DramaPrefs.getDramas())
    }

    @Test
    fun keepsRecordsByValue() {
        val record = DramaRecordItem(1, "first", 4)
        DramaPrefs.addRecord(record)
        DramaPrefs.addRecord(DramaRecordItem(2, "second", 1))
        // Removing an equal copy of record leaves only the second record, so records also match by
        // value.
        DramaPrefs.removeRecord(DramaRecordItem(1, "first", 4))
        assertEquals(listOf(DramaRecordItem(2, "second", 1)), DramaPrefs.getRecords())
    }

    @Test
    fun indexesAddTheSavedOnesToTheFreeEpisodes() {
        DramaPrefs.saveIndexes(7L, setOf(5))
        // The second save for the same id adds to the first one instead of replacing it, so 5 and
        // 9 are both read back.
        DramaPrefs.saveIndexes(7L, setOf(9))
        assertEquals(setOf(1, 2, 3, 5, 9), DramaPrefs.getIndexes(7L))
        // An id with nothing saved still reads 1, 2 and 3, the free episodes that getIndexes
        // always adds.
        assertEquals(setOf(1, 2, 3), DramaPrefs.getIndexes(8L))
    }

    @Test
    fun aDailyCounterStampedAnotherDayReadsZero() {
        DramaPrefs.setAltBallShowCount(4)
        // The stamp is 2 × 24 × 3600 × 1000 = 172,800,000 ms back, which puts it on an earlier
        // calendar day whatever the hour of the run.
        DramaPrefs.setAltBallShowTime(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
        assertEquals(0, DramaPrefs.getAltBallShowCount())
    }

    @Test
    fun theWakePopDataIsReadAsItsBean() {
        DramaPrefs.setWakePopData("{\"title\":\"t\"}")
        // getWakePopData parses the stored JSON and may return null, hence the !!.
        assertEquals("t", DramaPrefs.getWakePopData()!!.title)
    }
}
