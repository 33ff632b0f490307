/*
 * Signs outgoing requests. buildSignedParams merges body and query parameters with a fresh nonce
 * and timestamp, and computeSignature sorts that map into key=value pairs joined by & and hashes
 * them together with the host's secret. Only nonce, timestamp and sign are returned, for the
 * caller to attach to the request.
 */
package httpsecurity

import app.log.AppLogger
import com.dordenia.common.utils.Md5Utils
import com.dordenia.common.utils.RandomUtils
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.Request
import okio.Buffer
import server.time.ServerTimeManager

object SecurityManager {

    private const val TAG = "SecurityManager"

    fun buildSignedParams(request: Request): Map<String, String> {
        val retMap = mutableMapOf<String, String>()
        val sigParamMap = mutableMapOf<String, String>()
        // Body params go in first, so a query parameter with the same encoded name replaces the
        // body value.
        collectBodyParams(request, sigParamMap)
        collectQueryParams(request, sigParamMap)
        // Integer division truncates, e.g. 1700000123456 becomes the string "1700000123".
        val timestamp = ServerTimeManager.currentServerTime(request).div(1000L).toString()
        val nonce = RandomUtils.randomString()
        // These are written after collection, so they override any collected parameter named nonce
        // or timestamp. They go into both maps, so the returned values equal the signed ones.
        putNonceAndTimestamp(nonce ,timestamp,sigParamMap)
        putNonceAndTimestamp(nonce, timestamp, retMap)
        val sign = computeSignature(request, sigParamMap)
        putSign(sign, retMap)
        return retMap
    }

    fun computeSignature(request: Request, sigParams: MutableMap<String, String>): String {
        val secret = HostSecretManager.getSecret(request.url.host)
        val sigParamsStr = StringBuilder()
        // toSortedMap uses natural String order, which is case-sensitive: keys b, a, Z are joined
        // as Z=..&a=..&b=..
        val sortedParams = sigParams.toSortedMap()
        var first = true
        for (node in sortedParams) {
            if (first) {
                first = false
            } else {
                sigParamsStr.append("&")
            }

            sigParamsStr.append(node.key)
            sigParamsStr.append("=")
            sigParamsStr.append(node.value)
        }
        AppLogger.errorTagged(TAG, "URL=${request.url}, SI: $sigParamsStr")
        // The secret is appended after the sorted pairs, as in a=1&b=2&key=<secret>, so it is
        // hashed without being sorted in. A null hash result becomes an empty string.
        val encrypted = Md5Utils.md5OfString(sigParamsStr.append("&").append("key").append("=").append(secret).toString())
        return encrypted ?: ""
    }

    /**
     * 写入nonce与timestamp参数
     */
    private fun putNonceAndTimestamp(nonce: String, timestamp: String, sigParams: MutableMap<String, String>) {
        sigParams["nonce"] = nonce
        sigParams["timestamp"] = timestamp
    }

    /**
     * 将签名结果写入sign参数中
     */
    private fun putSign(sign: String, sigParams: MutableMap<String, String>) {
        sigParams["sign"] = sign
    }

    /**
     * 收集URL查询参数参与签名
     */
    private fun collectQueryParams(request: Request, sigParams: MutableMap<String, String>) {
        for (key in request.url.queryParameterNames) {
            if (key.isNotEmpty()) {
                val values = request.url.queryParameterValues(key)
                if (values.isNotEmpty() && !values[0].isNullOrEmpty()) {
                    // Only the first value of a repeated query name is signed. The one-argument
                    // encode uses the platform default charset and turns a space into +.
                    sigParams[URLEncoder.encode(key)] = URLEncoder.encode(values[0]!!)
                }
            }
        }
    }

    private fun collectBodyParams(request: Request, sigParams: MutableMap<String, String>) {
        val body = request.body
        if (body is FormBody) {
            for (index in 0 until body.size) {
                val value = body.value(index)
                if (value.isNotEmpty()) {
                    // A repeated form field name keeps its last non-empty value.
                    sigParams[URLEncoder.encode(body.name(index))] = URLEncoder.encode(value)
                }
            }
        } else if (body != null) {
            if(body is MultipartBody) {
                for (part in body.parts) {
                    val params = part.headers?.let { header ->
                        header["Content-Disposition"]?.let {
                            ContentDisposition.parseHeaderOrNull(it)
                        }
                    }
                    // A part whose Content-Disposition is missing or fails to parse has no name
                    // and is left out of the signature.
                    val name = params?.getParameter("name")
                    val contentType = part.body.contentType()
                    AppLogger.errorTagged(TAG, "request body -part -> name=$name, ct=$contentType")
                    if (name != null) {
                        if (contentType == null) {
                            // 默认都是utf8
                            val buffer = Buffer()
                            part.body.writeTo(buffer)
                            val value = buffer.readString(StandardCharsets.UTF_8)
                            // Unlike form and query names, the multipart name goes into the map
                            // without URL encoding.
                            sigParams[name] = URLEncoder.encode(value)
                        } else if (contentType.type == "application" && contentType.subtype == "json") {
                            val charset = contentType.charset(StandardCharsets.UTF_8)?: StandardCharsets.UTF_8
                            val buffer = Buffer()
                            part.body.writeTo(buffer)
                            val md5 = Md5Utils.md5OfString(buffer.readString(charset))
                            // JSON parts are signed by the hash of their text, not the text
                            // itself. Parts with any other content type are not signed.
                            sigParams[name] = URLEncoder.encode(md5)
                        }
                    }
                }
            }
            else {
                val contentType = body.contentType()
                AppLogger.errorTagged(TAG, "request body -> contentType=$contentType")
                if (contentType != null && contentType.type == "application"
                    && contentType.subtype == "json") {
                    val charset = contentType.charset(StandardCharsets.UTF_8)?: StandardCharsets.UTF_8
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    val md5 = Md5Utils.md5OfString(buffer.readString(charset))
                    // A body that is neither form nor multipart is signed only when it is JSON,
                    // under the fixed key hash. Other bodies add nothing.
                    sigParams["hash"] = URLEncoder.encode(md5)
                }
            }
        }

    }
}
