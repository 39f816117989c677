package app.api

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * A request body that reports how much of [body] has been written, in percent (0 to 100), to
 * [onProgress] as it is sent (a file upload's progress bar).
 */
class ProgressRequestBody(
    private val body: RequestBody,
    private val onProgress: (Int) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                if (total > 0) onProgress((written * 100 / total).toInt())
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}
