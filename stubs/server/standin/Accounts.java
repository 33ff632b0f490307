// Stands in for the account servers: https://accounts.example (SMS code, login, profile, binding, logout, revoke)
// and https://user.tokenhost.example (token refresh), as app/account/UserCenterService.kt and
// accounttoken/AccountTokenService.kt call them.
package standin;

import com.google.gson.JsonObject;

import java.util.Iterator;

final class Accounts implements StandIn.Host {
    private static final long SMS_VALID_MS = 5 * 60_000L;
    private final State s;

    Accounts(State s) {
        this.s = s;
    }

    @Override
    public void handle(Req r) throws Exception {
        if (r.host.equals("user.tokenhost.example")) {
            if (r.path.equals("/api/v2/token/refresh")) {
                refresh(r);
            } else {
                r.status(404, "{\"code\":404,\"msg\":\"not found\"}");
            }
            return;
        }
        switch (r.path) {
            case "/api/v2/sms/code": smsCode(r); return;
            case "/api/v2/login/sms": loginSms(r); return;
            // The one-click login and WeChat SDKs are not to be had: their tokens/codes cannot be verified.
            case "/api/v2/login/onekey": r.fail(20001, "one-click login unavailable"); return;
            case "/api/v2/login/wechat":
            case "/api/bind/wechat": r.fail(20002, "WeChat unavailable"); return;
            default: break;
        }
        State.User u = s.userOf(r.bearer());
        if (u == null) {
            r.status(401, "{\"code\":401,\"msg\":\"unauthorized\"}");
            return;
        }
        switch (r.path) {
            case "/api/user": r.ok(profile(u)); break;
            case "/api/nickname": {
                String nick = r.param("nickname");
                if (nick == null || nick.isBlank()) {
                    r.fail(10001, "nickname is empty");
                    return;
                }
                u.nickname = nick.trim();
                r.ok(Req.obj("status", 1));
                break;
            }
            case "/api/avatar": {
                byte[] image = r.files.isEmpty() ? null : r.files.values().iterator().next();
                if (image == null || image.length == 0) {
                    r.fail(10008, "no image");
                    return;
                }
                String path = "avatar/" + u.id + "-" + State.md5(image) + ".jpg";
                s.blobs.put(path, image);
                u.avatar = Service.fileUrl(path);
                r.ok(Req.obj("avatar", u.avatar));
                break;
            }
            case "/api/bind/phone": {
                State.SmsCode code = takeCode(r);
                if (code == null) {
                    r.fail(10002, "sms code invalid");
                    return;
                }
                if (s.userByPhone.containsKey(code.phone) && !s.userByPhone.get(code.phone).equals(u.id)) {
                    r.fail(10003, "phone already bound to another account");
                    return;
                }
                if (u.phone != null) {
                    s.userByPhone.remove(u.phone);
                }
                u.phone = code.phone;
                s.userByPhone.put(code.phone, u.id);
                r.ok(Req.obj("status", 1));
                break;
            }
            case "/api/unbind/wechat":
                u.wechatBound = 0;
                r.ok(Req.obj("status", 1, "wechat_nickname", ""));
                break;
            case "/api/logout":
                s.tokens.get(r.bearer()).revoked = true;
                r.ok(Req.obj("status", 1));
                break;
            case "/api/auth/project/revoke": {
                State.SmsCode code = takeCode(r);
                if (code == null || !code.phone.equals(u.phone)) {
                    r.fail(10002, "sms code invalid");
                    return;
                }
                s.users.remove(u.id);
                s.userByPhone.remove(u.phone);
                for (Iterator<State.Token> it = s.tokens.values().iterator(); it.hasNext(); ) {
                    if (it.next().userId.equals(u.id)) {
                        it.remove();
                    }
                }
                r.ok(Req.obj("status", 1));
                break;
            }
            default:
                r.status(404, "{\"code\":404,\"msg\":\"not found\"}");
        }
    }

    private void smsCode(Req r) throws Exception {
        String phone = r.param("phone_number");
        if (phone == null || !phone.matches("1\\d{10}")) {
            r.fail(10005, "phone number invalid");
            return;
        }
        State.SmsCode c = new State.SmsCode();
        c.phone = phone;
        c.code = State.digits(6);
        c.sent = System.currentTimeMillis();
        String id = State.random(8);
        s.smsCodes.put(id, c);
        StandIn.log("SMS to " + phone + ": your code is " + c.code);
        r.ok(Req.obj("sms_code_id", id));
    }

    /** The SMS code named by sms_code_id when sms_code matches it, unused and fresh; it is used up. */
    private State.SmsCode takeCode(Req r) {
        String id = r.param("sms_code_id");
        State.SmsCode c = id == null ? null : s.smsCodes.get(id);
        if (c == null || c.used || System.currentTimeMillis() > c.sent + SMS_VALID_MS
                || !c.code.equals(r.param("sms_code"))) {
            return null;
        }
        c.used = true;
        return c;
    }

    private void loginSms(Req r) throws Exception {
        State.SmsCode c = takeCode(r);
        if (c == null) {
            r.fail(10002, "sms code invalid");
            return;
        }
        r.ok(token(s.issue(s.userForPhone(c.phone).id)));
    }

    private void refresh(Req r) throws Exception {
        State.Token old = r.bearer() == null ? null : s.tokens.get(r.bearer());
        if (old == null || old.revoked || System.currentTimeMillis() > old.issued + s.refreshTtl * 1000L) {
            r.status(401, "{\"code\":401,\"msg\":\"refresh token invalid\"}");
            return;
        }
        old.revoked = true;
        r.ok(token(s.issue(old.userId)));
    }

    private JsonObject token(State.Token t) {
        return Req.obj("access_token", t.access, "token_type", "Bearer", "expires_in", s.accessTtl,
                "refresh_expires_in", s.refreshTtl);
    }

    private static JsonObject profile(State.User u) {
        return Req.obj("id", u.id, "phone", u.phone, "nickname", u.nickname, "avatar", u.avatar,
                "wechat_bound", u.wechatBound, "login_type", "sms");
    }
}
