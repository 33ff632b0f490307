// Stands in for the NowPay (IPayNow) payment plugin's entry point, which is not served: no payment can be made,
// every pay() answers "not paid" to the receiver.
package com.bramelio.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

public final class BramelioPlugin {
    private static final BramelioPlugin INSTANCE = new BramelioPlugin();
    private ReceivePayResult receiver;

    public static BramelioPlugin getInstance() {
        return INSTANCE;
    }

    public BramelioPlugin init(Context context) {
        return this;
    }

    public BramelioPlugin unCkeckEnvironment() {
        return this;
    }

    public BramelioPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String params) {
        final ReceivePayResult target = receiver;
        if (target == null) {
            return;
        }
        final ResponseParams response = new ResponseParams();
        response.respCode = "01";
        response.errorCode = "PE007";
        response.respMsg = "NowPay plugin unavailable";
        new Handler(Looper.getMainLooper()).post(() -> target.onBramelioTransResult(response));
    }

    public void onActivityDestroy() {
        receiver = null;
    }
}
