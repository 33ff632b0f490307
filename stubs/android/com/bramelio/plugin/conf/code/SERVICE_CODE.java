// Stands in for the NowPay (IPayNow) plugin's service codes (not served): which kind of pay request a task serves.
package com.bramelio.plugin.conf.code;

public enum SERVICE_CODE {
    PAY,
    QUERY,
    UNKNOWN
}
