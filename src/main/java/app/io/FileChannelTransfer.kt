/*
 * Copies an exact byte count between a FileChannel and an okio Buffer at a set file position,
 * repeating channel transfers until the whole count has moved.
 */
package app.io

import okio.Buffer
import java.nio.channels.FileChannel

internal class FileChannelTransfer(
    val channel: FileChannel
) {
    fun transferTo(
        position: Long,
        sink: Buffer,
        byteCount: Long
    ) {
        if (byteCount < 0L) {
            throw IndexOutOfBoundsException()
        }
        var currentPosition = position
        var remain = byteCount
        while (remain > 0L) {
            // A single transfer may move fewer bytes than asked; e.g. 100 requested and 60 moved
            // means the next pass asks for 40 at position+60.
            val count = channel.transferTo(currentPosition, remain, sink)
            currentPosition += count
            remain -= count
        }
    }

    fun transferFrom(
        position: Long,
        source: Buffer,
        byteCount: Long
    ) {
        // Rejects counts larger than the buffer holds.
        if (byteCount < 0L || byteCount > source.size) {
            throw IndexOutOfBoundsException()
        }
        var currentPosition = position
        var remain = byteCount
        while (remain > 0L) {
            val count = channel.transferFrom(source, currentPosition, remain)
            currentPosition += count
            remain -= count
        }
    }
}
