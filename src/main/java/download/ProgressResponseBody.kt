/*
 * A ResponseBody that takes its type and length from the wrapped body but reads through
 * ProgressSource, which counts the bytes passing through. The buffered source is built on the
 * first call to source() and cached, so later calls return the same stream.
 */
package download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import java.io.IOException

/**
 * 下载用 ResponseBody
 */
class ProgressResponseBody(
    private val responseBody: ResponseBody,
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    class ProgressSource(source: Source) : ForwardingSource(source) {

        private var bytesRead: Long = 0

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            // A -1 result means end of stream and is not added, so bytesRead equals the total
            // bytes delivered.
            return super.read(sink, byteCount).also {
                if (it != -1L) {
                    bytesRead += it
                }
            }
        }
    }

    private fun wrapSource(source: Source): Source {
        return ProgressSource(source)
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun source(): BufferedSource {
        if (this.bufferedSource == null) {
            this.bufferedSource = wrapSource(responseBody.source()).buffer()
        }
        return bufferedSource!!
    }
}
