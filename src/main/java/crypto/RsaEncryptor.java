/*
 * Encrypts a byte array with an RSA public key given as Base64 X.509 text. The data is split into
 * chunks small enough for PKCS#1 v1.5 padding, and the joined cipher blocks are returned as one
 * Base64 string. Block sizes come from the static fields, which assume a 2048-bit key.
 */
package crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import report.ExceptionReporter;

public final class RsaEncryptor {

    public static String transformation = "RSA" + "/ECB/PKCS1Padding";
    public static int keySizeBits = 2048;
    public static int paddingSize = 11;
    public static int keyBytes;
    /**
     * 2048 / 8 gives 256 key bytes; taking away the 11 bytes of padding overhead leaves 245 input
     * bytes per block.
     */
    public static int chunkSize = (keyBytes = 2048 / 8) - 11;

    /**
     * 使用指定的公钥进行分段加密
     *
     * @param publicKey 公钥
     * @param sourceBytes  待加密的数据
     *
     * @return 加密后的数据(经过Base64编码)
     */
    public static String encrypt(String publicKey, byte[] sourceBytes) {
        // Ceiling division: 500 bytes gives 2 full chunks plus a 10-byte remainder, so 3 chunks
        // and a buffer presized to 768 bytes.
        int chunkCount = sourceBytes.length / chunkSize;
        if (sourceBytes.length % chunkSize != 0) {
            chunkCount += 1;
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(chunkCount * keyBytes);
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            for (int offset = 0; offset < sourceBytes.length; offset += chunkSize) {
                int inputLen = sourceBytes.length - offset;
                if (inputLen > chunkSize) {
                    inputLen = chunkSize;
                }
                // Each doFinal encrypts one chunk on its own and leaves the cipher ready for the
                // next chunk, so the output is a plain run of blocks.
                byte[] block = cipher.doFinal(sourceBytes, offset, inputLen);
                outStream.write(block);
            }
            return Base64.encodeToString(outStream.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionReporter.getInstance().report(e);
        } finally {
            try {
                outStream.close();
            } catch (IOException e) {
                ExceptionReporter.getInstance().report(e);
                e.printStackTrace();
            }
        }
        // Reached only after a failure, which has already been printed and reported; the caller
        // gets null.
        return null;
    }

}
