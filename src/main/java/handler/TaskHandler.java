/*
 * Runs one gateway task on string arguments and reports the outcome as a TaskMessage.
 */
package handler;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * 支付插件的一次网关任务
 */
public interface TaskHandler {
    TaskMessage execute(String... values);
}
