// Stands in for the MSA OAID SDK (com.bun.miitmdid, not served): no device is supported, so no identifier is reported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class MdidSdkHelper {
    /** The SDK's code for "this device is not supported". */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(new IdSupplier() {
                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public String getOAID() {
                    return "";
                }

                @Override
                public String getVAID() {
                    return "";
                }

                @Override
                public String getAAID() {
                    return "";
                }
            });
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
