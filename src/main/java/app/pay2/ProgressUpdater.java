/*
 * Runnable that sets the task's progress dialog message to the first published string.
 */
package app.pay2;

public final class ProgressUpdater implements Runnable {
    public final PayTask task;
    public final String[] messages;

    public ProgressUpdater(PayTask task, String[] messages) {
        this.task = task;
        this.messages = messages;
    }

    @Override
    public final void run() {
        PayTask.getDialog(this.task).setMessage(this.messages[0]);
    }
}
