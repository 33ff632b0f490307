// Stands in for Baidu AI Cloud at https://aip.baidubce.com (OCR general_basic, remove_handwriting) and Baidu Translate
// at https://fanyi-api.baidu.com (api/trans/vip/translate), answering in Baidu's own JSON as BaiduApi in
// app/exam/remote/ExamRemoteService.kt parses it. The work is plain: lines are found as bands of ink rows, handwriting
// is taken to be the coloured ink, and a translation marks each source line with its target language.
package standin;

import com.google.gson.JsonArray;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class Baidu implements StandIn.Host {
    /** Translate app ids and their secret keys (the app's placeholders). */
    static final Map<String, String> TRANSLATE_KEYS = Map.of("YOUR_BAIDU_APP_ID", "YOUR_BAIDU_SECRET_KEY");
    private final State s;

    Baidu(State s) {
        this.s = s;
    }

    @Override
    public void handle(Req r) throws Exception {
        if (r.host.equals("fanyi-api.baidu.com")) {
            translate(r);
            return;
        }
        // Only tokens that the app service's /api/baidu/token has handed out are accepted here,
        // whereas Baidu accepts the tokens its own OAuth endpoint issues.
        if (!s.baiduTokens.containsKey(String.valueOf(r.query.get("access_token")))) {
            r.raw("application/json", error(110, "Access token invalid or no longer valid"));
            return;
        }
        BufferedImage img;
        try {
            img = ModelWork.decode(Base64.getMimeDecoder().decode(String.valueOf(r.param("image"))));
        } catch (IllegalArgumentException e) {
            img = null;
        }
        if (img == null) {
            r.raw("application/json", error(216201, "image format error"));
            return;
        }
        long logId = System.nanoTime();
        switch (r.path) {
            case "/rest/2.0/ocr/v1/general_basic": {
                JsonArray words = new JsonArray();
                for (String line : ModelWork.lines(img)) {
                    words.add(Req.obj("words", line));
                }
                r.raw("application/json", Req.obj("log_id", logId, "words_result_num", words.size(),
                        "words_result", words).toString().getBytes(StandardCharsets.UTF_8));
                break;
            }
            case "/rest/2.0/ocr/v1/remove_handwriting":
                r.raw("application/json", Req.obj("log_id", logId, "image_processed", Base64.getEncoder()
                        .encodeToString(ModelWork.encode(ModelWork.removeColoured(img)))).toString()
                        .getBytes(StandardCharsets.UTF_8));
                break;
            default:
                r.raw("application/json", error(3, "Unsupported openapi method"));
        }
    }

    private void translate(Req r) throws Exception {
        String q = r.param("q");
        String appid = r.param("appid");
        String secret = appid == null ? null : TRANSLATE_KEYS.get(appid);
        if (q == null || r.param("from") == null || r.param("to") == null || r.param("salt") == null) {
            r.raw("application/json", error(54000, "Missing required parameter"));
            return;
        }
        if (secret == null) {
            r.raw("application/json", error(52003, "Unauthorized user"));
            return;
        }
        String sign = State.md5((appid + q + r.param("salt") + secret).getBytes(StandardCharsets.UTF_8));
        if (!sign.equalsIgnoreCase(String.valueOf(r.param("sign")))) {
            r.raw("application/json", error(54001, "Invalid Sign"));
            return;
        }
        String to = r.param("to");
        JsonArray result = new JsonArray();
        for (String line : q.split("\n")) {
            // Nothing is translated here, unlike Baidu Translate. dst is the line unchanged when
            // from equals to. Otherwise it is the line prefixed with the target code, so to=en
            // turns "hello" into "[en] hello".
            result.add(Req.obj("src", line, "dst", to.equals(r.param("from")) ? line : "[" + to + "] " + line));
        }
        r.raw("application/json", Req.obj("from", r.param("from"), "to", to, "trans_result", result).toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] error(int code, String msg) {
        return Req.obj("error_code", code, "error_msg", msg).toString().getBytes(StandardCharsets.UTF_8);
    }
}
