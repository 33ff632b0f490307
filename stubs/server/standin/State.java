// Part of the stand-in server (stubs/server): what the app's servers keep (users, SMS codes, tokens, devices, stored
// files, upload tokens, cloud files, orders, VIP status, usage counts, feedback, statistics, remote switches), in memory.
package standin;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class State {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final AtomicInteger ids = new AtomicInteger(1000);

    /** Seconds an access token / its refresh stays good; a test may shorten them. */
    public volatile int accessTtl = 7200;
    public volatile int refreshTtl = 30 * 24 * 3600;
    /** Uses of each function allowed to a non-VIP account or device. */
    public volatile int freeUses = 3;

    static final class User {
        String id;
        String phone;
        String nickname;
        String avatar;
        int wechatBound;
        int idVerified;
        int vipStatus = 1; // STATUS_FREE
        long vipExpire;
        String zipPassword;
    }

    static final class Token {
        String access;
        String userId;
        long issued;
        boolean revoked;
    }

    static final class SmsCode {
        String phone;
        String code;
        long sent;
        boolean used;
    }

    static final class Upload {
        String token;
        String path;
        String md5;
        String owner;
        Integer fileId;
        boolean stored;
        long size;
    }

    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, String> userByPhone = new ConcurrentHashMap<>();
    final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Token> tokens = new ConcurrentHashMap<>();
    final Map<String, String> devices = new ConcurrentHashMap<>();
    final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    final Map<String, Upload> uploadsByTask = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> cloudFiles = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    final Map<String, Integer> usage = new ConcurrentHashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> events = new ArrayList<>();
    final Map<String, String> baiduTokens = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> tasks = new ConcurrentHashMap<>();
    final Map<String, Integer> faults = new ConcurrentHashMap<>();
    /** Remote switches served by config.example, name to value. */
    public final Map<String, Object> switches = new LinkedHashMap<>();
    /** A release /api/app/upgrade offers to older versions; none until a test publishes one. */
    public volatile int releaseVersionCode;
    public volatile byte[] releaseApk;
    /** Red packets /api/vip/coupons offers to callers without VIP: plan id to yuan off; none until a test adds one. */
    public final Map<Integer, Integer> coupons = new ConcurrentHashMap<>();

    /** The QA list served by /api/qa, question to answer. */
    public final Map<String, String> qa = new LinkedHashMap<>();

    State() {
        switches.put("cloudsys_func", true);
        switches.put("weipay", true);
        switches.put("alipay", true);
        switches.put("pay_without_login", false);
        switches.put("vip_exit_dialog", true);
        switches.put("resume_ad", false);
        switches.put("red_packet", false);
        switches.put("each_trail_count", 1);
        switches.put("ad_show_after_start_millis", 0);
        switches.put("customer_service_text", "");
        qa.put("How do I photograph a test paper?", "Open the camera tab, frame the paper and press the shutter.");
        qa.put("Why is a function limited?", "Each function has a number of free uses; VIP removes the limit.");
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized User userForPhone(String phone) {
        String id = userByPhone.get(phone);
        if (id != null) {
            return users.get(id);
        }
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.nickname = "user" + phone.substring(Math.max(0, phone.length() - 4));
        u.zipPassword = random(8);
        users.put(u.id, u);
        userByPhone.put(phone, u.id);
        return u;
    }

    Token issue(String userId) {
        Token t = new Token();
        t.access = random(16);
        t.userId = userId;
        t.issued = System.currentTimeMillis();
        tokens.put(t.access, t);
        return t;
    }

    /** The user an Authorization bearer token stands for, or null when it is unknown, revoked or expired. */
    User userOf(String access) {
        Token t = access == null ? null : tokens.get(access);
        if (t == null || t.revoked || System.currentTimeMillis() > t.issued + accessTtl * 1000L) {
            return null;
        }
        return users.get(t.userId);
    }

    boolean isVip(User u) {
        return u != null && u.vipStatus > 1 && (u.vipStatus == 4 || u.vipExpire > System.currentTimeMillis() / 1000);
    }

    /** Grants VIP (status 2 monthly, 3 yearly, 4 lifetime) to an account for some days: for a test's own use. */
    public void grantVip(String userId, int status, int days) {
        User u = users.get(userId);
        u.vipStatus = status;
        u.vipExpire = System.currentTimeMillis() / 1000 + days * 86400L;
    }

    /** Marks an order paid (what no payment channel here can do): for a test's own use; a logged-in buyer gets its VIP. */
    public void payOrder(String orderNo) {
        Map<String, Object> o = orders.get(orderNo);
        o.put("paid_at", System.currentTimeMillis() / 1000);
        o.put("can_submit_invoice", 1);
        User u = users.get(String.valueOf(o.get("owner")));
        if (u != null) {
            grantVip(u.id, (Integer) o.get("vip_type"), (Integer) o.get("vip_days"));
        }
    }

    /** The statistics events reported to analytics.example so far (their form fields). */
    public synchronized List<Map<String, String>> reportedEvents() {
        return new ArrayList<>(events);
    }

    /** The account id of the user with this phone (a test's way to learn who logged in). */
    public String accountIdOf(String phone) {
        return userByPhone.get(phone);
    }

    /** The next request to this path gets this HTTP status instead of its answer. */
    public void failNext(String path, int status) {
        faults.put(path, status);
    }

    Integer takeFault(String path) {
        return faults.remove(path);
    }

    /** SMS codes sent to a phone, as printed to the log; a test reads the latest one here. */
    public String lastSmsCode(String phone) {
        SmsCode last = null;
        for (SmsCode c : smsCodes.values()) {
            if (c.phone.equals(phone) && (last == null || c.sent >= last.sent)) {
                last = c;
            }
        }
        return last == null ? null : last.code;
    }

    /** The bytes stored at an upload path (what a PUT to the upload target delivered). */
    public byte[] stored(String path) {
        return blobs.get(path);
    }

    synchronized List<Map<String, String>> feedbackOf(String owner) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : feedback) {
            if (owner.equals(f.get("owner"))) {
                Map<String, String> copy = new HashMap<>(f);
                copy.remove("owner");
                out.add(copy);
            }
        }
        return out;
    }
}
