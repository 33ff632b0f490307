package exam.remote;

/**
 * Result callback of the remote calls (ExamRemoteManager, CloudSyncService, ExamUserCenterService).
 * Declared in Java so that Kotlin implementations may take the message as nullable or not.
 */
public interface ApiCallback<T> {

    void onSuccess(T data);

    void onFailure(int code, String message);
}
