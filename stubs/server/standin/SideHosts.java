// Stands in for https://analytics.example (device register, event report, log check and upload: app/statistic2/StatApi.kt),
// https://config.example (remote switches: config/ConfigThrottle.kt) and https://cdn.agreement.example (agreement
// pages: app/agreement/AgreementUrls.java).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SideHosts implements StandIn.Host {
    private static final Map<String, String> PAGES = Map.of("user2", "User agreement", "privacy2", "Privacy policy",
            "childprivacy2", "Children's privacy policy", "vip2", "Member service agreement");
    private final State s;
    private final Map<String, Integer> logs = new ConcurrentHashMap<>();
    private final Map<Integer, String> pendingLogs = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger logIds = new java.util.concurrent.atomic.AtomicInteger();

    SideHosts(State s) {
        this.s = s;
    }

    @Override
    public void handle(Req r) throws Exception {
        switch (r.host + r.path) {
            case "config.example/api/switches/all":
                synchronized (s.switches) {
                    r.ok(Req.GSON.toJsonTree(s.switches));
                }
                return;
            case "analytics.example/api/device/register": {
                String id = State.md5(String.join("|", new java.util.TreeMap<>(r.form).values())
                        .getBytes(StandardCharsets.UTF_8));
                s.devices.putIfAbsent(id, r.form.toString());
                r.ok(Req.obj("device_id", id));
                return;
            }
            case "analytics.example/api/event/report": {
                int count;
                synchronized (s) {
                    s.events.add(new HashMap<>(r.form));
                    count = s.events.size();
                }
                r.ok(Req.obj("count", count));
                return;
            }
            case "analytics.example/api/logs/check": {
                // app/log/upload/AutoLogUploader.kt sends user_id, oaid and cid (Android id): a device is asked for its
                // logs once, under an upload id; after that upload it is not asked again.
                String device = r.param("cid") + "|" + r.param("oaid") + "|" + r.param("user_id");
                if (logs.containsKey(device)) {
                    r.ok(Req.obj("upload_required", 0));
                    return;
                }
                int id = logIds.incrementAndGet();
                pendingLogs.put(id, device);
                r.ok(Req.obj("upload_required", 1, "info", Req.obj("id", id)));
                return;
            }
            case "analytics.example/api/logs/upload": {
                // multipart: log_id (from the check) and the zipped logs as "log"
                byte[] log = r.files.get("log");
                if (log == null || log.length == 0) {
                    r.fail(70001, "empty log");
                    return;
                }
                String device = pendingLogs.remove(Service.num(r.param("log_id"), 0));
                if (device == null) {
                    r.fail(70002, "unknown log id");
                    return;
                }
                logs.put(device, log.length);
                s.blobs.put("logs/" + r.param("log_id") + ".zip", log);
                r.ok(Req.obj("status", 1));
                return;
            }
            default:
                break;
        }
        if (r.host.equals("cdn.agreement.example") && r.path.startsWith("/paper/xieyi/") && r.path.endsWith(".html")) {
            String title = PAGES.get(r.path.substring("/paper/xieyi/".length(), r.path.length() - 5));
            if (title != null) {
                r.raw("text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        r.status(404, "{\"code\":404,\"msg\":\"not found\"}");
    }
}
