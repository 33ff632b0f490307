/*
 * Chooses a gateway task by function code, runs it with the caller's arguments and stamps the
 * result with the function and service codes. An unknown code yields an error message without
 * running anything.
 */
package payworker;

import app.pay2.PayTask;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;

import handler.TaskHandler;
import pay.task.DataPostTask;
import pay.task.SignedRequestTask;
import pay.task.UrlPostTask;

/**
 * 按功能码把支付任务交给对应的网关任务
 */
public final class PayWorker {
    /**
     * Passed into each handler that execute creates.
     */
    private final PayTask task;
    private final SERVICE_CODE serviceCode;

    public PayWorker(PayTask task, SERVICE_CODE serviceCode) {
        this.task = task;
        this.serviceCode = serviceCode;
    }

    /**
     * funcode must not be null, since a Java switch on a null enum throws NullPointerException. A
     * fresh handler is built per call, so nothing carries over between calls.
     */
    public TaskMessage execute(FUNCODE_CODE funcode, String... args) {
        TaskHandler handler;
        switch (funcode) {
            case SK001:
                handler = new SignedRequestTask(task);
                break;
            case WP001:
                handler = new DataPostTask(task);
                break;
            case N002:
                handler = new UrlPostTask(task);
                break;
            default:
                // Error reply for codes with no handler, with HANDLE_ERROR status and the PE011
                // error; funcode is left unset here.
                TaskMessage message = new TaskMessage();
                message.status = BASIC_STATUS_CODE.HANDLE_ERROR;
                message.respCode = BASIC_STATUS_CODE.HANDLE_ERROR.a();
                message.errorCode = BRAMELIO_ERROR_CODE.PE011.name();
                message.respMsg = BRAMELIO_ERROR_CODE.PE011.a();
                message.service_code = serviceCode;
                return message;
        }
        // funcode and service_code overwrite whatever values the handler put in them.
        TaskMessage message = handler.execute(args);
        message.funcode = funcode;
        message.service_code = serviceCode;
        return message;
    }
}
