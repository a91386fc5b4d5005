/*
 * Stand-in for the app's own REST backend: settings — the update check (backend/seed-settings.json
 * "latestVersion": an update only when its versionCode is above the app's), the push switch (kept
 * in the user's profile record as isAcceptInfo: 0 receive, 1 not), feedback with its pictures
 * (kept in the user's list "feedback") and the tutor's live-interaction page (seed "tutors": the
 * phones of tutor accounts).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;

import static backend.StubServer.bool;
import static backend.StubServer.fail;
import static backend.StubServer.num;
import static backend.StubServer.obj;
import static backend.StubServer.ok;
import static backend.StubServer.str;

final class SettingsRoutes {
    private SettingsRoutes() {
    }

    /** The most pictures a feedback takes (the app lets the user pick 3). */
    static final int MAX_PICTURES = 3;

    static void register(StubServer s) {
        s.route("POST /person/checkAndUpdate", r -> {
            JsonObject latest = s.seed("settings").getAsJsonObject("latestVersion");
            boolean newer = latest != null && num(latest, "versionCode", 0) > r.num("versionCode", 0);
            return obj("needUpdate", newer, "mandatory", newer && bool(latest, "mandatory"),
                    "downUrl", newer ? str(latest, "downUrl") : null, "updateContent", newer ? str(latest, "updateContent") : null,
                    "versionName", latest == null ? null : str(latest, "versionName"));
        });
        // is_accept: 0 = receive pushes, 1 = not; read back by getPersonInfo's isAcceptInfo.
        s.route("POST /person/pushInfo", r -> {
            int accept = r.num("is_accept", -1);
            if (accept != 0 && accept != 1) throw fail(1, "参数错误：is_accept");
            ProfileRoutes.profile(r.user()).addProperty("isAcceptInfo", accept);
            return ok(null, accept == 0 ? "已开启消息推送" : "已关闭消息推送");
        });
        // Multipart form: returnContent and up to 3 pictures "profiles".
        s.route("POST /person/sendOpinion", r -> {
            String content = r.str("returnContent");
            if (content == null || content.isEmpty()) throw fail(1, "请输入您想说的话后提交");
            if (r.parts("profiles").size() > MAX_PICTURES) throw fail(1, "最多上传" + MAX_PICTURES + "张图片");
            JsonArray pictures = new JsonArray();
            for (Req.Part p : r.parts("profiles")) {
                pictures.add(obj("fileName", p.fileName, "contentType", p.contentType, "size", p.bytes.length,
                        "data", Base64.getEncoder().encodeToString(p.bytes)));
            }
            r.user().list("feedback").add(obj("content", content, "pictures", pictures, "createTime", PersonalRoutes.now()));
            return ok(null, "反馈成功");
        });
        // The live-interaction page, for tutor accounts only: data {showTutor, interactionUrl, userId (the IM id)}.
        s.route("GET /liveRoom/showTutorPage", r -> {
            JsonObject tutor = s.row("settings", "tutors", "phone", r.user().phone);
            if (tutor == null) return obj("showTutor", false);
            return obj("showTutor", true, "interactionUrl", str(tutor, "interactionUrl"), "userId", r.user().userId);
        });
    }
}
