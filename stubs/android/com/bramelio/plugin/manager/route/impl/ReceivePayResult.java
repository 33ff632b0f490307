// Stands in for the NowPay (IPayNow) plugin's pay result receiver interface.
package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onBramelioTransResult(ResponseParams response);

    void onPluginError(Throwable throwable);
}
