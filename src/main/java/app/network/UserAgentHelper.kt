/*
 * Builds a User-Agent string for HTTP requests. It tries the WebView default first, then the
 * http.agent system property, then a string assembled from build and locale fields.
 * getUserAgentInfo appends package and version details and passes the result through
 * escapeNonAscii, so the string holds only printable ASCII.
 */
package app.network

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebSettings
import java.util.Locale

/**
 * 构建所需的HTTP/HTTPS请求的User-Agent信息。
 */
object UserAgentHelper {

    fun escapeNonAscii(original: String?): String? {
        if (TextUtils.isEmpty(original)) {
            return original
        }

        val builder = StringBuilder()
        val size = original!!.length
        for (i in 0 until size) {
            val c = original[i]
            if (c.code in 32..126) {
                builder.append(c)
            } else {
                val hexl = String.format(Locale.getDefault(), "\\u%04x", c.code)
                builder.append(hexl)
            }
        }

        return builder.toString()
    }

    fun getUserAgentInfo(
        context: Context,
        packageName: String?,
        versionName: String?,
        versionCode: Int
    ): String? {
        var userAgentInfo = getWebViewUserAgent(context)
        if (TextUtils.isEmpty(userAgentInfo)) {
            userAgentInfo = getHttpAgent()
        }
        if (TextUtils.isEmpty(userAgentInfo)) {
            userAgentInfo = buildUserAgent()
        }

        val builder = StringBuilder()
        // Without a base agent or a package name the builder stays empty, so the method returns an
        // empty string rather than null.
        if (!TextUtils.isEmpty(userAgentInfo) && packageName != null) {
            builder.append(userAgentInfo)
            builder.append(
                String.format(
                    Locale.getDefault(), " package/%s versionName/%s versionCode/%d",
                    packageName, versionName, versionCode
                )
            )
        }

        return escapeNonAscii(builder.toString())
    }

    fun getHttpAgent(): String? {
        try {
            var agent = System.getProperty("http.agent")
            // The suffix is added only when the property is set, so a missing property still
            // returns null.
            if (!TextUtils.isEmpty(agent)) {
                agent += " Mobile"
            }
            return agent
        } catch (ignore: Throwable) {
        }

        return null
    }

    @SuppressLint("ObsoleteSdkInt")
    fun getWebViewUserAgent(context: Context): String? {
        try {
            // Any failure from the WebView call is swallowed and reported as null, which lets
            // getUserAgentInfo fall back.
            return WebSettings.getDefaultUserAgent(context)
        } catch (ignore: Throwable) {
        }
        return null
    }

    private fun buildUserAgent(): String {
        val result = StringBuilder()
        val version = Build.VERSION.RELEASE
        result.append(if (!TextUtils.isEmpty(version)) version else "1.0")
        result.append("; ")

        val defaultLocale = Locale.getDefault()
        val language = defaultLocale.language
        if (!TextUtils.isEmpty(language)) {
            result.append(language.lowercase(defaultLocale))
            val country = defaultLocale.country
            if (!TextUtils.isEmpty(country)) {
                result.append("-")
                result.append(country.lowercase(defaultLocale))
            }
        } else {
            result.append("en")
        }

        // The device model is included only on release builds, where the codename is REL.
        if ("REL" == Build.VERSION.CODENAME) {
            val model = Build.MODEL
            if (!TextUtils.isEmpty(model)) {
                result.append("; ")
                result.append(model)
            }
        }

        val id = Build.ID
        if (!TextUtils.isEmpty(id)) {
            result.append(" Build/")
            result.append(id)
        }

        // The collected fields fill the parentheses, giving for example "Mozilla/5.0 (Linux; U;
        // Android 13; en-us; MODEL Build/ID) AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0
        // Mobile Safari/533.1".
        return String.format(
            Locale.getDefault(),
            "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 %sSafari/533.1",
            result, "Mobile "
        )
    }
}
