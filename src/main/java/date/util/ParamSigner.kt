/*
 * All four public encoders funnel into encode. It copies the map into a JSONObject and adds an
 * optional id under sk or order_no.
 */
package date.util

import org.json.JSONObject

/**
 * 统计事件的扩展参数：转成 JSON 字符串（订单、协议事件附带对应编号）
 */
object ParamSigner {

    fun encodeParams(p: Map<String, String>?): String? = encode(p, null, null)

    fun encodeWithId(sk: String?, p: Map<String, String>?): String? = encode(p, "sk", sk)

    fun encodeOrder(sk: String?, order: Map<String, String>?): String? = encode(order, "order_no", sk)

    fun encodePaid(sk: String?, p: Map<String, String>?): String? = encode(p, "order_no", sk)

    private fun encode(p: Map<String, String>?, idKey: String?, id: String?): String? {
        val json = JSONObject()
        p?.forEach { (key, value) -> json.put(key, value) }
        // The id is put after the map entries, so it replaces a same-named key; a null or empty id
        // is skipped.
        if (idKey != null && !id.isNullOrEmpty()) {
            json.put(idKey, id)
        }
        // An empty object gives null, e.g. a null map with a null id returns null rather than
        // "{}".
        return if (json.length() == 0) null else json.toString()
    }
}
