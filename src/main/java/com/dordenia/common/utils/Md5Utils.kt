/*
 * Computes MD5 digests of strings, byte arrays and whole files as lowercase hex, and converts
 * between bytes and hex. Failures and null input give null instead of throwing.
 */
package com.dordenia.common.utils

import java.io.File
import java.io.FileInputStream
import java.nio.channels.FileChannel
import java.security.MessageDigest


object Md5Utils {
    private const val MD5_ALGORITHM = "MD5"
    private val HEX_CHARS = arrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'a', 'b', 'c', 'd', 'e', 'f'
    )

    @JvmStatic
    fun md5OfFile(filePath: String?): String? {
        filePath ?: return null

        return computeFileMd5(File(filePath))
    }

    @JvmStatic
    fun md5OfString(value: String?): String? {
        value ?: return null
        // Empty text gives null, not the digest of zero bytes.
        if (value.isEmpty()) return null

        return try {
            val digest = MessageDigest.getInstance(MD5_ALGORITHM)
            val bytes = value.toByteArray(Charsets.UTF_8)
            digest.update(bytes)
            return bytesToHex(digest.digest())
        } catch (ignore: Exception) {
            null
        }
    }

    @JvmStatic
    fun md5OfBytes(value: ByteArray?): String? {
        value ?: return null

        return try {
            val digest = MessageDigest.getInstance(MD5_ALGORITHM)
            digest.update(value)
            return bytesToHex(digest.digest())
        } catch (ignore: Throwable) {
            null
        }
    }

    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String? {
        bytes ?: return null
        if (bytes.isEmpty()) return null

        val result = StringBuilder(bytes.size * 2)
        for (byte in bytes) {
            val byteVal1 = byte.toInt()
            // Each byte gives two digits, high nibble first: for 0xA3, stored as -93, -93 shr 4 is
            // -6 and -6 and 0x0f is 10, giving 'a'; then -93 and 0x0f is 3, so the result is "a3".
            result.append(HEX_CHARS[byteVal1 shr 4 and 0x0f])
            result.append(HEX_CHARS[byteVal1 and 0x0f])
        }
        return result.toString()
    }

    @JvmStatic
    fun hexToBytes(hex:String?): ByteArray? {
        hex ?: return null
        if (hex.isEmpty()) return null

        return try {
            // Reads two characters per byte, so "a3" gives 10*16+3 = 163, stored as -93. For an
            // odd length the last character is not read, and any non-hex character makes the
            // result null.
            ByteArray(hex.length / 2) { i ->
                (Integer.parseInt(hex.substring(i*2, i*2 + 1), 16) * 16 + Integer.parseInt(hex.substring(i*2 + 1, i*2 + 2 ), 16)).toByte()
            }
        } catch (ignore: Exception) {
            null
        }
    }

    fun computeFileMd5(file: File?): String? {
        file ?: return null
        if (!file.exists()) return null

        var inputStream: FileInputStream? = null
        var channel: FileChannel? = null
        return try {
            val digest = MessageDigest.getInstance(MD5_ALGORITHM)
            inputStream = FileInputStream(file)
            channel = inputStream.channel
            // The whole file is mapped read-only and digested in one update, and a file that
            // cannot be opened or mapped gives null.
            val buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
            digest.update(buffer)
            bytesToHex(digest.digest())
        } catch (ignore: Exception) {
            null
        } finally {
            // Runs on success and failure alike, so both handles are released even when mapping
            // throws.
            closeQuietly(channel)
            closeQuietly(inputStream)
        }
    }
}
