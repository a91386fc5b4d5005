/*
 * Stand-in for the app's own REST backend: notes (diaries) — list, detail, likes, collections,
 * comments (kept under review, so not listed), following a note's author, the publishing
 * instructions (backend/seed-note.json: share, release, diaries with their comments). Per user:
 * the set "like.diary", the list "diaryCollections" ({diaryId, time}), the set "concern.user".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.StubServer.fail;
import static backend.StubServer.num;
import static backend.StubServer.obj;
import static backend.StubServer.ok;
import static backend.StubServer.page;
import static backend.StubServer.pageSum;
import static backend.StubServer.str;

final class NoteRoutes {
    private NoteRoutes() {
    }

    /** Notes and comments per page (the app sends only pageNum). */
    static final int NOTE_PAGE = 10;

    static void register(StubServer s) {
        // All notes, newest first: data {diaryList, pageSum}.
        s.route("GET /diary/getDiaryList", r -> {
            List<JsonObject> all = s.rows("note", "diaries");
            all.sort(Comparator.comparing((JsonObject d) -> str(d, "createTime")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject d : page(all, r.page("pageNum"), NOTE_PAGE)) list.add(item(s, d));
            return obj("diaryList", list, "pageSum", pageSum(all.size(), NOTE_PAGE));
        });
        // The user's collected notes, last collected first, grouped by the day of collecting.
        s.route("GET /diary/getDiaryCollectionList", r -> {
            List<JsonObject> marks = ExamRoutes.objs(r.user().list("diaryCollections"));
            Collections.reverse(marks);
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject m : page(marks, r.page("pageNum"), NOTE_PAGE)) {
                String day = Instant.ofEpochMilli(m.get("time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate().toString();
                days.computeIfAbsent(day, k -> new JsonArray()).add(item(s, diary(s, str(m, "diaryId"))));
            }
            JsonArray rows = new JsonArray();
            days.forEach((day, list) -> rows.add(obj("date", day, "diaryList", list)));
            return obj("rows", rows, "total", marks.size(), "pageSum", pageSum(marks.size(), NOTE_PAGE));
        });
        s.route("GET /diary/getDiaryInfo", r -> {
            User u = r.user();
            JsonObject d = diary(s, r.str("diaryId")), author = person(s, str(d, "userId"));
            String authorId = str(d, "userId");
            int concernMe = 0;
            for (User o : s.users()) if (o.userId.equals(authorId) && o.set("concern.user").contains(u.userId)) concernMe = 1;
            JsonObject c = Catalog.course(s, num(d, "courseId", 0)), course = null, remark = null;
            if (c != null) {
                int courseId = num(c, "courseId", 0);
                List<String> learned = new ArrayList<>();
                for (JsonElement e : u.list("views")) {
                    JsonObject v = Catalog.video(s, num(e.getAsJsonObject(), "videoId", 0));
                    if (v != null && num(v, "courseId", 0) == courseId && !learned.contains(str(v, "videoId"))) learned.add(str(v, "videoId"));
                }
                course = obj("courseName", str(c, "courseName"), "coverImg", str(c, "coverImg"),
                        "tutorName", str(Catalog.tutor(s, num(c, "tutorId", 0)), "name"), "learnCount", learned.size(),
                        "videoCount", Catalog.videosOfCourse(s, courseId).size(), "viewedNum", num(c, "viewedNum", 0));
            }
            if (d.has("tutorComment")) {
                JsonObject t = Catalog.tutor(s, num(d.getAsJsonObject("tutorComment"), "tutorId", 0));
                remark = obj("name", str(t, "name"), "avatarUrl", str(t, "avatarUrl"), "content", str(d.getAsJsonObject("tutorComment"), "content"));
            }
            return obj("userId", num(d, "userId", 0), "nickName", str(author, "nickName"), "avatarUrl", str(author, "avatarUrl"),
                    "title", str(d, "title"), "content", str(d, "content"), "createTime", str(d, "createTime"),
                    "myConcern", u.set("concern.user").contains(authorId) ? 1 : 0, "concernMe", concernMe,
                    "relationCourse", course, "tutorComments", remark);
        });
        s.route("GET /diary/getDiaryFootPage", r -> foot(s, r.user(), diary(s, r.str("diaryId"))));
        s.route("POST /diary/liked", r -> {
            JsonObject d = diary(s, r.str("diaryId"));
            r.user().set("like.diary").add(str(d, "id"));
            return ok(foot(s, r.user(), d), "点赞成功");
        });
        s.route("POST /diary/disLiked", r -> {
            JsonObject d = diary(s, r.str("diaryId"));
            r.user().set("like.diary").remove(str(d, "id"));
            return ok(foot(s, r.user(), d), "取消点赞");
        });
        s.route("POST /diary/collected", r -> {
            JsonObject d = diary(s, r.str("diaryId"));
            if (collected(r.user(), str(d, "id")) == null) {
                r.user().list("diaryCollections").add(obj("diaryId", str(d, "id"), "time", System.currentTimeMillis()));
            }
            return ok(foot(s, r.user(), d), "收藏成功");
        });
        s.route("POST /diary/disCollected", r -> {
            JsonObject d = diary(s, r.str("diaryId"));
            r.user().list("diaryCollections").remove(collected(r.user(), str(d, "id")));
            return ok(foot(s, r.user(), d), "取消收藏");
        });
        // A comment waits for review: kept, but listed only once passed.
        s.route("POST /diary/comment", r -> {
            JsonObject d = diary(s, r.str("diaryId"));
            String text = String.valueOf(r.str("comment")).trim();
            if (r.str("comment") == null || text.isEmpty()) throw fail(1, "请输入评论内容");
            d.getAsJsonArray("comments").add(obj("userId", r.user().userId, "content", text, "status", "review",
                    "createTime", LocalDateTime.now().format(QaRoutes.TIME)));
            return ok(null, "评论已上传，正在审核中");
        });
        // Passed comments, newest first: data {comments, total, pageSum}.
        s.route("GET /diary/getStudentComments", r -> {
            List<JsonObject> passed = comments(diary(s, r.str("diaryId")));
            Collections.reverse(passed);
            JsonArray out = new JsonArray();
            for (JsonObject c : page(passed, r.page("pageNum"), NOTE_PAGE)) {
                JsonObject p = person(s, str(c, "userId"));
                out.add(obj("nickName", str(p, "nickName"), "avatarUrl", str(p, "avatarUrl"), "content", str(c, "content"),
                        "createTime", str(c, "createTime")));
            }
            return obj("comments", out, "total", passed.size(), "pageSum", pageSum(passed.size(), NOTE_PAGE));
        });
        // Follow (isconcernflag=true) or unfollow a learner: a seed student or a user.
        s.route("POST /firstPage/concernUser", r -> {
            String userId = r.str("userId");
            if (userId == null || person(s, userId) == null) throw fail(1, "用户不存在");
            if (userId.equals(r.user().userId)) throw fail(1, "不能关注自己");
            if (r.bool("isconcernflag")) r.user().set("concern.user").add(userId);
            else r.user().set("concern.user").remove(userId);
            return ok(null, r.bool("isconcernflag") ? "关注成功" : "已取消关注");
        });
        // How to publish a note (on the web site, with the user id).
        s.route("GET /diary/publishDiaryAlert", r -> obj("url", str(s.seed("note").getAsJsonObject("release"), "url"), "userId", r.user().userId));
    }

    static JsonObject diary(StubServer s, String diaryId) {
        JsonObject d = s.row("note", "diaries", "id", diaryId);
        if (d == null) throw fail(1, "笔记不存在或已删除");
        return d;
    }

    /** A row of the lists (Diary). */
    static JsonObject item(StubServer s, JsonObject d) {
        return obj("id", str(d, "id"), "title", str(d, "title"), "content", str(d, "content"), "createTime", str(d, "createTime"),
                "nickName", str(person(s, str(d, "userId")), "nickName"), "wonderful", num(d, "wonderful", 0));
    }

    /** nickName and avatarUrl of a seed student or a user, by userId; null when unknown. */
    static JsonObject person(StubServer s, String userId) {
        JsonObject st = s.row("learners", "students", "userId", userId);
        if (st != null) return st;
        for (User u : s.users()) if (u.userId.equals(userId)) return obj("nickName", u.nickName, "avatarUrl", u.avatarUrl);
        return null;
    }

    static JsonObject collected(User u, String diaryId) {
        for (JsonObject m : ExamRoutes.objs(u.list("diaryCollections"))) if (diaryId.equals(str(m, "diaryId"))) return m;
        return null;
    }

    /** Comments that passed review (seed comments have no status). */
    static List<JsonObject> comments(JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : ExamRoutes.objs(d.getAsJsonArray("comments"))) if (!"review".equals(str(c, "status"))) out.add(c);
        return out;
    }

    /** DiaryLikeBean: the user's like and collection, the counts (totalSum = likeIdSum = likes) and the share. */
    static JsonObject foot(StubServer s, User u, JsonObject d) {
        String id = str(d, "id");
        int likes = num(d, "likeSum", 0), collects = num(d, "collectSum", 0);
        for (User o : s.users()) {
            if (o.set("like.diary").contains(id)) likes++;
            if (collected(o, id) != null) collects++;
        }
        JsonObject share = s.seed("note").getAsJsonObject("share");
        return obj("mylike", u.set("like.diary").contains(id), "myCollection", collected(u, id) != null,
                "likeIdSum", likes, "totalSum", likes, "collectSum", collects, "commentSum", comments(d).size(),
                "share", obj("shareTitle", str(d, "title"), "shareSubtitle", str(share, "shareSubtitle"), "shareUrl", str(share, "shareUrl") + id));
    }
}
