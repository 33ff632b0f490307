/*
 * HTTP exception for entity conversion failures: passes the message to BaseHttpException with
 * fixed code 1002, plus 0 and null.
 */
package com.dordenia.common.http.exception;

import org.jetbrains.annotations.Nullable;

/**
 * @Package com.dordenia.common.http.exception
 * @ClassName ConvertEntityException
 * @Description 解析异常
 */
public final class ConvertEntityException extends BaseHttpException {
    public ConvertEntityException(@Nullable String msg) {
        // 12: 后两个参数取默认值
        super(1002, msg, 0, null);
    }
}
