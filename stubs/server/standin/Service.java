// Stands in for the app's own API at AppConfig's base URL http://www.service.example (app/exam/remote/ExamRemoteService.kt,
// ucenter/ExamUserCenterService.kt, module/cloudsync/serv/CloudSyncService.kt, the feedback and pay calls of missing
// code) and for the upload target that /api/upload/token names (PUT to http://www.service.example/oss/...).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Service implements StandIn.Host {
    static final String OSS = "http://" + StandIn.SERVICE_HOST + "/oss";
    private static final long CLOUD_SPACE = 500L * 1024 * 1024;
    private final State s;
    private final ModelWork model;

    Service(State s) {
        this.s = s;
        this.model = new ModelWork(s);
    }

    static String fileUrl(String path) {
        return OSS + "/" + path;
    }

    @Override
    public void handle(Req r) throws Exception {
        if (r.path.startsWith("/oss/")) {
            oss(r, r.path.substring(5));
            return;
        }
        if (model.handles(r.path)) {
            model.handle(r);
            return;
        }
        State.User u = s.userOf(r.bearer());
        if (r.bearer() != null && u == null) {
            r.status(401, "{\"code\":401,\"msg\":\"token invalid or expired\"}");
            return;
        }
        // Logged out: the device number the app sends, else the device header DefaultRequestInterceptor adds.
        String caller = r.param("device_no") != null ? r.param("device_no") : r.header("cid");
        String owner = u != null ? u.id : "device:" + (caller == null ? "anonymous" : caller);
        // PayApi names its buyer: merchant_id is the account id of the logged-in user (PayRequest.merchantId)
        String buyer = r.param("merchant_id") != null && s.users.containsKey(r.param("merchant_id")) ? r.param("merchant_id") : owner;
        switch (r.path) {
            case "/api/qa": {
                StringBuilder html = new StringBuilder("<html><body>");
                s.qa.forEach((q, a) -> html.append("<h3>").append(q).append("</h3><p>").append(a).append("</p>"));
                r.ok(Req.obj("text", html.append("</body></html>").toString()));
                return;
            }
            case "/api/app/upgrade": {
                byte[] apk = s.releaseApk;
                if (apk == null || s.releaseVersionCode <= num(r.param("version_code"), 0)) {
                    r.ok(Req.obj("update_flag", 0));
                    return;
                }
                String path = "release/" + State.md5(apk) + ".apk";
                s.blobs.put(path, apk);
                r.ok(Req.obj("update_flag", 1, "force_update", 1, "version_code", String.valueOf(s.releaseVersionCode),
                        "version_name", "v" + s.releaseVersionCode, "content", "New version", "md5", State.md5(apk),
                        "size", apk.length, "url", fileUrl(path)));
                return;
            }
            case "/api/device/info": {
                String deviceNo = State.random(12);
                s.devices.put(deviceNo, r.header("User-Agent") == null ? "" : r.header("User-Agent"));
                r.ok(Req.obj("device_no", deviceNo));
                return;
            }
            case "/api/upload/token": uploadToken(r, owner, null); return;
            case "/api/upload/file": {
                byte[] image = r.files.get("image");
                if (image == null || image.length == 0) {
                    r.fail(40001, "no file");
                    return;
                }
                String path = "files/" + State.md5(image) + ".jpg";
                s.blobs.put(path, image);
                r.ok(Req.obj("url", fileUrl(path)));
                return;
            }
            case "/api/user/info": r.ok(vipInfo(u)); return;
            case "/api/vip/plans": r.ok(plans()); return;
            case "/api/vip/coupons": r.ok(coupons(u)); return; // exam.support.ExamCouponSync (path chosen here)
            case "/api/dosage/v2/query": usageQuery(r, u, owner); return;
            case "/api/dosage/v2/report": {
                String feature = r.param("feature_code");
                if (feature == null) {
                    r.fail(40002, "feature_code missing");
                    return;
                }
                s.usage.merge(owner + "/" + feature, num(r.param("times"), 1), Integer::sum);
                r.ok(Req.obj("status", 1));
                return;
            }
            case "/api/baidu/token": {
                String t = "24." + State.random(16);
                s.baiduTokens.put(t, owner);
                r.ok(Req.obj("access_token", t, "expires_in", 2592000));
                return;
            }
            case "/api/vip/order/invoice/submit": invoice(r); return;
            case "/api/advertise/config": {
                // api/ApiClient.kt (AdConfigManager): slots name the Pangle channel "csj" first, then "gdt", which the
                // app has no SDK for; the ad SDK itself is a stand-in that has no ad to fill any request
                JsonArray ads = new JsonArray();
                for (String key : new String[]{"interaction_new", "reward"}) {
                    JsonArray policies = new JsonArray();
                    policies.add(Req.obj("primary", "gdt", "probability", 0));
                    policies.add(Req.obj("primary", "csj", "secondary", "gdt", "probability", 100));
                    ads.add(Req.obj("key", key, "policies", policies, "show_time_distance", 0));
                }
                r.ok(Req.obj("ads", ads));
                return;
            }
            case "/api/nowpay/sign":
            case "/api/nowpay/post":
                // the NowPay gateway of pay/task/* (common/Urls.java): no payment can be made, every request is refused
                // in the gateway's own key=value form (A002 = failure, responseMsg "code#message")
                r.raw("text/plain; charset=utf-8", ("responseCode=A002&responseMsg="
                        + java.net.URLEncoder.encode("PE007#NowPay gateway unavailable", "UTF-8"))
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return;
            // PayApi (app/pay/api/PayApi.kt): an order may be made before login (RemoteConfig pay_without_login)
            case "/api/vip/order/create": createOrder(r, buyer); return;
            case "/api/vip/order/prepay": prepay(r, buyer); return;
            case "/api/vip/order/status": {
                Map<String, Object> o = s.orders.get(String.valueOf(r.param("order_no")));
                if (o == null || !buyer.equals(o.get("owner"))) {
                    r.fail(30001, "order not found");
                    return;
                }
                // No payment channel is to be had: an order stays unpaid unless a test calls state.payOrder.
                r.ok(orderJson(o));
                return;
            }
            case "/api/feedback/upload": {
                byte[] image = r.files.isEmpty() ? null : r.files.values().iterator().next();
                if (image == null) {
                    r.fail(40001, "no file");
                    return;
                }
                String id = State.md5(image);
                s.blobs.put("feedback/" + id + ".jpg", image);
                r.ok(Req.obj("upload_id", id, "url", fileUrl("feedback/" + id + ".jpg")));
                return;
            }
            case "/api/feedback/submit": {
                String content = r.param("content");
                if (content == null || content.isBlank()) {
                    r.fail(40003, "content is empty");
                    return;
                }
                Map<String, String> f = new HashMap<>(r.form);
                f.put("owner", owner);
                f.put("id", s.newId());
                f.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
                synchronized (s) {
                    s.feedback.add(f);
                }
                r.ok(Req.obj("id", f.get("id")));
                return;
            }
            case "/api/feedback/list": r.ok(Req.obj("contents", feedbackList(s.feedbackOf(owner)))); return;
            default: break;
        }
        if (u == null) {
            r.status(401, "{\"code\":401,\"msg\":\"login required\"}");
            return;
        }
        switch (r.path) {
            case "/api/vip/records": {
                JsonArray records = new JsonArray();
                for (Map<String, Object> o : s.orders.values()) {
                    if (u.id.equals(o.get("owner")) && o.get("paid_at") != null) {
                        records.add(Req.obj("title", o.get("vip_plan_title"), "fee", o.get("paid_fee"),
                                "payment_method", o.get("payment_method"), "record_time", o.get("paid_at")));
                    }
                }
                r.ok(Req.obj("records", records));
                return;
            }
            case "/api/vip/order/records": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> o : s.orders.values()) {
                    if (u.id.equals(o.get("owner"))) {
                        Map<String, Object> copy = new LinkedHashMap<>(o);
                        copy.remove("owner");
                        list.add(copy);
                    }
                }
                r.ok(Req.obj("orders", list));
                return;
            }
            case "/api/user/id-verify": {
                boolean valid = ModelWork.validIdNumber(r.param("id_no"))
                        && r.param("name") != null && !r.param("name").isBlank();
                if (valid) {
                    u.idVerified = 1;
                }
                r.ok(Req.obj("res", valid ? 0 : 1)); // ExamIdAuthResult: 0 is a match
                return;
            }
            default: cloud(r, u);
        }
    }

    private void oss(Req r, String path) throws Exception {
        if (r.method.equals("GET")) {
            byte[] data = s.blobs.get(path);
            if (data == null) {
                r.status(404, "{\"code\":404,\"msg\":\"no such file\"}");
            } else {
                r.raw("application/octet-stream", data);
            }
            return;
        }
        if (!r.method.equals("PUT")) {
            r.status(405, "{\"code\":405,\"msg\":\"method not allowed\"}");
            return;
        }
        State.Upload up = null;
        for (State.Upload x : s.uploadsByTask.values()) {
            if (x.path.equals(path)) {
                up = x;
            }
        }
        if (up == null || !up.token.equals(r.header("Authorization"))) {
            r.status(403, "{\"code\":403,\"msg\":\"upload token invalid\"}");
            return;
        }
        // The bytes must match the MD5 declared for the token and the request's Content-MD5 (hex or base64).
        String md5 = State.md5(r.body);
        String md5b64 = Base64.getEncoder().encodeToString(hex(md5));
        String header = r.header("Content-MD5");
        if (!md5.equalsIgnoreCase(up.md5) && !md5b64.equals(up.md5)
                || header != null && !md5.equalsIgnoreCase(header) && !md5b64.equals(header)) {
            r.status(400, "{\"code\":400,\"msg\":\"Content-MD5 mismatch\"}");
            return;
        }
        s.blobs.put(path, r.body);
        up.stored = true;
        up.size = r.body.length;
        r.send(200, "text/plain", new byte[0]);
    }

    private static byte[] hex(String h) {
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private void uploadToken(Req r, String owner, Integer fileId) throws Exception {
        String md5 = r.param("content_md5");
        String ext = r.param("extension");
        if (md5 == null || md5.isEmpty() || ext == null || ext.isEmpty() || r.param("content_type") == null) {
            r.fail(40004, "content_md5, content_type and extension are required");
            return;
        }
        State.Upload up = new State.Upload();
        String task = State.random(8);
        up.token = "STANDIN " + State.random(12);
        up.path = "uploads/" + task + "." + ext.replaceAll("[^A-Za-z0-9]", "");
        up.md5 = md5;
        up.owner = owner;
        up.fileId = fileId;
        s.uploadsByTask.put(task, up);
        String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
        r.ok(Req.obj("bucket", "standin", "date", date, "endpoint", OSS, "path", up.path, "task_id", task,
                "token", up.token, "url", fileUrl(up.path)));
    }

    private JsonObject vipInfo(State.User u) {
        boolean vip = s.isVip(u);
        return Req.obj("coin_num", 0, "invited_count", 0, "id_verified", u == null ? 0 : u.idVerified,
                "free_trial_count", s.freeUses, "vip_expire_time", vip ? u.vipExpire : 0,
                "vip_status", vip ? u.vipStatus : 1);
    }

    static final Object[][] PLANS = {
            // id, title, days, price (fen), vip_type
            {1, "Monthly", 31, 1800, 2}, {2, "Yearly", 365, 9800, 3}, {3, "Lifetime", 0, 19800, 4}};

    private static JsonObject plans() {
        JsonArray list = new JsonArray();
        for (Object[] p : PLANS) {
            int days = (Integer) p[2];
            int price = (Integer) p[3];
            list.add(Req.obj("id", p[0], "title", p[1], "days", days, "price", price / 100.0,
                    "origin_price", price * 2 / 100.0, "daily_price", dailyPrice(price, days),
                    "vip_type", p[4], "default_selected", p[0].equals(2) ? 1 : 0, "is_recommend", p[0].equals(2) ? 1 : 0,
                    "is_trial", 0, "is_agreement", 0));
        }
        return Req.obj("can_trial", 0, "notices", "", "plans", list, // notices: ExamVIPProducts.serviceIntro, a String
                "vip_agreement_url", "https://cdn.agreement.example/paper/xieyi/vip2.html",
                "vip_service_url", "https://cdn.agreement.example/paper/xieyi/vip2.html");
    }

    /** Yuan a day for [fen] over [days] (0 for a plan without days), as the plans and red packets give it. */
    private static double dailyPrice(int fen, int days) {
        return days == 0 ? 0 : Math.round(fen / days) / 100.0;
    }

    /** The caller's red packets (ExamCouponEntity), one per plan a test has put in state.coupons; none for VIP. */
    private JsonArray coupons(State.User u) {
        JsonArray list = new JsonArray();
        for (Object[] p : PLANS) {
            Integer off = s.coupons.get((Integer) p[0]);
            if (off != null && !s.isVip(u)) {
                int price = (Integer) p[3] / 100 - off;
                int days = (Integer) p[2];
                list.add(Req.obj("id", (Integer) p[0] * 100, "name", p[1] + " red packet", "price", price,
                        "daily_price", dailyPrice(price * 100, days),
                        "plan_id", p[0], "vip_status", p[4], "denomination", off, "vip_title", p[1],
                        "pop", list.size() == 0 ? 1 : 0));
            }
        }
        return list;
    }

    private void createOrder(Req r, String owner) throws Exception {
        int planId = num(r.param("product_id") != null ? r.param("product_id") : r.param("vip_plan_id"), 0);
        Object[] plan = null;
        for (Object[] p : PLANS) {
            if (p[0].equals(planId)) {
                plan = p;
            }
        }
        if (plan == null) {
            r.fail(30003, "no such plan");
            return;
        }
        Map<String, Object> o = new LinkedHashMap<>();
        String no = "SI" + System.currentTimeMillis() + State.digits(4);
        o.put("order_no", no);
        o.put("owner", owner);
        o.put("vip_plan_id", planId);
        o.put("vip_plan_title", plan[1]);
        o.put("paid_fee", (Integer) plan[3] / 100.0);
        o.put("payment_method", num(r.param("payment_method"), 0));
        o.put("vip_type", plan[4]);
        o.put("vip_days", plan[2]);
        o.put("created_at", System.currentTimeMillis() / 1000);
        o.put("paid_at", null);
        o.put("can_submit_invoice", 0);
        s.orders.put(no, o);
        r.ok(orderJson(o));
    }

    /** An order as PayApi reads it (com.zalnevan.pay.objects.JBPayOrder): payment_status 1 unpaid, 2 paid. */
    private static JsonObject orderJson(Map<String, Object> o) {
        boolean paid = o.get("paid_at") != null;
        return Req.obj("order_no", o.get("order_no"), "status", 1, "create_time", (Long) o.get("created_at") * 1000,
                "paid_fee", o.get("paid_fee"), "payment_status", paid ? 2 : 1, "paid", paid);
    }

    /** Prepay info for an unpaid order (JBPrepayInfo): pay_type 1 Alipay, 2 WeChat Pay, 101/102 NowPay. */
    private void prepay(Req r, String owner) throws Exception {
        Map<String, Object> o = s.orders.get(String.valueOf(r.param("order_no")));
        if (o == null || !owner.equals(o.get("owner"))) {
            r.fail(30001, "order not found");
            return;
        }
        if (o.get("paid_at") != null) {
            r.fail(30005, "order already paid");
            return;
        }
        String no = (String) o.get("order_no");
        switch (num(r.param("pay_type"), 0)) {
            case 1:
                // Each prepay answer, whether for Alipay, WeChat Pay or NowPay, carries the fixed
                // value "standin" in place of real app ids and signatures, so no payment SDK gets
                // real parameters to pay with.
                r.ok(Req.obj("alipay", Req.obj("params", "app_id=standin&out_trade_no=" + no + "&sign=standin")));
                return;
            case 2:
                r.ok(Req.obj("wepay", Req.obj("appid", "standin", "partnerid", "standin", "prepayid", "wx" + no,
                        "package", "Sign=WXPay", "noncestr", State.random(16),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "standin")));
                return;
            case 101:
            case 102:
                r.ok(Req.obj("nowpay", Req.obj("params", "mhtOrderNo=" + no + "&mhtSignature=standin")));
                return;
            default:
                r.fail(30006, "unsupported pay type");
        }
    }

    private void invoice(Req r) throws Exception {
        for (String f : new String[]{"order_no", "title", "tax_id", "mail"}) {
            if (r.param(f) == null || r.param(f).isBlank()) {
                r.fail(30004, f + " is required");
                return;
            }
        }
        Map<String, Object> o = s.orders.get(r.param("order_no"));
        if (o == null) {
            r.fail(30001, "order not found");
        } else if (o.get("paid_at") == null) {
            r.fail(30002, "order not paid");
        } else {
            r.ok(new JsonObject());
        }
    }

    private void usageQuery(Req r, State.User u, String owner) throws Exception {
        String feature = r.param("feature_code");
        if (feature == null) {
            r.fail(40002, "feature_code missing");
            return;
        }
        int used = s.usage.getOrDefault(owner + "/" + feature, 0);
        boolean limited = !s.isVip(u) && used >= s.freeUses;
        r.ok(Req.obj("times", used, "limited", limited ? 1 : 0, "words_count", 0, "duration_seconds", 0,
                "page_count", 0));
    }

    private void cloud(Req r, State.User u) throws Exception {
        switch (r.path) {
            case "/api/cloud/info": {
                long used = 0;
                for (Map<String, Object> f : s.cloudFiles.values()) {
                    if (u.id.equals(f.get("owner"))) {
                        used += (Long) f.get("file_size");
                    }
                }
                r.ok(Req.obj("total_space", CLOUD_SPACE, "used_space", used, "left_space", CLOUD_SPACE - used,
                        "desc", "cloud space", "zip_passwd", u.zipPassword));
                return;
            }
            case "/api/cloud/file/upload": {
                Integer fileId = r.param("file_id") == null ? null : num(r.param("file_id"), 0);
                uploadToken(r, u.id, fileId);
                return;
            }
            case "/api/cloud/file/create":
            case "/api/cloud/file/update": {
                State.Upload up = s.uploadsByTask.get(String.valueOf(r.param("task_id")));
                if (up == null || !up.stored || !u.id.equals(up.owner)) {
                    r.fail(50001, "upload not found or not finished");
                    return;
                }
                Map<String, Object> f = up.fileId == null ? null : s.cloudFiles.get(String.valueOf(up.fileId));
                if (f == null) {
                    f = new LinkedHashMap<>();
                    f.put("id", Integer.parseInt(s.newId()));
                    f.put("owner", u.id);
                    f.put("version", 0);
                    s.cloudFiles.put(String.valueOf(f.get("id")), f);
                }
                f.put("version", (Integer) f.get("version") + 1);
                f.put("file_size", up.size);
                f.put("url", fileUrl(up.path));
                f.put("expire_ts", System.currentTimeMillis() / 1000 + 3600);
                r.ok(publicFile(f));
                return;
            }
            case "/api/cloud/file/delete": {
                Map<String, Object> f = s.cloudFiles.get(String.valueOf(r.param("file_id")));
                if (f == null || !u.id.equals(f.get("owner"))) {
                    r.fail(50002, "file not found");
                    return;
                }
                s.cloudFiles.remove(String.valueOf(f.get("id")));
                r.ok(new JsonObject());
                return;
            }
            case "/api/cloud/file/list": {
                JsonArray files = new JsonArray();
                for (Map<String, Object> f : s.cloudFiles.values()) {
                    if (u.id.equals(f.get("owner"))) {
                        files.add(Req.GSON.toJsonTree(publicFile(f)));
                    }
                }
                r.ok(Req.obj("files", files));
                return;
            }
            default:
                r.status(404, "{\"code\":404,\"msg\":\"not found\"}");
        }
    }

    private static Map<String, Object> publicFile(Map<String, Object> f) {
        Map<String, Object> copy = new LinkedHashMap<>(f);
        copy.remove("owner");
        return copy;
    }

    static int num(String v, int dflt) {
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The feedback as FeedbackContentEntity reads it: content, time, images [{url}] (no replies are written here). */
    private static JsonArray feedbackList(List<Map<String, String>> items) {
        JsonArray out = new JsonArray();
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (Map<String, String> f : items) {
            JsonArray images = new JsonArray();
            String ids = f.get("images");
            if (ids != null && !ids.isEmpty()) {
                for (String id : ids.split(",")) {
                    images.add(Req.obj("url", fileUrl("feedback/" + id + ".jpg")));
                }
            }
            String time = ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(Long.parseLong(f.get("created_at"))),
                    ZoneOffset.ofHours(8)).format(fmt);
            out.add(Req.obj("id", f.get("id"), "content", f.get("content"), "time", time, "images", images));
        }
        return out;
    }
}
