/*
 * Supplies an SSL socket factory for a given trust manager. It also supplies a hostname verifier
 * and a trust manager whose checks are handed to the platform defaults. Each access to either
 * property creates a new instance.
 */
package app.network

import android.annotation.SuppressLint
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * SSL相关工具
 */
object SslUtils {

    /**
     * 获取自定义信任策略的SSLSocketFactory
     */
    fun getSslSocketFactory(trustManager: TrustManager): SSLSocketFactory {
        // Only the trust side is supplied; the null key managers leave key selection to the
        // installed providers.
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        return sslContext.socketFactory
    }

    /**
     * 获取按系统默认规则校验主机名的HostnameVerifier
     */
    val hostnameVerifier: HostnameVerifier
        get() = TrustAllHostnameVerifier()

    /**
     * 获取使用系统默认信任库的X509TrustManager
     */
    val trustAllManager: X509TrustManager
        get() = TrustAllX509TrustManager()

    class TrustAllHostnameVerifier : HostnameVerifier {
        // A null hostname or session is rejected; otherwise the result is whatever
        // HttpsURLConnection's default verifier returns.
        override fun verify(hostname: String?, session: SSLSession?): Boolean {
            if (hostname == null || session == null) {
                return false
            }
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

    @SuppressLint("CustomX509TrustManager")
    class TrustAllX509TrustManager : X509TrustManager {
        /**
         * Built on first use from the default TrustManagerFactory initialised with a null
         * KeyStore, which means the system trust store. first() throws if the factory yields no
         * X509TrustManager.
         */
        private val delegate: X509TrustManager by lazy {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        /**
         * Both checks and the accepted issuers come straight from the delegate, so its exceptions
         * propagate unchanged.
         */
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return delegate.acceptedIssuers
        }
    }
}
