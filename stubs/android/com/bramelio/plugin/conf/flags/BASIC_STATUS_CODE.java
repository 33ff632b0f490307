// Stands in for the NowPay (IPayNow) plugin's task status codes (not served); a() is the code.
package com.bramelio.plugin.conf.flags;

public enum BASIC_STATUS_CODE {
    HANDLE_SUCCESS("00"),
    HANDLE_ERROR("01"),
    HANDLE_NET_TIME_OUT("02");

    private final String code;

    BASIC_STATUS_CODE(String code) {
        this.code = code;
    }

    public String a() {
        return code;
    }
}
