package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Picks the extractor for a media segment from its format, response headers, uri and first bytes.
 */
public interface ExtractorsFactory {
    /**
     * The segment's first bytes are read from the sniffing input; a read failure surfaces as
     * IOException, and the caption formats may be null.
     */
    HlsMediaChunkExtractor sniff(
        Uri uri,
        Format format,
        @Nullable List<Format> muxedCaptionFormats,
        TimestampAdjuster timestampAdjuster,
        Map<String, List<String>> responseHeaders,
        ExtractorInput sniffingExtractorInput)
        throws IOException;
}
