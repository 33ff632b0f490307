/*
 * Base for payment tasks that send one request, turn the raw reply into a result record, and
 * return it. The inherited execute publishes a progress message, calls the subclass's sendRequest,
 * treats a null reply as a network timeout, parses the reply into a map and routes it to the
 * success or failure builder by its responseCode. Every builder writes into the same taskMessage
 * held by the task and returns that object, so fields a builder does not set keep their earlier
 * values. postWithRetry is the shared sender subclasses use to reach the server.
 */
package pay.task;

import android.text.TextUtils;

import app.pay2.PayTask;

import codec.MessageCodec;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_STATUS_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;

import handler.TaskHandler;
import app.log.AppLogger;
import net.HttpUtils;
import report.ExceptionReporter;

import java.net.URLDecoder;
import java.util.HashMap;

public abstract class BasePayTask implements TaskHandler {
    public PayTask callback = null;
    /**
     * Single result object, created once in the constructor and reused by every builder below.
     */
    public TaskMessage taskMessage = null;
    public MessageCodec messageCodec = null;

    public BasePayTask(PayTask callback) {
        this.callback = callback;
        this.taskMessage = new TaskMessage();
        this.messageCodec = MessageCodec.getInstance();
    }

    @Override
    public TaskMessage execute(String... values) {
        callback.publish("订单处理中...");
        String rawResponse = sendRequest(values); 
        // postWithRetry also returns null for its fixed failure text, so both cases are reported
        // as a timeout rather than parsed.
        if (rawResponse == null) {
            return timeoutResult();
        }
        HashMap map = this.messageCodec.parseMessage(rawResponse);
        return !isFailure(map) ? handleSuccess(map): handleFailure(map);
    }

    public abstract String sendRequest(String... values);





    /**
     * Only an exact match with the SUCCESS code counts as success; any other responseCode is
     * treated as a failure.
     */
    public boolean isFailure(HashMap hashMap) {

        String str = (String) hashMap.get("responseCode");
        if (str.equals(BRAMELIO_STATUS_CODE.SUCCESS.a())) {
            return false;
        }
        else {
        return true;
        }
    }

    public final TaskMessage handleFailure(HashMap hashMap) {
        String responseCode = (String) hashMap.get("responseCode");
        String[] errorCodeRespMsg;
        // Code A002 and every other code resolve the same way: a URL-decoded responseMsg split by
        // parseErrorCode, or PE011 with a fixed text when responseMsg is absent.
        if (responseCode.equals("A002")) {
            if(hashMap.containsKey("responseMsg")){
                errorCodeRespMsg = parseErrorCode(responseCode, URLDecoder.decode((String) hashMap.get("responseMsg")));
            } else {
                errorCodeRespMsg = new String[]{BRAMELIO_ERROR_CODE.PE011.name(), "未知错误"};
            }
        } else if (hashMap.containsKey("responseMsg")) {
            errorCodeRespMsg = parseErrorCode(responseCode, URLDecoder.decode((String) hashMap.get("responseMsg")));
        } else {
            errorCodeRespMsg = new String[]{BRAMELIO_ERROR_CODE.PE011.name(), "未知错误"};
        }
        // Elements 0 and 1 are always present, because parseErrorCode returns a two-entry array on
        // both of its paths.
        this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_ERROR;
        this.taskMessage.respCode = responseCode;
        this.taskMessage.errorCode = errorCodeRespMsg[0];
        this.taskMessage.respMsg = errorCodeRespMsg[1];
        this.taskMessage.mask = hashMap;
        return this.taskMessage;
    }
    public final TaskMessage handleSuccess(HashMap hashMap) {
        String responseCode = (String) hashMap.get("responseCode");
        // errorCode and respMsg are not touched here, so they keep whatever this taskMessage held
        // before.
        this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_SUCCESS;
        this.taskMessage.respCode = responseCode;
        this.taskMessage.mask = hashMap;
        return this.taskMessage;
    }
    public final TaskMessage timeoutResult() {
        this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT;
        // No server code exists on a timeout, so respCode carries the timeout status code itself.
        this.taskMessage.respCode = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT.a();
        this.taskMessage.errorCode = "PE002";
        this.taskMessage.respMsg = "网络通讯超时";
        return this.taskMessage;
    }

    /**
     * Used for problems detected locally; respCode is the generic HANDLE_ERROR code rather than
     * anything the server sent.
     */
    public final TaskMessage setError(String errorCode, String errorMsg) {
        this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_ERROR;
        this.taskMessage.respCode = BASIC_STATUS_CODE.HANDLE_ERROR.a();
        this.taskMessage.errorCode = errorCode;
        this.taskMessage.respMsg = errorMsg;
        return this.taskMessage;
    }
    // Makes a single attempt; on failure waits one second before giving up.
    public String postWithRetry(String url, String data) {
        String response = null;

        int i = 0;
        // The bound i <= 0 allows exactly one pass: a failed post raises i to 1 and ends the loop,
        // while a usable reply breaks out early.
        while (i <= 0) {

        AppLogger.debug("url = " + url + "     data = " + data);

        response = HttpUtils.post(url, data);

        // The fixed failure text is treated the same as no reply at all.
        if (response == null || response.equals("中小开发者HTTPS服务通讯失败")) {

        AppLogger.debug("重发消息次数:" + 1);

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // An interrupt during the pause is only reported; the method still goes on to
                // return.
                ExceptionReporter.getInstance().report(e);
            }

            i++;
        } else {

        AppLogger.debug("接收到原报文: " + response);
        break;

        }
    }

    // Mapping the failure text to null means callers need only a null check.
    if ("中小开发者HTTPS服务通讯失败".equals(response)) {
        response = null;
    }

    return response;

    }
    // Splits a "code#message" string, prefixing the code when the message has none.
    public static String[] parseErrorCode(String code, String message) {
        // Example: code "E1" with message "bad" becomes "E1#bad" and yields {"E1", "bad"}; "a#b#c"
        // splits into three parts and yields {PE011, "a#b#c"}; a message without "#" and an empty
        // code also ends as PE011.
        if (!message.contains("#") && !TextUtils.isEmpty(code)) {
            message = code + "#" + message;
        }
        String[] split = message.split("#");
        return split.length == 2 ? split : new String[]{BRAMELIO_ERROR_CODE.PE011.name(), message};
    }

}
