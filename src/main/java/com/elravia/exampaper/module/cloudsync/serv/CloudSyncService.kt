/*
 * Wraps a Retrofit cloud-file API so that each public method makes one POST with the login token
 * as the accountId query parameter. The request runs on the IO scheduler, and the result is
 * delivered on the Android main thread. Methods that take parameters check them first. On bad
 * input they call onFailure(-1, ...) synchronously and send nothing; otherwise they put the values
 * into a form-field map. Each request is observed by a private BaseObserver subclass, which
 * forwards onNext to the callback's onSuccess and HTTP errors to onFailure with the exception's
 * code and msg. The API proxy is created lazily once and then shared by all calls.
 */
package com.elravia.exampaper.module.cloudsync.serv

import usercenter.LoginManager
import annotations.AccountIdAnnotation as ApiEndpoint
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncFile
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncFileResult
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncInfoResult
import com.elravia.exampaper.module.remote.objects.ExamFileUploadToken
import exam.remote.ApiCallback
import io.reactivex.Observable
import app.network.BaseObserver
import app.network.RetrofitFactory
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import data.storage.CloudSyncSettings
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

object CloudSyncService {

    /**
     * Volatile so that a proxy assigned inside the synchronized block is visible to threads that
     * read INSTANCE on the unlocked fast path in the getter.
     */
    @Volatile private var INSTANCE: CloudSyncApi? = null
    val api: CloudSyncApi
        get() = INSTANCE ?: synchronized(this) {
            // The second null check inside the lock stops two threads that both saw null on the
            // first check from each creating a service.
            INSTANCE ?: RetrofitFactory.createService(CloudSyncApi::class.java).also { INSTANCE = it }
        }

    /**
     * All six endpoints use POST. The four that take a FieldMap are also FormUrlEncoded, which
     * Retrofit requires for FieldMap, while listFiles and getInfo send only the accountId query.
     */
    interface CloudSyncApi {
        @ApiEndpoint
        @POST("/api/cloud/file/create")
        @FormUrlEncoded
        fun createFile(
            @Query("accountId") account: String?,
            @FieldMap params: Map<String, String>
        ): Observable<CloudSyncFile>

        @ApiEndpoint
        @POST("/api/cloud/file/list")
        fun listFiles(@Query("accountId") account: String?): Observable<CloudSyncFileResult>

        @ApiEndpoint
        @POST("/api/cloud/file/delete")
        @FormUrlEncoded
        fun deleteFile(
            @Query("accountId") account: String?,
            @FieldMap params: Map<String, String>
        ): Observable<JSONObject>

        @ApiEndpoint
        @POST("/api/cloud/file/update")
        @FormUrlEncoded
        fun updateFile(
            @Query("accountId") account: String?,
            @FieldMap params: Map<String, String>
        ): Observable<CloudSyncFile>

        @ApiEndpoint
        @POST("/api/cloud/info")
        fun getInfo(@Query("accountId") account: String?): Observable<CloudSyncInfoResult>

        @ApiEndpoint
        @POST("/api/cloud/file/upload")
        @FormUrlEncoded
        fun requestUploadToken(
            @Query("accountId") account: String?, @FieldMap params: Map<String, String>
        ): Observable<ExamFileUploadToken>
    }

