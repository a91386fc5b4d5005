/*
 * Stand-in for the app's own REST backend: the user's profile — personal info (nickname, city,
 * industry, company, school, introduction), the seed's city, industry and school lists, personal
 * resources, work experiences, the avatar upload, video collections and the learning history
 * (backend/seed-profile.json). Per user: the list "profile" (one object: city, industry, company,
 * school, isAcceptInfo, intros, resources), the set "resource.selected", the list "avatars"
 * ({contentType, data (base64)}) and the list "collectTimes" ({videoId, time}: when a video of the
 * set "collect.video" was first seen collected). Notes collected are listed by the note area.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.PersonalRoutes.objs;
import static backend.StubServer.fail;
import static backend.StubServer.num;
import static backend.StubServer.obj;
import static backend.StubServer.ok;
import static backend.StubServer.page;
import static backend.StubServer.pageSum;
import static backend.StubServer.str;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    /** Collected videos and watched videos per page. */
    static final int PAGE = 10;

    static void register(StubServer s) {
        s.route("POST /person/getPersonInfo", r -> {
            User u = r.user();
            JsonObject p = profile(u);
            JsonArray resources = new JsonArray();
            for (JsonObject res : resources(s, u)) if (num(res, "selected", 0) == 1) resources.add(obj("name", str(res, "name")));
            return obj("userId", Integer.parseInt(u.userId), "nickName", u.nickName, "avatarUrl", u.avatarUrl,
                    "introduction", u.introduction, "learnNo", u.isTrainee == 1 ? u.userId : "未注册学籍",
                    "city", str(p, "city"), "industry", str(p, "industry"), "company", str(p, "company"), "school", str(p, "school"),
                    "isAcceptInfo", num(p, "isAcceptInfo", 0), "personIntroList", p.getAsJsonArray("intros"), "userResources", resources);
        });
        // Body {nickName, introduction, company, school, city?: city id, industry?: industry id}.
        s.route("POST /person/savePersonInfo", r -> {
            User u = r.user();
            JsonObject p = profile(u);
            String nickName = r.str("nickName") == null ? "" : r.str("nickName").trim();
            if (nickName.isEmpty()) throw fail(1, "昵称不能为空");
            String city = null, industry = null;
            if (r.str("city") != null) {
                for (JsonObject prov : s.rows("profile", "cities")) {
                    for (JsonObject c : objs(prov.getAsJsonArray("cities"))) {
                        if (num(c, "id", 0) == r.num("city", 0)) city = str(prov, "proviceName") + str(c, "cname");
                    }
                }
                if (city == null) throw fail(1, "请选择正确的城市");
            }
            if (r.str("industry") != null) {
                industry = str(s.row("profile", "industries", "id", r.num("industry", 0)), "industry");
                if (industry == null) throw fail(1, "请选择正确的行业");
            }
            u.nickName = nickName;
            u.introduction = r.str("introduction") == null ? "" : r.str("introduction");
            if (city != null) p.addProperty("city", city);
            if (industry != null) p.addProperty("industry", industry);
            p.addProperty("company", r.str("company") == null ? "" : r.str("company"));
            p.addProperty("school", r.str("school") == null ? "" : r.str("school"));
            return ok(null, "提交成功");
        });
        s.route("POST /person/getCityCode", r -> s.array("profile", "cities"));
        s.route("POST /person/getIndustryCode", r -> s.array("profile", "industries"));
        // Schools whose name holds the text typed: data [{school}].
        s.route("POST /person/getSchools", r -> {
            String name = r.str("schoolName") == null ? "" : r.str("schoolName").trim();
            JsonArray out = new JsonArray();
            if (!name.isEmpty()) for (JsonObject sc : s.rows("profile", "schools")) if (str(sc, "school").contains(name)) out.add(sc.deepCopy());
            return out;
        });
        // The seed's resources and the user's own, each with selected 0|1: data {recommands, userResources}.
        s.route("POST /person/getResources", r -> {
            JsonArray recommands = new JsonArray(), own = new JsonArray();
            for (JsonObject res : resources(s, r.user())) (res.has("own") ? own : recommands).add(StubServer.pick(res, "id", "name", "selected"));
            return obj("recommands", recommands, "userResources", own);
        });
        // A resource of the user's own, selected at once.
        s.route("POST /person/saveResource", r -> {
            User u = r.user();
            String name = r.str("resourceName") == null ? "" : r.str("resourceName").trim();
            if (name.isEmpty()) throw fail(1, "请输您的资源");
            for (JsonObject res : resources(s, u)) if (name.equals(str(res, "name"))) throw fail(1, "资源已存在");
            JsonArray mine = profile(u).getAsJsonArray("resources");
            int id = 1001 + mine.size();
            mine.add(obj("id", id, "name", name));
            u.set("resource.selected").add(String.valueOf(id));
            return ok(null, "添加成功");
        });
        // "3,7": the resources whose selection the user changed; each one flips.
        s.route("POST /person/selecteAllResource", r -> {
            User u = r.user();
            List<String> ids = HomeRoutes.ids(r.str("resourceIds"));
            if (ids.isEmpty()) throw fail(1, "您还没有选择新的资源");
            List<String> known = new ArrayList<>();
            for (JsonObject res : resources(s, u)) known.add(str(res, "id"));
            if (!known.containsAll(ids)) throw fail(1, "资源不存在");
            Set<String> selected = u.set("resource.selected");
            for (String id : ids) if (!selected.remove(id)) selected.add(id);
            return ok(null, "提交成功");
        });
        // A work experience: body {company, title, introduction}.
        s.route("POST /person/addPersonIntrodution", r -> {
            String company = r.str("company"), title = r.str("title"), introduction = r.str("introduction");
            if (company == null || company.isEmpty()) throw fail(1, "请完善公司信息");
            if (title == null || title.isEmpty()) throw fail(1, "请完善头衔信息");
            if (introduction == null || introduction.isEmpty()) throw fail(1, "请完善工作介绍");
            profile(r.user()).getAsJsonArray("intros").add(obj("company", company, "title", title, "introduction", introduction));
            return ok(null, "添加成功");
        });
        // The avatar: multipart part "profile"; kept and served by GET /profile/avatar.
        s.route("POST /welfare/uploadPersonProfile", r -> {
            User u = r.user();
            Req.Part part = r.part("profile");
            if (part == null || part.bytes.length == 0) throw fail(1, "请选择要上传的图片");
            String type = part.contentType;
            if (type == null || type.contains("*")) type = part.bytes.length > 3 && part.bytes[1] == 'P' && part.bytes[2] == 'N' ? "image/png" : "image/jpeg";
            if (!type.startsWith("image/")) throw fail(1, "请上传图片文件");
            JsonArray avatars = u.list("avatars");
            avatars.add(obj("contentType", type, "data", Base64.getEncoder().encodeToString(part.bytes)));
            u.avatarUrl = s.base() + "/profile/avatar?userId=" + u.userId + "&v=" + avatars.size();
            return ok(null, "上传成功");
        });
        s.open("GET /profile/avatar", r -> {
            User u = s.user(String.valueOf(r.str("userId")));
            if (u == null || u.list("avatars").size() == 0) throw fail(1, "图片不存在");
            int v = Math.min(Math.max(1, r.num("v", 1)), u.list("avatars").size());
            JsonObject a = u.list("avatars").get(v - 1).getAsJsonObject();
            return new StubServer.Raw(str(a, "contentType"), Base64.getDecoder().decode(str(a, "data")));
        });

        // Collected videos, newest first, grouped by the day collected: data {page {total: pages}, rows [{date, userCollectionList}]}.
        s.route("POST /collection/list", r -> {
            List<JsonObject> all = collectTimes(r.user());
            Collections.reverse(all);
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject c : page(all, r.page("pageNo"), PAGE)) {
                JsonObject v = Catalog.video(s, num(c, "videoId", 0)), course = Catalog.course(s, num(v, "courseId", 0));
                days.computeIfAbsent(PersonalRoutes.time(c.get("time").getAsLong()).substring(0, 10), k -> new JsonArray())
                        .add(obj("videoId", num(v, "videoId", 0), "name", str(v, "videoName"), "avatar", str(v, "coverUrl"),
                                "briefIntroduction", str(course, "courseName") + " · " + str(Catalog.tutorOfVideo(s, v), "name"),
                                "playAmount", String.valueOf(num(v, "playSum", 0)), "videoTime", str(v, "videoTime")));
            }
            JsonArray rows = new JsonArray();
            days.forEach((date, list) -> rows.add(obj("date", date, "userCollectionList", list)));
            return obj("page", obj("total", pageSum(all.size(), PAGE)), "rows", rows);
        });
        // Videos watched, the latest view of each, newest first: data {learnHistory, pageSum}.
        s.route("GET /ktl-user-info/getLearnHistory", r -> {
            List<JsonObject> views = objs(r.user().list("views")), latest = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (int i = views.size() - 1; i >= 0; i--) {
                JsonObject v = Catalog.video(s, num(views.get(i), "videoId", 0));
                if (v == null || seen.contains(str(v, "videoId"))) continue;
                seen.add(str(v, "videoId"));
                int length = Math.max(1, Integer.parseInt(str(v, "videoTime")));
                String at = str(views.get(i), "viewPosition"); // milliseconds, as the player reports it
                long ratio = Math.min(100, (at == null || at.isEmpty() ? 0 : (long) Double.parseDouble(at)) / (length * 10L));
                latest.add(obj("videoId", num(v, "videoId", 0), "videoName", str(v, "videoName"), "videoTime", str(v, "videoTime"),
                        "viewPositionRatio", ratio + "%"));
            }
            return obj("learnHistory", page(latest, r.page("pageNum"), PAGE), "pageSum", pageSum(latest.size(), PAGE));
        });
    }

    /** The user's profile record (made on first use). */
    static JsonObject profile(User u) {
        JsonArray a = u.list("profile");
        if (a.size() == 0) a.add(obj("isAcceptInfo", 0, "intros", new JsonArray(), "resources", new JsonArray()));
        return a.get(0).getAsJsonObject();
    }

    /** The seed's resources, then the user's own (marked "own"), as copies with selected 0|1. */
    static List<JsonObject> resources(StubServer s, User u) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> selected = u.set("resource.selected");
        for (JsonObject res : s.rows("profile", "resources")) out.add(obj("id", num(res, "id", 0), "name", str(res, "name"),
                "selected", selected.contains(str(res, "id")) ? 1 : 0));
        for (JsonObject res : objs(profile(u).getAsJsonArray("resources"))) out.add(obj("id", num(res, "id", 0), "name", str(res, "name"),
                "selected", selected.contains(str(res, "id")) ? 1 : 0, "own", true));
        return out;
    }

    /** The collected videos with the time each was first seen collected, in collecting order. */
    static List<JsonObject> collectTimes(User u) {
        Set<String> collected = u.set("collect.video");
        JsonArray times = u.list("collectTimes");
        List<String> known = new ArrayList<>();
        for (int i = times.size() - 1; i >= 0; i--) {
            String id = str(times.get(i).getAsJsonObject(), "videoId");
            if (!collected.contains(id)) times.remove(i);
            else known.add(id);
        }
        for (String id : collected) if (!known.contains(id)) times.add(obj("videoId", id, "time", System.currentTimeMillis()));
        return objs(times);
    }
}
