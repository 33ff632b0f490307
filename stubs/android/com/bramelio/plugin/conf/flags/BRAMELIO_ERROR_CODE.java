// Stands in for the NowPay (IPayNow) plugin's error codes (not served); a() is the message.
package com.bramelio.plugin.conf.flags;

public enum BRAMELIO_ERROR_CODE {
    PE002("网络通讯超时"),
    PE007("支付插件不可用"),
    PE011("未知错误");

    private final String message;

    BRAMELIO_ERROR_CODE(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }
}
