/*
 * Posts the first argument unchanged to the post URL; the inherited execute parses the reply.
 */
package pay.task;

import app.pay2.PayTask;

import common.Urls;

public final class DataPostTask extends BasePayTask {
    public DataPostTask(PayTask callback) {
        super(callback);
    }

    @Override 
    public final String sendRequest(String... values) {
        return postWithRetry(Urls.getPostUrl(), values[0]);
    }
}
