/*
 * Static-only helper: handle passes any throwable to AppLogger under the PayPlugin tag.
 */
package common;

import app.log.AppLogger;

/**
 * 支付插件内部吞掉的异常：记入日志
 */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void handle(Throwable e) {
        AppLogger.errorThrowable("PayPlugin", e);
    }
}
