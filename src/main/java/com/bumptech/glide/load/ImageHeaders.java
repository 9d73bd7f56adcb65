/*
 * Finds an image's orientation or type by asking each header parser in turn, reading from a file
 * descriptor, a stream or a byte buffer. Each public method wraps one parser's read in a small
 * reader that restores the source afterwards. It then hands that reader to firstOrientation or
 * firstType, which stop at the first known answer. The restore step lets later parsers read from
 * the start: the descriptor is rewound, the stream is reset to its mark, and the buffer is
 * rewound.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/** The orientation and type of an image, asked of a list of header parsers in turn. */
public final class ImageHeaders {
    /**
     * An empty parser list returns -1 without ever touching the descriptor, because the loop never
     * runs.
     */
    public static int getOrientation(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool arrayPool) throws IOException {
        // Each parser gets a new stream over the descriptor from rewinder.rewindAndGet(). The
        // finally calls stream.release() when a stream was built, then calls
        // rewinder.rewindAndGet() again before the next parser runs, even when the parser throws.
        return firstOrientation(list, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                try {
                    // A new FileInputStream is built for each parser on the freshly rewound
                    // descriptor, and it is buffered through the array pool.
                    stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return parser.getOrientation(stream, arrayPool);
                } finally {
                    if (stream != null) {
                        stream.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * After the last parser the stream is left at its mark rather than consumed, because every
     * parser is followed by a reset.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool arrayPool)
            throws IOException {
        // Null input returns -1, the same answer as when no parser knows the orientation.
        if (inputStream == null) {
            return -1;
        }
        // Streams without mark support are wrapped first. The mark of 5242880 bytes (5 × 1024 ×
        // 1024) is reset after every parser so each one starts at the same position, and a parser
        // that reads past it may make reset() throw.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Allow each parser to read up to 5 MB before the stream is reset
        inputStream.mark(5242880);
        // This is a final copy because inputStream is reassigned above, and the anonymous class
        // can only capture an effectively final local.
        final InputStream markedStream = inputStream;
        return firstOrientation(list, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
                try {
                    // Every parser gets the same stream object; only the reset between parsers
                    // restores its position.
                    return parser.getOrientation(markedStream, arrayPool);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> list, final ByteBuffer buffer, final ArrayPool arrayPool)
            throws IOException {
        if (buffer == null) {
            // A null buffer gives -1, as a null stream does.
            return -1;
        }
        return firstOrientation(list, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
                try {
                    // The parser reads the shared buffer directly and moves its position, which
                    // the finally block puts back.
                    return parser.getOrientation(buffer, arrayPool);
                } finally {
                    // This is called after every parser, also when it throws, before the buffer
                    // goes to the next parser.
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    /**
     * Parsers are asked in list order and the first value other than -1 wins. An empty list, or
     * one where every parser gives -1, yields -1. A parser exception is not caught and ends the
     * search.
     */
    private static int firstOrientation(List<ImageHeaderParser> list, OrientationReader orientationParser) throws IOException {
        // With parsers giving -1 and then 6, the result is 6, and a third parser is never asked.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = orientationParser.getOrientationAndRewind(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list,
            final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        // Handles the descriptor the same way as the orientation lookup, but parser.getType takes
        // only the stream, not the array pool.
        return firstType(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                try {
                    stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return parser.getType(stream);
                } finally {
                    if (stream != null) {
                        stream.release();
                    }
                    // Rewinds after every parser, even one that throws, so the next parser reads
                    // from the start.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream,
            ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            // A null stream gives UNKNOWN, the type lookup's counterpart of -1.
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            // Wraps the stream for mark support, as in the orientation lookup.
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Allow each parser to read up to 5 MB before the stream is reset
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return firstType(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    // The reset runs even when the parser throws. If the reset itself throws, that
                    // exception replaces the parser's.
                    markedStream.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final ByteBuffer buffer)
            throws IOException {
        if (buffer == null) {
            // A null buffer gives UNKNOWN.
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return firstType(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(buffer);
                } finally {
                    // Rewound after every parser, so the next one starts at the buffer's
                    // beginning.
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    /**
     * This is the same search for types: the first type other than UNKNOWN wins, and an empty list
     * gives UNKNOWN.
     */
    private static ImageHeaderParser.ImageType firstType(List<ImageHeaderParser> list, TypeReader typeParser)
            throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // If one parser gives UNKNOWN and the next a known type, that type is returned and no
            // later parser is asked.
            ImageHeaderParser.ImageType type = typeParser.getTypeAndRewind(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Reads one parser's type and leaves the source ready for the next parser; each getType
     * overload supplies its own implementation.
     */
    private interface TypeReader {
        ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
    }

    /**
     * The orientation counterpart of TypeReader, returning -1 for an unknown orientation.
     */
    private interface OrientationReader {
        int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
    }
}
