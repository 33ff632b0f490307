/*
 * Encodes and decodes gateway messages made of key=value pairs joined by &. parseMessage splits a
 * reply into a map, and join rebuilds a string with the keys sorted, either from a JSON object's
 * fields or, for signature checks, from a parsed map without its signature key. Values are neither
 * escaped nor decoded.
 */
package codec;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 支付网关报文：key=value&key=value 形式的编解码与验签串
 */
public final class MessageCodec {
    private static final MessageCodec INSTANCE = new MessageCodec();

    public static MessageCodec getInstance() {
        return INSTANCE;
    }

    /** 解析网关返回的 key=value&... 报文（值保持原样，由调用方解码） */
    public HashMap parseMessage(String message) {
        HashMap<String, String> map = new HashMap<>();
        if (message == null) {
            return map;
        }
        for (String pair : message.split("&")) {
            int index = pair.indexOf('=');
            // Only the first '=' splits, and index > 0 drops pairs with no '=' or an empty key:
            // "a=1&=2&b&c=x=y" gives {a=1, c=x=y}. A repeated key keeps its last value.
            if (index > 0) {
                map.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return map;
    }

    /** 把 JSON 对象的字段按 key 排序拼成请求报文 */
    public static String buildMessageContent(String json) {
        // Any JSON parse error returns an empty string instead of throwing.
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return join(map, null);
        } catch (Exception e) {
            return "";
        }
    }

    public static HashMap parseVerifyMap(String message) {
        return INSTANCE.parseMessage(message);
    }

    /** 验签串：除 signature 外的字段按 key 排序拼接 */
    public static String buildVerifyContent(HashMap map) {
        return join(map, "signature");
    }

    private static String join(Map<?, ?> map, String skipKey) {
        List<String> keys = new ArrayList<>();
        for (Object key : map.keySet()) {
            if (!String.valueOf(key).equals(skipKey)) {
                keys.add(String.valueOf(key));
            }
        }
        // String order is by character code, so upper-case keys sort before lower-case ones and
        // "a10" sorts before "a2".
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // The & goes only between pairs, never at the start; a null value is written as the
            // text null.
            sb.append(key).append('=').append(map.get(key));
        }
        return sb.toString();
    }
}
