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
                // A device is asked for its logs once; after an upload it is not asked again.
                String device = String.valueOf(r.param("device_id"));
                boolean uploaded = logs.containsKey(device);
                r.ok(Req.obj("upload_required", uploaded ? 0 : 1, "info", Req.obj("id", logs.size() + 1)));
                return;
            }
            case "analytics.example/api/logs/upload": {
                if (r.body.length == 0) {
                    r.fail(70001, "empty log");
                    return;
                }
                String device = r.param("device_id");
                logs.put(device == null ? State.md5(r.body) : device, r.body.length);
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
