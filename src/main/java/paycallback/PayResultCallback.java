package paycallback;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * 支付插件任务结果
 */
public interface PayResultCallback {
    /**
     * Receives the pay plugin task's result as a TaskMessage.
     */
    void onResult(TaskMessage msg);
}
