package com.dordenia.common.http.exception;

import org.jetbrains.annotations.Nullable;

/**
 * @Package com.dordenia.common.http.exception
 * @ClassName UnknownException
 * @Description 未知错误
 */
public final class UnknownException extends BaseHttpException {
    /**
     * Code 9999 marks an unknown error; msg may be null.
     */
    public UnknownException(@Nullable String msg) {
        // 12: 后两个参数取默认值
        super(9999, msg, 0, null);
    }
}
