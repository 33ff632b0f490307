/*
 * Runs a payment function off the main thread with AsyncTask. TaskRunnerFactory supplies a
 * PayWorker for the service code, and its TaskMessage result is handed to the callback. An
 * optional dialog is shown before the work starts, and published progress strings are posted to
 * the main looper to update its message.
 */
package app.pay2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;

import taskfactory.TaskRunnerFactory;
import payworker.PayWorker;
import paycallback.PayResultCallback;
import android.app.ProgressDialog;

public final class PayTask extends AsyncTask{
    public PayResultCallback callback;
    public ProgressDialog dialog;
    public PayWorker worker;
    public SERVICE_CODE serviceCode;//支付请求标记代码
    public FUNCODE_CODE funcode;//功能标记代码

    public PayTask(PayResultCallback callback, SERVICE_CODE serviceCode,FUNCODE_CODE funcode ,ProgressDialog dialog) {
        this.worker = null;
        this.callback = callback;
        this.serviceCode = serviceCode;
        this.funcode = funcode;
        this.dialog = dialog;
        // The worker is created last, so the factory receives a task whose callback, codes and
        // dialog are already set.
        this.worker = TaskRunnerFactory.create(this, this.serviceCode);
    }

    // Accessor used by ProgressUpdater to reach the dialog
    public static ProgressDialog getDialog(PayTask task) {
        return task.dialog;
    }

    public final void publish(String message) {
        // Wrapping the text in a String[] is what lets onProgressUpdate cast its values.
        // ProgressUpdater reads only element 0.
        this.publishProgress(new String[]{message});
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if(this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }

    }

    @Override
    public final Object doInBackground(Object... params) {
        // The cast requires the params array itself to be a String[], for example execute(new
        // String[]{...}). Separate string arguments to the raw execute would build an Object[],
        // and the cast would fail.
        String[] args = (String[])params;
        return this.worker.execute(this.funcode, args);
    }

    @Override
    public final void onProgressUpdate(Object... values) {
        String[] messages = (String[])values;
        if(this.dialog != null) {
            (new Handler(Looper.getMainLooper())).post(new ProgressUpdater(this, messages));
        }

        super.onProgressUpdate(messages);
    }

    @Override
    public final void onPostExecute(Object result) {
        TaskMessage message = (TaskMessage)result;
        super.onPostExecute(message);
        // A result still marked UNKNOWN_FUNCODE is stamped with this task's service and function
        // codes, so the callback can tell which request it answers.
        if(message.funcode == FUNCODE_CODE.UNKNOWN_FUNCODE) {
            message.service_code = this.serviceCode;
            message.funcode = this.funcode;
        }

        this.callback.onResult(message);
    }
}
