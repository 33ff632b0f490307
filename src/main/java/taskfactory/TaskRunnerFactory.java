/*
 * Static factory that wraps a PayTask and its SERVICE_CODE in a new PayWorker on every call; the
 * class cannot be instantiated.
 */
package taskfactory;

import app.pay2.PayTask;

import com.bramelio.plugin.conf.code.SERVICE_CODE;

import payworker.PayWorker;

/**
 * 为支付任务创建执行者
 */
public final class TaskRunnerFactory {
    private TaskRunnerFactory() {
    }

    public static PayWorker create(PayTask task, SERVICE_CODE code) {
        return new PayWorker(task, code);
    }
}
