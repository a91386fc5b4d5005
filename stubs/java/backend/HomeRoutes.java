/*
 * Stand-in for the app's own REST backend: the home tab — recommended feed, the followed feed and
 * its first choice of interests/tutors, the learning report popup, the promotion advertisement —
 * and what the feed opens: like / collect / follow a tutor (kept per user: "like.video",
 * "collect.video", "concern.tutor"), "more" video lists, tutor and learner profiles, follow and fan
 * lists. Feeds hold only videos the user may watch (HallRoutes.canView), as they play without a lock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static backend.StubServer.arr;
import static backend.StubServer.bool;
import static backend.StubServer.fail;
import static backend.StubServer.num;
import static backend.StubServer.obj;
import static backend.StubServer.ok;
import static backend.StubServer.page;
import static backend.StubServer.str;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static final String SHARE_URL = "http://h5.app.example/share/video/index.html?videoId=";

    static void register(StubServer s) {
        // Recommended feed: data {homePages: [video posts], live: the featured live room (page 1 only)}.
        s.route("POST /user/getFirstPage", r -> {
            User u = r.user();
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject v : s.rows("catalog", "videos")) if (bool(v, "recommend") && HallRoutes.canView(s, u, v)) videos.add(v);
            JsonArray items = new JsonArray();
            for (JsonObject v : page(videos, r.page("page"), r.num("size", 5))) items.add(feedItem(s, u, v));
            List<JsonObject> rooms = s.rows("live", "liveRooms");
            return obj("homePages", items, "live", r.page("page") == 1 && !rooms.isEmpty() ? liveItem(s, u, rooms.get(0)) : null);
        });
        // Followed feed. Nothing followed yet: the interests and tutors to choose from, no feed.
        s.route("POST /firstPage/getConcernContent", r -> {
            User u = r.user();
            Set<String> tutors = u.set("concern.tutor"), interests = u.set("interest");
            JsonArray interestList = new JsonArray(), tutorList = new JsonArray(), feed = new JsonArray();
            if (tutors.isEmpty() && interests.isEmpty()) {
                for (JsonObject i : s.rows("home", "interests")) interestList.add(obj("id", num(i, "id", 0), "name", str(i, "name"), "selected", false));
                for (JsonObject t : s.rows("catalog", "tutors")) tutorList.add(obj("id", num(t, "tutorId", 0), "name", str(t, "name"), "selected", false));
            } else {
                List<JsonObject> videos = new ArrayList<>();
                for (JsonObject v : s.rows("catalog", "videos")) {
                    JsonObject c = Catalog.course(s, num(v, "courseId", 0));
                    boolean hit = tutors.contains(str(c, "tutorId"));
                    for (int k = 0; !hit && c.has("interestIds") && k < c.getAsJsonArray("interestIds").size(); k++) {
                        hit = interests.contains(c.getAsJsonArray("interestIds").get(k).getAsString());
                    }
                    if (hit && HallRoutes.canView(s, u, v)) videos.add(v);
                }
                for (JsonObject v : page(videos, r.page("page"), r.num("size", 5))) feed.add(feedItem(s, u, v));
            }
            return obj("homePageData", feed, "interestlist", interestList, "tutorList", tutorList);
        });
        // First choice: body {interestIds: "1,2,", tutorIds: "3,"}.
        s.route("POST /firstPage/submitConcernContent", r -> {
            User u = r.user();
            List<String> interestIds = ids(r.str("interestIds")), tutorIds = ids(r.str("tutorIds"));
            if (interestIds.isEmpty() && tutorIds.isEmpty()) throw fail(1, "请至少选择一个您感兴趣的标签才能提交");
            u.set("interest").addAll(interestIds);
            u.set("concern.tutor").addAll(tutorIds);
            return ok(null, "关注成功");
        });
        // Follow (isconcernflag=true) or unfollow a tutor: tutorId, or the tutor of videoId when tutorId <= 0.
        s.route("POST /firstPage/concern", r -> {
            JsonObject t = r.num("tutorId", 0) > 0 ? Catalog.tutor(s, r.num("tutorId", 0)) : Catalog.tutorOfVideo(s, Catalog.video(s, r.num("videoId", 0)));
            if (t == null) throw fail(1, "导师不存在");
            toggle(r.user().set("concern.tutor"), str(t, "tutorId"), r.bool("isconcernflag"));
            return ok(null, r.bool("isconcernflag") ? "关注成功" : "已取消关注");
        });
        s.route("POST /firstPage/collection", r -> {
            toggle(r.user().set("collect.video"), str(HallRoutes.video(s, r.num("videoId", -1)), "videoId"), r.bool("isCollection"));
            return ok(null, r.bool("isCollection") ? "收藏成功" : "已取消收藏");
        });
        // Like or unlike; data = the video's like count now.
        s.route("POST /firstPage/likeIt", r -> {
            JsonObject v = HallRoutes.video(s, r.num("videoId", -1));
            toggle(r.user().set("like.video"), str(v, "videoId"), r.bool("isLikeIt"));
            return HallRoutes.likeSum(s, v);
        });
        // "More" under a feed post (body {courseId | tutorId, pageSum = page number, size}); type = isFee,
        // the app locks a tile of type != 0 for a user without the pass of its commodityType.
        s.route("POST /firstPage/moreCourseVideo", r -> moreVideos(s, r, Catalog.videosOfCourse(s, r.num("courseId", -1))));
        s.route("POST /firstPage/moreTutorVideo", r -> moreVideos(s, r, Catalog.videosOfTutor(s, r.num("tutorId", -1))));
        // A tutor's profile: follow state, fans, the tutor's courses (paged) and the IM id to say hi to.
        s.route("POST /firstPage/getTutorInfo", r -> {
            User u = r.user();
            JsonObject t = Catalog.tutor(s, r.num("tutorId", -1));
            if (t == null) throw fail(1, "导师不存在");
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject c : s.rows("catalog", "courses")) if (num(c, "tutorId", 0) == num(t, "tutorId", 0)) courses.add(c);
            JsonArray lhd = new JsonArray();
            for (JsonObject c : page(courses, r.page("page"), r.num("size", 10))) lhd.add(HallRoutes.courseCard(s, u, c));
            return obj("tutorId", num(t, "tutorId", 0), "name", str(t, "name"), "title", str(t, "title"), "avatarUrl", str(t, "avatarUrl"),
                    "tutorInfo", str(t, "intro"), "userId", imId(s, t), "concerned", u.set("concern.tutor").contains(str(t, "tutorId")),
                    "fansNumber", String.valueOf(fans(s, "concern.tutor", str(t, "tutorId")).size()), "followersNumber", "0", "lhdList", lhd);
        });
        // A learner's profile (personId = userId of a seed student or a user).
        s.route("POST /firstPage/getPersonInfo", r -> {
            User u = r.user();
            String id = r.str("personId");
            JsonObject p = id == null ? null : LearnersRoutes.person(s, id), st = s.row("learners", "students", "userId", id);
            if (p == null) throw fail(1, "该同学不存在");
            User o = s.user(id);
            int point = o != null ? PersonalRoutes.sum(o, "credits", "point") : num(st, "point", 0);
            JsonObject stat = o != null
                    ? obj("todayLearn", String.valueOf(o.learnSecondsToday() / 60), "totalDay", String.valueOf(o.learnDays()),
                    "totalTiming", String.valueOf(o.learnSeconds() / 60), "point", String.valueOf(point),
                    "score", String.valueOf(PersonalRoutes.sum(o, "integral", "data")))
                    : obj("todayLearn", "0", "totalDay", "0", "totalTiming", String.valueOf(num(st, "totalTiming", 0)),
                    "point", String.valueOf(point), "score", "0");
            JsonArray lhd = new JsonArray(), res = new JsonArray();
            if (o != null) for (JsonObject c : HallRoutes.recentCourses(s, o)) lhd.add(HallRoutes.courseCard(s, o, c));
            if (st != null) for (JsonElement e : st.getAsJsonArray("resources")) res.add(obj("name", e.getAsString()));
            return obj("id", num(p, "userId", 0), "userId", id, "nickName", str(p, "nickName"), "avatarUrl", str(p, "avatarUrl"),
                    "introduction", str(p, "introduction"), "learnNumber", num(p, "trainee", 0) == 1 ? id : null,
                    "levelUrl", s.base() + "/img/level-" + level(s, point) + ".png", "concerned", u.set("concern.user").contains(id),
                    "fansNumber", String.valueOf(fans(s, "concern.user", id).size()),
                    "followersNumber", String.valueOf(o == null ? 0 : o.set("concern.tutor").size() + o.set("concern.user").size()),
                    "learnStatInfo", stat, "lhdList", lhd, "userResArrayList", res);
        });
        // Whom a learner (persionId) or tutor (tutorId > 0) follows (type 0) or who follows them (type 1);
        // isConcerned from the viewer's side: 0 no, 1 followed, 2 mutual.
        s.route("POST /welfare/getConcernAndFans", r -> {
            User u = r.user();
            int type = r.num("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            if (r.num("tutorId", -1) > 0) {
                JsonObject t = Catalog.tutor(s, r.num("tutorId", -1));
                if (t == null) throw fail(1, "导师不存在");
                if (type == 1) for (String id : fans(s, "concern.tutor", str(t, "tutorId"))) rows.add(personRow(s, u, id));
            } else {
                String id = r.str("persionId");
                if (id == null || LearnersRoutes.person(s, id) == null) throw fail(1, "用户不存在");
                User p = s.user(id);
                if (type == 1) for (String f : fans(s, "concern.user", id)) rows.add(personRow(s, u, f));
                else if (p != null) {
                    for (String t : p.set("concern.tutor")) rows.add(tutorRow(s, u, Catalog.tutor(s, t)));
                    for (String f : p.set("concern.user")) if (LearnersRoutes.person(s, f) != null) rows.add(personRow(s, u, f));
                }
            }
            return arr(page(rows, r.page("page"), r.num("size", 10)));
        });
        // Learning report: minutes learned and the share of learners who learned less.
        s.route("POST /ktl-user-info/home/popup", r -> {
            User u = r.user();
            long mine = u.learnSeconds() / 60;
            int others = 0, below = 0;
            for (JsonObject st : s.rows("learners", "students")) {
                others++;
                if (num(st, "totalTiming", 0) < mine) below++;
            }
            for (User o : s.users()) {
                if (o == u) continue;
                others++;
                if (o.learnSeconds() / 60 < mine) below++;
            }
            String ratio = (others == 0 ? 0 : below * 100 / others) + "%";
            return obj("totalTiming", mine, "overRatio", ratio, "share", s.seed("home").get("reportShare"));
        });
        // Promotion: the first advertisement for the user's kind ("for": all | trainee | nonTrainee).
        s.route("GET /popAd/advertisement", r -> {
            for (JsonObject ad : s.rows("home", "ads")) {
                String who = str(ad, "for");
                boolean trainee = r.user().isTrainee == 1;
                if ("all".equals(who) || ("trainee".equals(who) && trainee) || ("nonTrainee".equals(who) && !trainee)) {
                    JsonObject out = ad.deepCopy();
                    out.remove("for");
                    return out;
                }
            }
            return null;
        });
    }

    /** A video post of the feeds (RecommendHomeBean.DataBean / HomeConcernBean HomePageDataBean). */
    static JsonObject feedItem(StubServer s, User u, JsonObject v) {
        JsonObject c = Catalog.course(s, num(v, "courseId", 0)), t = Catalog.tutor(s, num(c, "tutorId", 0));
        String videoId = str(v, "videoId"), tutorId = str(t, "tutorId");
        return obj("type", -1, "videoId", num(v, "videoId", 0), "videoUrl", str(v, "videoUrl"),
                "videoProfileUrl", str(v, "coverUrl"), "courseId", num(c, "courseId", 0), "courseName", str(c, "courseName"),
                "courseLabel", str(c, "courseLabel"), "commodityId", num(c, "commodityId", 0), "breifUrl", str(c, "briefUrl"),
                "tutorId", num(t, "tutorId", 0), "tutorName", str(t, "name"), "tutorProfile", str(t, "avatarUrl"),
                "tutorTitle", str(t, "title"), "commentSum", HallRoutes.commentSum(s, videoId), "likeIdSum", HallRoutes.likeSum(s, v),
                "myLike", u.set("like.video").contains(videoId), "collect", u.set("collect.video").contains(videoId),
                "concern", u.set("concern.tutor").contains(tutorId), "registerSchool", u.isTrainee == 1,
                "share", obj("shareTitle", str(v, "videoName"), "shareSubtitle", str(c, "courseName") + " · " + str(t, "name"),
                        "shareUrl", SHARE_URL + videoId),
                "contentVideoList", arr(List.of(
                        more(s, 0, str(t, "name"), Catalog.videosOfTutor(s, num(t, "tutorId", 0)), v),
                        more(s, 1, str(c, "courseName"), Catalog.videosOfCourse(s, num(c, "courseId", 0)), v))));
    }

    /** The featured live room as a feed item (id set, so the app shows it as live). */
    static JsonObject liveItem(StubServer s, User u, JsonObject room) {
        JsonObject t = Catalog.tutor(s, num(room, "tutorId", 0));
        return obj("id", str(room, "id"), "type", num(room, "type", 0), "status", num(room, "status", 0),
                "mediaType", 0, "coverUrl", str(room, "coverUrl"), "courseName", str(room, "title"),
                "tutorId", num(t, "tutorId", 0), "tutorName", str(t, "name"), "tutorProfile", str(t, "avatarUrl"),
                "tutorTitle", str(t, "title"), "concern", u.set("concern.tutor").contains(str(t, "tutorId")),
                "registerSchool", u.isTrainee == 1,
                "contentVideoList", arr(List.of(more(s, 0, str(t, "name"), Catalog.videosOfTutor(s, num(t, "tutorId", 0)), null))));
    }

    /** A "more" row under a post: type 0 = the tutor's videos, 1 = the same course's; up to 6 besides the post's own. */
    static JsonObject more(StubServer s, int type, String title, List<JsonObject> videos, JsonObject except) {
        JsonArray list = new JsonArray();
        for (JsonObject v : videos) {
            if (v == except || list.size() >= 6) continue;
            list.add(obj("videoId", num(v, "videoId", 0), "commodityId", num(Catalog.course(s, num(v, "courseId", 0)), "commodityId", 0),
                    "commodityType", num(v, "commodityType", 0), "isFee", num(v, "isFee", 0),
                    "profileUrl", str(v, "coverUrl"), "videoLength", str(v, "videoTime")));
        }
        return obj("type", type, "title", title, "totalCount", videos.size(), "tutorVideo", list);
    }

    /** CommonMoreCourseListBean data {records}: page pageSum of the videos, at most size. */
    static JsonObject moreVideos(StubServer s, Req r, List<JsonObject> videos) {
        JsonArray records = new JsonArray();
        for (JsonObject v : page(videos, r.page("pageSum"), r.num("size", 10))) {
            records.add(obj("videoId", num(v, "videoId", 0), "videoName", str(v, "videoName"), "videoContent", str(v, "content"),
                    "avatar", str(v, "coverUrl"), "videoTime", str(v, "videoTime"), "playSum", HallRoutes.playSum(s, v),
                    "commodityId", num(Catalog.course(s, num(v, "courseId", 0)), "commodityId", 0),
                    "commodityType", num(v, "commodityType", 0), "type", num(v, "isFee", 0)));
        }
        return obj("records", records);
    }

    /** A learner row of the follow/fan lists (AttentionFansBean.DataBean). */
    static JsonObject personRow(StubServer s, User viewer, String userId) {
        JsonObject p = LearnersRoutes.person(s, userId);
        User o = s.user(userId);
        int state = !viewer.set("concern.user").contains(userId) ? 0 : o != null && o.set("concern.user").contains(viewer.userId) ? 2 : 1;
        return obj("id", num(p, "userId", 0), "tutorId", 0, "nickName", str(p, "nickName"), "avatarUrl", str(p, "avatarUrl"),
                "introduction", str(p, "introduction"), "isConcerned", state);
    }

    /** A tutor row of the follow lists (tutorId > 0 marks it). */
    static JsonObject tutorRow(StubServer s, User viewer, JsonObject t) {
        return obj("id", Integer.parseInt(str(t, "userId")), "tutorId", num(t, "tutorId", 0), "nickName", str(t, "name"),
                "avatarUrl", str(t, "avatarUrl"), "introduction", str(t, "title"),
                "isConcerned", viewer.set("concern.tutor").contains(str(t, "tutorId")) ? 1 : 0);
    }

    /** The userIds of the users whose set `set` holds id (their follows). */
    static List<String> fans(StubServer s, String set, String id) {
        List<String> out = new ArrayList<>();
        for (User o : s.users()) if (o.set(set).contains(id)) out.add(o.userId);
        return out;
    }

    /** A tutor's IM id: the user of the tutor's account (seed-qa tutorAccounts) once signed in, else the seed's. */
    static String imId(StubServer s, JsonObject t) {
        for (JsonObject a : s.rows("qa", "tutorAccounts")) {
            User u = num(a, "tutorId", 0) == num(t, "tutorId", -1) ? s.userByPhone(str(a, "phone")) : null;
            if (u != null) return u.userId;
        }
        return str(t, "userId");
    }

    /** How many levels (seed-exam "levels", by credits) these credits reach. */
    static int level(StubServer s, int credits) {
        int n = 0;
        for (JsonObject l : s.rows("exam", "levels")) if (num(l, "credits", 0) <= credits) n++;
        return n;
    }

    /** The name of the next level to reach (the top one once all are reached). */
    static String nextLevel(StubServer s, int credits) {
        List<JsonObject> levels = s.rows("exam", "levels");
        return levels.isEmpty() ? null : str(levels.get(Math.min(level(s, credits), levels.size() - 1)), "name");
    }

    static void toggle(Set<String> set, String id, boolean on) {
        if (on) set.add(id);
        else set.remove(id);
    }

    /** "3,7," → [3, 7]. */
    static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) for (String id : joined.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }
}
