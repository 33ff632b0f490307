/*
 * Reads the certificate text from assets on the first getCert() and caches it.
 */
package cert

import app.bootstrap.AppBootstrap
import resource.ResourceManager

/**
 * MSA OAID SDK 的证书：assets 下的 <包名>.cert.pem，读一次后缓存
 */
object CertConfig {
    private var cert: String? = null

    fun getCert(): String? {
        // A null or empty read is retried on the next call, and reset() forces a reread.
        if (cert.isNullOrEmpty()) {
            val context = AppBootstrap.appContext
            cert = ResourceManager.readAssetText(context, context.packageName + ".cert.pem")
        }
        return cert
    }

    fun reset() {
        cert = null
    }
}
