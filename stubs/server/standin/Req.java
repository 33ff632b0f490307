// Part of the stand-in server (stubs/server): one request as the app sends it (query, form, JSON or multipart body)
// and the envelope the app's converter unwraps ({code, msg, data}).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    static final Gson GSON = new Gson();

    final HttpExchange ex;
    final String host;
    final String method;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    /** Form fields, multipart text parts and top-level JSON values, by name. */
    final Map<String, String> form = new LinkedHashMap<>();
    /** Multipart file parts, by name. */
    final Map<String, byte[]> files = new HashMap<>();
    final byte[] body;
    JsonObject json;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        parsePairs(ex.getRequestURI().getRawQuery(), query);
        this.body = ex.getRequestBody().readAllBytes();
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            parseMultipart(type.replaceFirst(".*boundary=", "").replace("\"", ""));
        } else if (type.contains("json") || text.startsWith("{")) {
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        form.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } catch (RuntimeException notJson) {
                json = null;
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), form);
        }
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A field from the form/JSON body, else from the query. */
    String param(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }

    /** The bearer token of the Authorization header, if any. */
    String bearer() {
        String auth = header("Authorization");
        if (auth == null) {
            return null;
        }
        int sp = auth.indexOf(' ');
        return sp < 0 ? auth : auth.substring(sp + 1);
    }

    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) {
                    files.put(name, data);
                } else {
                    form.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Success: {code:0, msg:"success", data}. */
    void ok(Object data) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("code", 0);
        env.addProperty("msg", "success");
        env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        send(200, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A refusal the app's converter turns into a BaseHttpException: HTTP 200, envelope code != 0. */
    void fail(int code, String msg) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        send(200, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An HTTP error status with a JSON body {code, msg}. */
    void status(int status, String jsonBody) throws IOException {
        send(status, "application/json; charset=utf-8", jsonBody.getBytes(StandardCharsets.UTF_8));
    }

    /** A body the app reads as is (not in the envelope). */
    void raw(String contentType, byte[] data) throws IOException {
        send(200, contentType, data);
    }

    void send(int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }
}
