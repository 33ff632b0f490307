/*
 * Runs file downloads through a separate OkHttp and Retrofit stack. download builds an observer
 * that reports start and errors to a DownloadProgressNotifier and saves the body. It subscribes
 * that observer to DownloadApi on the io scheduler and returns it as the DownloadTask used for
 * cancelling. The client, Retrofit and service are built once, when this object is first used, so
 * AppConfig.baseUrl and AppBootstrap.debugMode are read at that moment.
 */
package app.network

import android.os.Handler
import android.os.Looper
import app.bootstrap.AppBootstrap
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.storage.StorageDirType
import download.DownloadApi
import download.DownloadFileUtils
import download.DownloadInterceptor
import download.DownloadProgressNotifier
import download.DownloadRequest
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.schedulers.Schedulers
import storage.CacheDirs
import java.io.File
import java.util.concurrent.TimeUnit

object HttpClient {

    const val TIMEOUT_SECOND = 30L
    /**
     * Bound to the main thread's looper and passed to each DownloadProgressNotifier.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Both interceptors run on every request made through apiService, with 30-second connect, read
     * and write timeouts.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECOND, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECOND, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECOND, TimeUnit.SECONDS)
        .addInterceptor(createLoggingInterceptor())
        .addInterceptor(DownloadInterceptor())
        .build()

    /**
     * No converter factory is added, so the raw ResponseBody results rely on Retrofit's built-in
     * converters.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(AppConfig.baseUrl)
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    private val apiService = retrofit.create(DownloadApi::class.java)

    @JvmStatic
    @Deprecated(
        message = "This fun is not necessary, please use StorageManger.getAppStorageDirectory(type) replaced",
        replaceWith = ReplaceWith(
            expression = "DownloadManager.getDownloadDirectory",
            imports = [
                "StorageManger.getAppStorageDirectory"
            ]
        ),
        level = DeprecationLevel.WARNING
    )
    fun getStorageDir(
        type: StorageDirType = StorageDirType.DOWNLOAD
    ): File? {
        // The when has no else, so any new StorageDirType value must be mapped here; a null from
        // CacheDirs passes straight through.
        return when (type) {
            StorageDirType.DOWNLOAD -> CacheDirs.getDownloadDir(AppBootstrap.appContext)
            StorageDirType.UPDATE -> CacheDirs.getUpdateDir(AppBootstrap.appContext)
            StorageDirType.CACHE -> CacheDirs.getCacheDir(AppBootstrap.appContext)
            StorageDirType.VOICE -> CacheDirs.getVoiceDir(AppBootstrap.appContext)
        }
    }

    fun createLoggingInterceptor(): Interceptor {
        return HttpLoggingInterceptor().apply {
            // Headers are logged only in debug mode, and bodies never are, since the level is at
            // most HEADERS.
            level = if (AppBootstrap.debugMode) {
                HttpLoggingInterceptor.Level.HEADERS
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }
    }

    @JvmStatic
    fun download(request: DownloadRequest): DownloadTask {
        val notifier = DownloadProgressNotifier(mainHandler, request.listener)
        // May be null; it is passed unchanged to saveResponseBody.
        val saveDir = getStorageDir(request.storageDirType)
        val observer = object : BaseObserver<ResponseBody>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                notifier.notifyError("download error: $e")
            }

            override fun onStart() {
                notifier.notifyStart()
            }

            // Runs on an io thread, because both subscribeOn and observeOn use Schedulers.io(), so
            // writing to disk stays off the main thread. With no fileName in the request, the name
            // is derived from the URL.
            override fun onNext(t: ResponseBody) {
                val fileName = request.fileName
                    ?: DownloadFileUtils.extractFileName(request.url)
                DownloadFileUtils.saveResponseBody(t, fileName, saveDir, notifier)
            }
        }
        apiService.download(request.url)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(observer)
        return observer
    }
}
