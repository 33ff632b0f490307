/*
 * Holds an in-memory host-to-secret map; getSecret returns EMPTY_VALUE for a null, empty or
 * unknown host.
 */
package httpsecurity

object HostSecretManager {

    private const val EMPTY_VALUE = ""

    private val secrets = mutableMapOf<String, String>()

    fun getSecret(host: String?): String {
        val nonNullHost = host ?: return EMPTY_VALUE
        if (nonNullHost.isEmpty()) return EMPTY_VALUE

        return secrets[nonNullHost] ?: EMPTY_VALUE
    }

    fun putSecrets(map: Map<String, String>?) {
        if (map.isNullOrEmpty()) {
            return
        }

        for ((key, value) in map) {
            // Pairs with an empty key or value are skipped, and a repeated host replaces its
            // earlier secret.
            if (key.isEmpty() || value.isEmpty()) continue
            secrets[key] = value
        }
    }
}
