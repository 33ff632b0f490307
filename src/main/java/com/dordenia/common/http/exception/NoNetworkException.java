package com.dordenia.common.http.exception;

import org.jetbrains.annotations.Nullable;

/**
 * @Package com.dordenia.common.http.exception
 * @ClassName NoNetworkException
 * @Description 无网络
 */
public final class NoNetworkException extends BaseHttpException {
    /**
     * Code 1001 marks no network; msg may be null.
     */
    public NoNetworkException(@Nullable String msg) {
        // 12: 后两个参数取默认值
        super(1001, msg, 0, null);
    }
}
