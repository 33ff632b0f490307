/*
 * Static holder: getPublicKey returns one fixed constant string, and no instances can be created.
 */
package common;

/**
 * 支付网关的 RSA 公钥（Base64），由支付服务商提供
 */
public final class Keys {
    private static final String PUBLIC_KEY = "YOUR_NOWPAY_PUBLIC_KEY";

    private Keys() {
    }

    public static String getPublicKey() {
        return PUBLIC_KEY;
    }
}
