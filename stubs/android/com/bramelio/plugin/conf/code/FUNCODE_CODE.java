// Stands in for the NowPay (IPayNow) plugin's function codes (not served): which gateway call a pay task makes.
package com.bramelio.plugin.conf.code;

public enum FUNCODE_CODE {
    /** signed request to the gateway */
    SK001,
    /** plain data post */
    WP001,
    /** order query post */
    N002,
    UNKNOWN_FUNCODE
}
