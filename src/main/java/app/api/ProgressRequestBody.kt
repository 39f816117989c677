/*
 * Wraps a MultipartBody so that an upload reports its progress. writeTo sends the body through a
 * CountingSink, whose write adds each chunk's size and calls onUploadProgress with the percent of
 * contentLength. Content length and type come from the wrapped body.
 */
package app.api

import app.util.Logger
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import java.io.IOException

open class ProgressRequestBody(
    private val multipartBody: MultipartBody,
    var onUploadProgress: ((Int) -> Unit)?
) : RequestBody() {
    // Counts the written bytes and reports the upload progress in percent
    inner class CountingSink(delegate: Sink?) : ForwardingSink(delegate!!) {
        var bytesWritten = 0L
        private val startTime = System.currentTimeMillis()

        override fun write(source: Buffer, byteCount: Long) {
            bytesWritten += byteCount
            Logger.logVerbose("byteCount ==> $byteCount ${(bytesWritten * 100f / contentLength()).toInt()} ${(System.currentTimeMillis() - startTime)/10}")
            // For example, with 500 of 2000 bytes written, 500 * 100f / 2000 gives 25. The percent
            // is reported before the chunk is forwarded.
            onUploadProgress?.invoke((bytesWritten * 100f / contentLength()).toInt())
            super.write(source, byteCount.toLong())
            flush()
        }
    }

    private var countingSink: CountingSink? = null

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // A new sink is created on each writeTo, so a repeated write starts counting again at
        // zero.
        countingSink = CountingSink(sink)
            val bufferedSink = countingSink!!.buffer()
            multipartBody.writeTo(bufferedSink)
            bufferedSink.flush()
    }

    @Throws(IOException::class)
    override fun contentLength(): Long = multipartBody.contentLength()

    override fun contentType(): MediaType? = multipartBody.contentType()
}
