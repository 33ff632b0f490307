/*
 * Base RxJava observer that also serves as a cancellable DownloadTask and sends every error to
 * onHttpError along with a category.
 */
package app.network

import app.httperror.HttpErrorConverter
import app.log.AppLogger
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.http.exception.UnknownException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

@Suppress("SpellCheckingInspection")
abstract class BaseObserver<T : Any> : Observer<T>, DownloadTask {
    /**
     * Set in onSubscribe. It stays null until subscription, so before then cancel does nothing and
     * isDisposed reports false.
     */
    var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
        onStart()
    }

    override fun cancel() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    override fun isDisposed(): Boolean {
        return if (disposable != null) {
            disposable!!.isDisposed
        } else {
            false
        }
    }

    open fun onStart() {}
    override fun onComplete() {}
    /**
     * Final, so subclasses handle errors only through onHttpError. A BaseHttpException passes
     * through as the internal type. A retrofit HttpException is converted by HttpErrorConverter as
     * the standard HTTP type. Anything else is wrapped in UnknownException with its message. Each
     * case is first logged under the "HTTP" tag.
     */
    final override fun onError(e: Throwable) {
        if (e is BaseHttpException) {
            AppLogger.errorTagged(
                "HTTP",
                "BHE: ${e.code}, ${e.message}, ${e.subCode}, ${e.subMsg}"
            )
            onHttpError(e, HttpExceptionType.EX_INTERNAL_TYPE)
        } else if (e is HttpException) {
            AppLogger.errorTagged(
                "HTTP",
                "HE: ${e.code()}, ${e.message}"
            )
            onHttpError(HttpErrorConverter.convert(e), HttpExceptionType.EX_STD_HTTP_TYPE)
        } else {
            AppLogger.errorTagged(
                "HTTP",
                "EL: ${e.message}"
            )
            onHttpError(
                UnknownException(e.message),
                HttpExceptionType.EX_UNKNOWN_TYPE
            )
        }
    }

    /**
     * The default only logs; HttpClient.download overrides it to report to its notifier.
     */
    open fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
        AppLogger.error("HTTP ERROR $e, $type")
    }
}
