/*
 * Tests ImageHeaders' orientation and type lookups, which try a list of parsers on a stream, a
 * ByteBuffer or a ParcelFileDescriptorRewinder. The first test runs DefaultImageHeaderParser on
 * small hand-built images. The second puts a parser that consumes eight bytes and knows nothing
 * ahead of it, so the default parser succeeds only if ImageHeaders gives it the input from its
 * start again. Null inputs must give -1 and UNKNOWN.
 */
package com.bumptech.glide.load

import android.os.ParcelFileDescriptor
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FilterInputStream
import java.io.InputStream
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class ImageHeadersTest {

    /**
     * Takes Ints so that values over 127 can be written, and toByte wraps them, so 0xFF becomes
     * -1.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    /** A JPEG whose EXIF says orientation 6: SOI, APP1 "Exif" with a big-endian TIFF header and one IFD entry (0x0112), EOI. */
    private val jpeg = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34, 'E'.code, 'x'.code, 'i'.code, 'f'.code, 0, 0,
        'M'.code, 'M'.code, 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9)

    /** A PNG's signature and IHDR (1 x 1, 8 bits, colour type 2: RGB without alpha). */
    private val png = bytes(0x89, 'P'.code, 'N'.code, 'G'.code, 13, 10, 26, 10, 0, 0, 0, 13, 'I'.code, 'H'.code, 'D'.code, 'R'.code,
        0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, 0, 0, 0, 0)

    private val pool = LruArrayPool()
    private val parsers = listOf<ImageHeaderParser>(DefaultImageHeaderParser())

    /** A stream without mark support, as a file's or a socket's. */
    private fun stream(data: ByteArray) = object : FilterInputStream(ByteArrayInputStream(data)) {
        override fun markSupported() = false
    }

    /**
     * The temp file is opened read-only and deleted when the JVM exits.
     */
    private fun file(data: ByteArray) = ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(
        File.createTempFile("image", null).apply { writeBytes(data); deleteOnExit() }, ParcelFileDescriptor.MODE_READ_ONLY))

    @Test
    fun orientationAndTypeOfAJpegAndAPng() {
        // Orientation 6 must come out the same for all three input kinds.
        assertEquals(6, ImageHeaders.getOrientation(parsers, stream(jpeg), pool))
        assertEquals(6, ImageHeaders.getOrientation(parsers, ByteBuffer.wrap(jpeg), pool))
        assertEquals(6, ImageHeaders.getOrientation(parsers, file(jpeg), pool))
        assertEquals(ImageType.JPEG, ImageHeaders.getType(parsers, stream(jpeg), pool))
        // The ByteBuffer form of getType takes no pool.
        assertEquals(ImageType.JPEG, ImageHeaders.getType(parsers, ByteBuffer.wrap(jpeg)))
        assertEquals(ImageType.JPEG, ImageHeaders.getType(parsers, file(jpeg), pool))
        assertEquals(ImageType.PNG, ImageHeaders.getType(parsers, stream(png), pool))
        // The PNG carries no EXIF orientation, so -1 comes back.
        assertEquals(-1, ImageHeaders.getOrientation(parsers, stream(png), pool))
    }

    /** Reads some of the image and knows nothing. */
    private val reader = object : ImageHeaderParser {
        // Each method moves its input eight bytes on before answering, as a parser reading a
        // header would.
        override fun getType(stream: InputStream) = ImageType.UNKNOWN.also { stream.read(ByteArray(8)) }
        override fun getType(buffer: ByteBuffer) = ImageType.UNKNOWN.also { buffer.get(ByteArray(8)) }
        override fun getOrientation(stream: InputStream, pool: ArrayPool) = -1.also { stream.read(ByteArray(8)) }
        override fun getOrientation(buffer: ByteBuffer, pool: ArrayPool) = -1.also { buffer.get(ByteArray(8)) }
    }

    /** Each parser starts at the image's start (not for a file descriptor: Glide's rewinder does not rewind under Robolectric). */
    @Test
    fun eachParserInTurnReadsFromTheStart() {
        val twoParsers = listOf(reader, DefaultImageHeaderParser())
        // The default parser still finds 6 only if the stream is brought back to the JPEG's start
        // after the reader.
        assertEquals(6, ImageHeaders.getOrientation(twoParsers, stream(jpeg), pool))
        assertEquals(6, ImageHeaders.getOrientation(twoParsers, ByteBuffer.wrap(jpeg), pool))
        // A plain ByteArrayInputStream, unlike stream(), supports mark.
        assertEquals(ImageType.JPEG, ImageHeaders.getType(twoParsers, ByteArrayInputStream(jpeg), pool))
        assertEquals(ImageType.JPEG, ImageHeaders.getType(twoParsers, ByteBuffer.wrap(jpeg)))
        assertEquals(ImageType.UNKNOWN, ImageHeaders.getType(listOf(reader), stream(jpeg), pool))
        // The cast selects the InputStream overload for null.
        assertEquals(-1, ImageHeaders.getOrientation(twoParsers, null as InputStream?, pool))
        // A bare null compiles here because only the ByteBuffer form of getType takes two
        // arguments.
        assertEquals(ImageType.UNKNOWN, ImageHeaders.getType(twoParsers, null))
    }
}
