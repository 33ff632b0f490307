// Stands in for the one-click phone login SDK's token listener (com.mobile.auth, not served).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
