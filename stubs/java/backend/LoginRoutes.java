/*
 * Stand-in for the app's own REST backend: login and the user's own session — captcha picture,
 * SMS codes (printed on the console, as if sent), phone login, WeChat login and phone binding,
 * user info, the app's start/stop reports.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.UUID;

import static backend.StubServer.fail;
import static backend.StubServer.obj;
import static backend.StubServer.ok;

final class LoginRoutes {
    private LoginRoutes() {
    }

    /** How long an SMS code stays good. */
    static final long SMS_VALID_MS = 5 * 60 * 1000;

    static void register(StubServer s) {
        // Captcha: a picture (base64 PNG in data) of a 4-digit code kept for the phone.
        s.open("POST /validate/getValideteCodePicture", r -> {
            String phone = phone(r.str("phone"));
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append(s.random.nextInt(10));
            s.captchas.put(phone, code.toString());
            System.out.println("Captcha for " + phone + ": " + code);
            return Base64.getEncoder().encodeToString(Png.captcha(code.toString(), s.random));
        });
        // Login SMS: only with the right captcha (used up either way; the app then fetches a new one).
        s.open("POST /user/getLoginSms", r -> {
            String phone = phone(r.str("phone"));
            String expected = s.captchas.remove(phone);
            if (expected == null) throw fail(1, "请先获取图形验证码");
            if (!expected.equalsIgnoreCase(String.valueOf(r.str("validateCode")).trim())) throw fail(1, "图形验证码错误");
            sendSms(s, phone);
            return ok(null, "验证码已发送");
        });
        // Binding SMS (BindPhoneActivity): no captcha on this path.
        s.open("POST /user/getSms", r -> {
            sendSms(s, phone(r.str("phone")));
            return ok(null, "验证码已发送");
        });
        // Phone login: body {phoneNumber, checkCode} → {token, id, userId}; a new phone makes a new user.
        s.open("POST /user/login", r -> {
            String phone = phone(r.str("phoneNumber"));
            checkSms(s, phone, r.str("checkCode"));
            User u = s.userByPhone(phone);
            if (u == null) u = s.createUser(phone);
            return ok(signIn(s, r, u), "登录成功");
        });
        // WeChat login: body {code} = the auth code WeChat gave the app. Here the code stands for the
        // WeChat account (the real backend trades it with WeChat for an openid). A bound account is
        // signed in ({token, id, userId}); else data {bindToken} for BindPhoneActivity.
        s.open("POST /user/weixinLogin", r -> {
            String openId = r.str("code");
            if (openId == null || openId.trim().isEmpty()) throw fail(1, "微信授权失败，请重试");
            for (User u : s.users()) {
                if (openId.equals(u.wxOpenId)) return ok(signIn(s, r, u), "登录成功");
            }
            String bindToken = UUID.randomUUID().toString().replace("-", "");
            s.bindTokens.put(bindToken, openId);
            return ok(obj("bindToken", bindToken), "请绑定手机号");
        });
        // Bind phone: header token = the bindToken, body {phoneNumber, checkCode} → {token, id, userId}.
        s.open("POST /user/bindPhone", r -> {
            String openId = s.bindTokens.get(String.valueOf(r.header("token")));
            if (openId == null) throw fail(StubServer.TOKEN_INVALID, "微信授权已失效，请重新登录");
            String phone = phone(r.str("phoneNumber"));
            checkSms(s, phone, r.str("checkCode"));
            User u = s.userByPhone(phone);
            if (u == null) u = s.createUser(phone);
            if (u.wxOpenId != null && !u.wxOpenId.equals(openId)) throw fail(1, "该手机号已绑定其他微信");
            u.wxOpenId = openId;
            s.bindTokens.remove(r.header("token"));
            return ok(signIn(s, r, u), "绑定成功");
        });
        s.route("POST /user/getUserInfo", r -> r.user().brief());
        // Start/stop report of the app: {equipment, systemInfo, network, startTime, endTime}, kept.
        s.route("POST /user/sendUserEquipmentInfo", r -> {
            JsonObject report = r.json().deepCopy();
            report.addProperty("time", System.currentTimeMillis());
            r.user().list("equipmentReports").add(report);
            return null;
        });
    }

    /** The phone number, checked as the app checks it (11 digits starting with 1). */
    static String phone(String phone) {
        if (phone == null || !phone.trim().matches("1\\d{10}")) throw fail(1, "请输入正确的手机号");
        return phone.trim();
    }

    static void sendSms(StubServer s, String phone) {
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_VALID_MS)});
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** Checks the SMS code sent to phone; a good code is used up. */
    static void checkSms(StubServer s, String phone, String code) {
        String[] sent = s.smsCodes.get(phone);
        if (sent == null) throw fail(1, "请先获取短信验证码");
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            s.smsCodes.remove(phone);
            throw fail(1, "验证码已过期，请重新获取");
        }
        if (code == null || !sent[0].equals(code.trim())) throw fail(1, "验证码错误");
        s.smsCodes.remove(phone);
    }

    /** A new token for u; the answer LoginBean/BindPhoneBean read: {token, id, userId}. */
    static JsonObject signIn(StubServer s, Req r, User u) {
        s.issueToken(u);
        r.signedIn(u);
        return obj("token", u.token, "id", u.id, "userId", u.userId);
    }
}
