/*
 * Builds gateway URLs by appending fixed paths to AppConfig's base URL on every call, so base-URL
 * changes apply immediately.
 */
package common;

import app.network.AppConfig;

/**
 * 支付网关地址（在应用服务上）
 */
public final class Urls {
    private Urls() {
    }

    /** 签名请求（SK001） */
    public static String getSignUrl() {
        return AppConfig.INSTANCE.getBaseUrl() + "/api/nowpay/sign";
    }

    /** 普通报文提交 */
    public static String getPostUrl() {
        return AppConfig.INSTANCE.getBaseUrl() + "/api/nowpay/post";
    }
}
