/*
 * Checks the crypto helpers against a fresh 2048-bit RSA key pair: RsaEncryptor output must
 * decrypt block by block with the private key, SignatureVerifier must accept only text signed by
 * that key, and ShiftCipher must round-trip text. The private helpers here do the side the app
 * code doesn't: decrypting and signing.
 */
package crypto

import android.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import text.ShiftCipher
import java.io.ByteArrayOutputStream
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class CryptoRoundTripTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own key pair.
     */
    private val keyPair: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    /**
     * Encoded with Base64.DEFAULT, line breaks included, and passed as-is, so encrypt and verify
     * must parse that form.
     */
    private val publicKey = Base64.encodeToString(keyPair.public.encoded, Base64.DEFAULT)

    /**
     * Cuts the ciphertext into keyBytes-sized blocks and decrypts each on its own; this only works
     * if the encryptor's output length is a whole multiple of keyBytes.
     */
    private fun decrypt(encrypted: String): ByteArray {
        val cipher = Cipher.getInstance(RsaEncryptor.transformation)
        cipher.init(Cipher.DECRYPT_MODE, keyPair.private)
        val data = Base64.decode(encrypted, Base64.DEFAULT)
        val out = ByteArrayOutputStream()
        for (offset in data.indices step RsaEncryptor.keyBytes) {
            out.write(cipher.doFinal(data, offset, RsaEncryptor.keyBytes))
        }
        return out.toByteArray()
    }

    private fun sign(text: String): String {
        // Must be the same algorithm SignatureVerifier checks, or the positive case below fails.
        val signature = Signature.getInstance("SHA1WithRSA")
        signature.initSign(keyPair.private)
        signature.update(text.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(signature.sign(), Base64.DEFAULT)
    }

    @Test
    fun rsaEncryptsInChunksThatThePrivateKeyDecrypts() {
        val source = ByteArray(600) { (it % 251).toByte() }
        val encrypted = RsaEncryptor.encrypt(publicKey, source)!!
        // 600 source bytes give exactly three ciphertext blocks, so the encryptor splits the
        // plaintext into chunks that each fit in one block.
        assertEquals(3 * RsaEncryptor.keyBytes, Base64.decode(encrypted, Base64.DEFAULT).size)
        assertArrayEquals(source, decrypt(encrypted))
    }

    @Test
    fun rsaWithABadKeyGivesNull() {
        // A string that doesn't parse as a public key makes encrypt return null instead of
        // throwing.
        assertNull(RsaEncryptor.encrypt("bm90IGEga2V5", "data".toByteArray()))
    }

    @Test
    fun signatureVerifiesOnlyTheSignedText() {
        val signature = sign("amount=100&order=42")
        assertTrue(SignatureVerifier.verify("amount=100&order=42", signature, publicKey))
        assertFalse(SignatureVerifier.verify("amount=999&order=42", signature, publicKey))
        // The same signature against a key that doesn't parse gives false, not an exception.
        assertFalse(SignatureVerifier.verify("amount=100&order=42", signature, "bm90IGEga2V5"))
    }

    @Test
    fun shiftCipherRoundTripAndEmptyInput() {
        val encoded = ShiftCipher.INSTANCE.encode("abc-试卷")
        // Each character moves up by one code point: "a" becomes "b" and "-" (0x2D) becomes "."
        // (0x2E). Only these four are checked, because the Chinese characters' encoding isn't
        // asserted.
        assertEquals("bcd.", encoded!!.substring(0, 4))
        assertEquals("abc-试卷", ShiftCipher.INSTANCE.decode(encoded))
        // Empty input to encode and null input to decode both give null.
        assertNull(ShiftCipher.INSTANCE.encode(""))
        assertNull(ShiftCipher.INSTANCE.decode(null))
    }
}
