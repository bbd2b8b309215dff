package unnamed;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.hls.BundledHlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.HlsTrackMetadataEntry;
import com.google.android.exoplayer2.source.hls.WebvttExtractor;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.FileTypes;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.common.primitives.Ints;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SniffingExtractorFactory implements ExtractorsFactory {
    private static final int[] candidateTypes =
        new int[] {FileTypes.MP4, FileTypes.WEBVTT, FileTypes.TS, FileTypes.ADTS, FileTypes.AC3, FileTypes.AC4, FileTypes.MP3};

    private final int readerFlags;
    private final boolean exposeCea608;

    public SniffingExtractorFactory() {
        this(0, true);
    }

    private static void addIfSupported(int fileType, List<Integer> fileTypes) {
        if (Ints.indexOf(candidateTypes, fileType) != -1 && !fileTypes.contains(fileType)) {
            fileTypes.add(fileType);
        }
    }

    @SuppressLint("SwitchIntDef")
    @Nullable
    private Extractor createExtractor(
        int fileType,
        Format format,
        @Nullable List<Format> muxedCaptionFormats,
        TimestampAdjuster timestampAdjuster) {
        switch (fileType) {
            case FileTypes.AC3:
                return new Ac3Extractor();
            case FileTypes.AC4:
                return new Ac4Extractor();
            case FileTypes.ADTS:
                return new AdtsExtractor();
            case FileTypes.MP3:
                return new Mp3Extractor(/*flags=*/ 0, /*forcedFirstSampleTimestampUs=*/ 0);
            case FileTypes.TS:
                return createTsExtractor(
                    readerFlags, exposeCea608, format, muxedCaptionFormats, timestampAdjuster);
            case FileTypes.MP4:
                return createFmp4Extractor(
                    timestampAdjuster,
                    format,
                    muxedCaptionFormats);
            case FileTypes.WEBVTT:
                return new WebvttExtractor(format.language, timestampAdjuster);
            default:
                return null;
        }
    }

    private static boolean hasHlsTrackEntry(Format format) {
        @Nullable Metadata metadata = format.metadata;
        if (metadata == null) {
            return false;
        }
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);
            if (entry instanceof HlsTrackMetadataEntry) {
                return !((HlsTrackMetadataEntry) entry).variantInfos.isEmpty();
            }
        }
        return false;
    }

    private static FragmentedMp4Extractor createFmp4Extractor(
        TimestampAdjuster timestampAdjuster,
        Format format,
        @Nullable List<Format> muxedCaptionFormats) {
        return new FragmentedMp4Extractor(
            /*flags=*/ hasHlsTrackEntry(format) ? FragmentedMp4Extractor.FLAG_ENABLE_EMSG_TRACK : 0,
            timestampAdjuster,
            null,
            /*closedCaptionFormats=*/ muxedCaptionFormats != null
                ? muxedCaptionFormats
                : Collections.emptyList());
    }

    private static boolean sniffQuietly(Extractor extractor, ExtractorInput input) throws IOException {
        try {
            return extractor.sniff(input);
        } catch (EOFException e) {

            return false;
        } finally {
            input.resetPeekPosition();
        }
    }

    private static TsExtractor createTsExtractor(
        int userProvidedPayloadReaderFactoryFlags,
        boolean exposeCea608WhenMissingDeclarations,
        Format format,
        @Nullable List<Format> muxedCaptionFormats,
        TimestampAdjuster timestampAdjuster) {
        int payloadReaderFactoryFlags =
            userProvidedPayloadReaderFactoryFlags | DefaultTsPayloadReaderFactory.FLAG_IGNORE_SPLICE_INFO_STREAM;
        List<Format> modifiedMuxedCaptionFormats;
        if (muxedCaptionFormats != null) {
            payloadReaderFactoryFlags |= DefaultTsPayloadReaderFactory.FLAG_OVERRIDE_CAPTION_DESCRIPTORS;
            modifiedMuxedCaptionFormats = muxedCaptionFormats;
        } else {

            modifiedMuxedCaptionFormats =
                exposeCea608WhenMissingDeclarations
                    ? Collections.singletonList(
                        new Format.Builder().setSampleMimeType(StringDecoder.decode("")).build())
                    : Collections.emptyList();
        }
        String codecs = format.codecs;
        if (!TextUtils.isEmpty(codecs)) {

            if (!MimeTypes.containsCodecsCorrespondingToMimeType(codecs, StringDecoder.decode(""))) {
                payloadReaderFactoryFlags |= DefaultTsPayloadReaderFactory.FLAG_IGNORE_AAC_STREAM;
            }

            if (!MimeTypes.containsCodecsCorrespondingToMimeType(codecs, StringDecoder.decode(""))) {
                payloadReaderFactoryFlags |= DefaultTsPayloadReaderFactory.FLAG_IGNORE_H264_STREAM;
            }
        }
        return new TsExtractor(
            TsExtractor.MODE_HLS,
            timestampAdjuster,
            new DefaultTsPayloadReaderFactory(payloadReaderFactoryFlags, modifiedMuxedCaptionFormats));
    }


    @Override
    public BundledHlsMediaChunkExtractor sniff(
        Uri uri,
        Format format,
        @Nullable List<Format> muxedCaptionFormats,
        TimestampAdjuster timestampAdjuster,
        Map<String, List<String>> responseHeaders,
        ExtractorInput sniffingExtractorInput)
        throws IOException {
        int formatInferredFileType = FileTypes.inferFileTypeFromMimeType(format.sampleMimeType);
        int responseHeadersInferredFileType = FileTypes.inferFileTypeFromResponseHeaders(responseHeaders);
        int uriInferredFileType = FileTypes.inferFileTypeFromUri(uri);


        List<Integer> extractorPriorities = new ArrayList<>(candidateTypes.length);
        addIfSupported(formatInferredFileType, extractorPriorities);
        addIfSupported(responseHeadersInferredFileType, extractorPriorities);
        addIfSupported(uriInferredFileType, extractorPriorities);
        for (int fileType : candidateTypes) {
            addIfSupported(fileType, extractorPriorities);
        }

        @Nullable Extractor fallbackExtractor = null;
        sniffingExtractorInput.resetPeekPosition();
        for (int i = 0; i < extractorPriorities.size(); i++) {
            int fileType = extractorPriorities.get(i);

            Extractor extractor = Assertions.checkNotNull(
                createExtractor(
                    fileType, format, muxedCaptionFormats, timestampAdjuster));
            if (sniffQuietly(extractor, sniffingExtractorInput)) {
                return new BundledHlsMediaChunkExtractor(extractor, format, timestampAdjuster);
            }
            if (fallbackExtractor == null
                && (fileType == formatInferredFileType
                || fileType == responseHeadersInferredFileType
                || fileType == uriInferredFileType
                || fileType == FileTypes.TS)) {
                fallbackExtractor = extractor;
            }
        }


        return new BundledHlsMediaChunkExtractor(Assertions.checkNotNull(fallbackExtractor), format, timestampAdjuster);
    }

    public SniffingExtractorFactory(int readerFlags, boolean exposeCea608) {
        this.readerFlags = readerFlags;
        this.exposeCea608 = exposeCea608;
    }
}
