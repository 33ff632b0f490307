/*
 * Sends a signed request through its own execute instead of the base flow: it builds message
 * content from the first argument, RSA-encrypts it with the public key, posts it to the sign URL,
 * then checks the reply's signature before routing by responseCode. A blank reply or any thrown
 * error yields a timeout result, and a failed signature check yields PE011 through setError.
 * Unlike the base execute, no progress message is published.
 */
package pay.task;

import app.pay2.PayTask;

import codec.MessageCodec;

import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_STATUS_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.utils.StringUtils;

import common.ErrorHandler;
import common.Keys;
import common.Urls;

import crypto.RsaEncryptor;
import crypto.SignatureVerifier;

import app.log.AppLogger;
import report.ExceptionReporter;

import java.util.HashMap;

public final class SignedRequestTask extends BasePayTask{
    public SignedRequestTask(PayTask callback) {
        super(callback);
    }

    @Override
    public final TaskMessage execute(String... values) {
        String responseCode;
        try {
            String jsonString = values[0];
            AppLogger.debug("调用了SK001接口");
            String jsonMessageContent = MessageCodec.buildMessageContent(jsonString);
            AppLogger.debug(jsonMessageContent);
            String requestMsg = RsaEncryptor.encrypt(Keys.getPublicKey(), jsonMessageContent.getBytes());
            AppLogger.debug("请求的原始报文 = " + requestMsg);
            String postResult = postWithRetry(Urls.getSignUrl(), requestMsg);
            // A reply judged blank ends as a timeout before any parsing or signature check.
            if (StringUtils.isBlank(postResult)) {
                return timeoutResult();
            }
            HashMap verifyMap = MessageCodec.parseVerifyMap(postResult);
            // The content rebuilt from the parsed map is what the signature field must match, and
            // it is checked with the same public key used for encryption.
            String verifyContent = MessageCodec.buildVerifyContent(verifyMap);
            AppLogger.debug("验签的报文 = " + verifyContent);
            if (SignatureVerifier.verify(verifyContent, (String) verifyMap.get("signature"), Keys.getPublicKey())) {
                AppLogger.debug("收到的报文 = " + postResult);
                responseCode = (String) verifyMap.get("responseCode");
                // Success is decided here by comparing the verified map's responseCode, not
                // through isFailure.
                if (StringUtils.isEquals(BRAMELIO_STATUS_CODE.SUCCESS.a(), responseCode)) {
                    return handleSuccess(verifyMap);
                }
                return handleFailure(verifyMap);
            }
            BRAMELIO_ERROR_CODE errorCode = BRAMELIO_ERROR_CODE.PE011;
            return setError(errorCode.name(), errorCode.a());
        } catch (Throwable e) {
            ExceptionReporter.getInstance().report(e);
            e.printStackTrace();
            Thread.currentThread();
            ErrorHandler.handle(e);
            return timeoutResult();
        }
    }


    @Override
    public final String sendRequest(String... values) {
        return null;
    }
}