    /**
     * 通过task_id生成文件信息
     */
    fun fetchFileByTaskId(
        taskId: String?,
        callback: ApiCallback<CloudSyncFile>?
    ) {
        // isNullOrEmpty also smart-casts taskId to String, so it can be stored in the String map
        // below. A null callback makes the rejection silent.
        if (taskId.isNullOrEmpty()) {
            callback?.onFailure(-1, "params is error")
            return
        }
        // A fresh observer is built per call because each one holds that call's callback.
        val observer = CloudSyncFileSubscriber(callback)
        val params: MutableMap<String, String> = HashMap()
        params["task_id"] = taskId
        // subscribeOn(io) keeps the network call off the caller's thread, and
        // observeOn(mainThread) lets the callback touch UI directly.
        api.createFile(LoginManager.getToken(), params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 删除服务端文件信息
     */
    fun deleteFile(fileId: Int?, callback: ApiCallback<JSONObject>?) {
        // Only null is rejected, so any Int id is sent as its decimal text; for example, 42
        // becomes file_id "42".
        if (fileId == null) {
            callback?.onFailure(-1, "params is error")
            return
        }
        val observer = CloudSyncJsonSubscriber(callback)
        val params: MutableMap<String, String> = HashMap()
        params["file_id"] = fileId.toString()
        api.deleteFile(LoginManager.getToken(), params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * list 云端文件列表
     */
    fun listFiles(
        callback: ApiCallback<CloudSyncFileResult>?
    ) {
        val observer = CloudSyncFileListSubscriber(callback)
        // This call takes no input to check, so it always issues the request.
        api.listFiles(LoginManager.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 拉去云备份信息
     */
    fun getCloudSyncInfo(callback: ApiCallback<CloudSyncInfoResult>?) {
        val observer = CloudSyncInfoSubscriber(callback)
        api.getInfo(LoginManager.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 请求上传凭证
     */
    fun requestUploadToken(
        md5: String?, contentType: String?, extension: String?,
        fileId: Int? = null, version: Int? = null, contentSize: Long? = null,
        callback: ApiCallback<ExamFileUploadToken>? = null
    ) {
        // All three strings are required. The three optional values are added only when non-null,
        // so with fileId = 7, version = null and contentSize = 1024 the map holds content_md5,
        // content_type, extension, file_id "7" and content_size "1024" but no version key.
        if (md5.isNullOrEmpty() || contentType.isNullOrEmpty() || extension.isNullOrEmpty()) {
            callback?.onFailure(-1, "params is error")
            return
        }
        val observer = UploadTokenSubscriber(callback)
        val params: MutableMap<String, String> = HashMap()
        params["content_md5"] = md5
        params["content_type"] = contentType
        params["extension"] = extension
        fileId?.let { params["file_id"] = fileId.toString() }
        version?.let { params["version"] = version.toString() }
        contentSize?.let { params["content_size"] = contentSize.toString() }

        api.requestUploadToken(LoginManager.getToken(), params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 更新文件信息到服务端
     */
    fun updateFile(taskId: String?, callback: ApiCallback<CloudSyncFile>?) {
        // Uses the same task_id check and map as fetchFileByTaskId, but calls the update endpoint
        // through its own subscriber.
        if (taskId.isNullOrEmpty()) {
            callback?.onFailure(-1, "params is error")
            return
        }
        val observer = CloudSyncFileUpdateSubscriber(callback)
        val params: MutableMap<String, String> = HashMap()
        params["task_id"] = taskId
        api.updateFile(LoginManager.getToken(), params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Like every subscriber below, it ignores the HttpExceptionType and passes only the error's
     * code and msg to onFailure. The callback is nullable, so results may simply be dropped.
     */
    private class UploadTokenSubscriber(private val callback: ApiCallback<ExamFileUploadToken>?)
        : BaseObserver<ExamFileUploadToken>() {
        override fun onHttpError(error: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(error.code, error.msg)
        }

        override fun onNext(response: ExamFileUploadToken) {
            callback?.onSuccess(response)
        }
    }

    private class CloudSyncFileSubscriber(private val callback: ApiCallback<CloudSyncFile>?)
        : BaseObserver<CloudSyncFile>() {
        override fun onHttpError(error: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(error.code, error.msg)
        }

        override fun onNext(response: CloudSyncFile) {
            callback?.onSuccess(response)
        }
    }

    /**
     * Its body matches CloudSyncFileSubscriber. It is kept as a separate class only for
     * updateFile.
     */
    private class CloudSyncFileUpdateSubscriber(private val callback: ApiCallback<CloudSyncFile>?)
        : BaseObserver<CloudSyncFile>() {
        override fun onHttpError(error: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(error.code, error.msg)
        }

        override fun onNext(response: CloudSyncFile) {
            callback?.onSuccess(response)
        }
    }

    /**
     * The delete response reaches the callback as a raw JSONObject, with no parsing here.
     */
    private class CloudSyncJsonSubscriber(private val callback: ApiCallback<JSONObject>?)
        : BaseObserver<JSONObject>() {
        override fun onHttpError(error: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(error.code, error.msg)
        }

        override fun onNext(response: JSONObject) {
            callback?.onSuccess(response)
        }
    }

    private class CloudSyncFileListSubscriber(private val callback: ApiCallback<CloudSyncFileResult>?)
        : BaseObserver<CloudSyncFileResult>() {
        override fun onHttpError(error: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(error.code, error.msg)
        }

        override fun onNext(response: CloudSyncFileResult) {
            callback?.onSuccess(response)
        }
    }

    private class CloudSyncInfoSubscriber(private val callback: ApiCallback<CloudSyncInfoResult>?)
        : BaseObserver<CloudSyncInfoResult>() {
        override fun onHttpError(error: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(error.code, error.msg)
        }

        /**
         * The zip password is saved before onSuccess, so the callback can already read it from
         * CloudSyncSettings. LoginManager.getToken() is read again here, when the response
         * arrives, rather than reusing the value sent with the request.
         */
        override fun onNext(response: CloudSyncInfoResult) {
            // save cloud sync password
            CloudSyncSettings.savePassword(response.zipPasswd, LoginManager.getToken())
            callback?.onSuccess(response)
        }

    }
}
