/*
 * Sends a form-encoded POST through the shared OkHttp client and returns the body text, turning
 * every failure into null.
 */
package net;

import app.network.OkHttpProvider;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import report.ExceptionReporter;

/**
 * 支付网关的表单 POST，失败返回 null
 */
public final class HttpUtils {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");

    private HttpUtils() {
    }

    public static String post(String url, String data) {
        // A null url returns null without making a request.
        if (url == null) {
            return null;
        }
        // A null data string posts an empty body.
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(data == null ? "" : data, FORM))
                .build();
        // Runs synchronously on the calling thread, and the response is closed when the block
        // exits. A non-2xx status or a missing body gives null. Any exception is reported before
        // null is returned.
        try (Response response = OkHttpProvider.INSTANCE.getDefaultClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            return null;
        }
    }
}
