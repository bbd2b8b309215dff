/*
 * Checks which extractor SniffingExtractorFactory picks for an HLS segment. Each test builds
 * sample bytes of a known container, serves them through a DataReader wrapped in a
 * DefaultExtractorInput, calls sniff, and reads the chosen extractor out of the returned
 * BundledHlsMediaChunkExtractor by reflection. When no sample matches, the choice falls back to
 * the type inferred from the URI, and to TS without an extension.
 */
package unnamed

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.DefaultExtractorInput
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor
import com.google.android.exoplayer2.extractor.ts.TsExtractor
import com.google.android.exoplayer2.source.hls.BundledHlsMediaChunkExtractor
import com.google.android.exoplayer2.upstream.DataReader
import com.google.android.exoplayer2.util.TimestampAdjuster
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SniffingExtractorFactoryTest {
    /**
     * Zeroed buffer of count × size bytes with the header written at the start of each frame. For
     * example, frames(4, 417, …) gives 1668 bytes with headers at offsets 0, 417, 834 and 1251, so
     * a sniffer that wants several consecutive sync words finds them.
     */
    private fun frames(count: Int, size: Int, vararg header: Int) = ByteArray(count * size).also { data ->
        for (f in 0 until count) header.forEachIndexed { i, b -> data[f * size + i] = b.toByte() }
    }

    private fun pick(data: ByteArray, uri: String = "segment"): Extractor {
        var pos = 0
        // Copies at most length bytes from pos on and advances pos. Once everything has been
        // served, it returns RESULT_END_OF_INPUT.
        val reader = DataReader { buffer, offset, length ->
            if (pos == data.size) C.RESULT_END_OF_INPUT
            else minOf(length, data.size - pos).also { data.copyInto(buffer, offset, pos, pos + it); pos += it }
        }
        // The input starts at position 0 and has a known length equal to the sample size.
        val input = DefaultExtractorInput(reader, 0, data.size.toLong())
        val result = SniffingExtractorFactory().sniff(
            Uri.parse(uri), Format.Builder().build(), null, TimestampAdjuster(0), emptyMap(), input)
        // The extractor field of the wrapper is read by reflection to see which extractor was
        // chosen. The cast at field.get assumes sniff returned a BundledHlsMediaChunkExtractor.
        val field = BundledHlsMediaChunkExtractor::class.java.getDeclaredField("extractor")
        field.isAccessible = true
        return field.get(result) as Extractor
    }

    @Test
    fun picksTheExtractorThatRecognisesTheSample() {
        // MPEG-1 layer III, 128 kbit/s, 44.1 kHz: frames of 417 bytes.
        assertTrue(pick(frames(4, 417, 0xFF, 0xFB, 0x90, 0x00)) is Mp3Extractor)
        // ADTS AAC-LC, 44.1 kHz stereo, frames of 100 bytes.
        assertTrue(pick(frames(4, 100, 0xFF, 0xF1, 0x50, 0x80, 0x0C, 0x9F, 0xFC)) is AdtsExtractor)
        // Five 188-byte transport stream packets.
        assertTrue(pick(frames(5, 188, 0x47, 0x1F, 0xFF, 0x10)) is TsExtractor)
        // An ftyp box (brand isom) followed by a moof box.
        val mp4 = byteArrayOf(0, 0, 0, 16) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 0, 0, 0, 0, 0, 8) +
            "moof".toByteArray()
        // The sample is a 16-byte ftyp box (size, type, brand isom, zero minor version) followed
        // by an 8-byte moof box, so 24 bytes in total; the moof marks it as fragmented.
        assertTrue(pick(mp4) is FragmentedMp4Extractor)
    }

    @Test
    fun fallsBackToTheInferredTypeOrTsWhenNothingMatches() {
        // Sixty-four bytes of value 1 carry no sync word for any extractor.
        val junk = ByteArray(64) { 1 }
        // With no match, the .mp3 extension of the URI decides the fallback.
        assertTrue(pick(junk, "segment.mp3") is Mp3Extractor)
        // A URI without an extension falls back to TS.
        assertTrue(pick(junk) is TsExtractor)
    }
}
