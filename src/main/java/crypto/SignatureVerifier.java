/*
 * Checks an RSA signature made with SHA-1 over the UTF-8 bytes of a string, with both the key and
 * the signature given as Base64. Any exception is printed and reported and yields false. So false
 * covers both a mismatch and a bad key, signature or input.
 */
package crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import report.ExceptionReporter;

public final class SignatureVerifier {

    public static boolean verify(String src, String signature, String publicKey) {
        try {
            // 获取公钥
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature sign = Signature.getInstance("SHA1WithRSA");
            sign.initVerify(pubKey);
            sign.update(src.getBytes("UTF-8"));

            byte[] encodedSign = Base64.decode(signature, Base64.DEFAULT);
            return sign.verify(encodedSign);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionReporter.getInstance().report(e);
        }
        return false;
    }

}
