package archive

import okio.Buffer
import okio.ForwardingSource
import okio.Source
import java.io.IOException

/**
 * A source that expects exactly [expectedSize] bytes to be read from [delegate] while keeping
 * track of the number of bytes read.
 *
 * @param [delegate] The source to delegate.
 * @param [expectedSize] The expected number of bytes.
 * @param [truncate] True to stop reading once [expectedSize] bytes have been read.
 */
internal class LengthLimitedSource(delegate: Source, val expectedSize: Long, val truncate: Boolean) :
    ForwardingSource(delegate) {
    /**
     * Counts the bytes delivered so far; an end-of-stream result adds nothing.
     */
    var bytesRead = 0L

    /**
     * Keeps only the first newSize bytes of sink. A 10-byte sink with newSize 7 loses its last 3
     * bytes.
     */
    private fun truncateSink(sink: Buffer, newSize: Long) {
        val truncateBuffer = Buffer()
        truncateBuffer.writeAll(sink)
        sink.write(truncateBuffer, newSize)
        truncateBuffer.clear()
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesToRead: Long =
            if (bytesRead > expectedSize) {
                // An earlier read already overran, so read nothing and fail again.
                0
            } else if (truncate) {
                val delta = expectedSize - bytesRead
                if (delta == 0L) {
                    // With truncate on, reaching expectedSize is reported as end of stream even if
                    // the delegate has more.
                    return -1L
                }
                // Expected 100, read 90, asked for 8192: only 10 are requested.
                minOf(byteCount, delta)
            } else {
                byteCount
            }

        return super.read(sink, bytesToRead).also { bytesRead += if (it == -1L) 0 else it }.also { result ->
            // Underrun case
            if (((bytesRead < expectedSize) && (result == -1L)) ||
                // Overrun case
                (bytesRead > expectedSize)
            ) {
                if (result > 0 && bytesRead > expectedSize) {
                    // The excess came from this read, so it is cut from the end. At 105 of 100
                    // bytes, the last 5 are removed before throwing.
                    truncateSink(sink, sink.size - (bytesRead - expectedSize))
                }
                throw IOException("expected $expectedSize bytes but got $bytesRead")
            }
        }
    }
}
