// Stands in for the NowPay (IPayNow) plugin's gateway response codes (not served); a() is the code.
package com.bramelio.plugin.conf.flags;

public enum BRAMELIO_STATUS_CODE {
    SUCCESS("A001"),
    FAILURE("A002");

    private final String code;

    BRAMELIO_STATUS_CODE(String code) {
        this.code = code;
    }

    public String a() {
        return code;
    }
}
