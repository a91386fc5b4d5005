/*
 * Stand-in for the app's own REST backend: the hall tab (course catalog) — the registration banner,
 * course categories, courses of a category, the video last watched — and the video page: a course's
 * playlist, watch reports, video share, comments and replies, the in-video quiz (随堂测)
 * (backend/seed-hall.json: register, stcShare, comments, quizzes). Quiz attempts are kept in the
 * user's list "exams" as ExamRoutes keeps exam attempts (keyed by the quiz's examId).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static backend.StubServer.arr;
import static backend.StubServer.bool;
import static backend.StubServer.fail;
import static backend.StubServer.num;
import static backend.StubServer.obj;
import static backend.StubServer.ok;
import static backend.StubServer.page;
import static backend.StubServer.pageSum;
import static backend.StubServer.str;

final class HallRoutes {
    private HallRoutes() {
    }

    /** Courses per page of /course/getCoursesByCategoryId (the app sends only pageNum). */
    static final int COURSE_PAGE = 10;
    /** Videos per page of the video page's playlist (the app sends only pageNum). */
    static final int VIDEO_PAGE = 3;

    static void register(StubServer s) {
        s.route("GET /course/product", r -> obj("register", s.seed("hall").get("register")));
        // Categories; showRed = the category has new courses the user has not opened yet.
        s.route("GET /course/hallCategory", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.rows("catalog", "categories")) {
                out.add(obj("categoryId", num(c, "categoryId", 0), "name", str(c, "name"), "icon", str(c, "icon"),
                        "lecturerBrief", str(c, "lecturerBrief"), "selected", false,
                        "showRed", bool(c, "newTip") && !r.user().set("seen.category").contains(str(c, "categoryId"))));
            }
            return out;
        });
        // Courses of a category (all courses when categoryId is absent); data.total = number of pages.
        s.route("GET /course/getCoursesByCategoryId", r -> {
            User u = r.user();
            String categoryId = r.str("categoryId");
            List<JsonObject> courses = categoryId == null ? s.rows("catalog", "courses") : Catalog.coursesOfCategory(s, r.num("categoryId", 0));
            if (categoryId != null) u.set("seen.category").add(categoryId);
            JsonArray list = new JsonArray();
            for (JsonObject c : page(courses, r.page("pageNum"), COURSE_PAGE)) list.add(courseItem(s, u, c));
            return obj("courseList", list, "total", pageSum(courses.size(), COURSE_PAGE));
        });
        // The video the user watched last (data absent when none).
        s.route("GET /course/getCurrentViewVideo", r -> {
            JsonArray views = r.user().list("views");
            if (views.size() == 0) return null;
            JsonObject last = views.get(views.size() - 1).getAsJsonObject();
            JsonObject v = Catalog.video(s, num(last, "videoId", 0));
            return obj("videoId", num(last, "videoId", 0), "courseId", num(v, "courseId", 0), "videoName", str(v, "videoName"));
        });
        // A page of a course's playlist (videoId > 0: its course; else courseId). Without pageNum: the
        // page holding that video (or the course's last watched, or first, video) and its index there.
        s.route("GET /video/getVideoInfoPage", r -> {
            User u = r.user();
            JsonObject at = Catalog.video(s, r.num("videoId", -1));
            JsonObject c = Catalog.course(s, at != null ? num(at, "courseId", 0) : r.num("courseId", -1));
            if (c == null) throw fail(1, "课程不存在");
            int courseId = num(c, "courseId", 0);
            List<JsonObject> videos = Catalog.videosOfCourse(s, courseId);
            if (at == null) at = lastViewed(s, u, courseId);
            int index = at == null ? 0 : videos.indexOf(at), nowPage = r.str("pageNum") == null ? index / VIDEO_PAGE + 1 : r.page("pageNum");
            JsonArray list = new JsonArray();
            boolean paid = false;
            for (JsonObject v : videos) paid |= num(v, "isFee", 0) != 0;
            for (JsonObject v : page(videos, nowPage, VIDEO_PAGE)) list.add(videoItem(s, u, v));
            return obj("courseId", courseId, "courseName", str(c, "courseName"), "nowPage", nowPage,
                    "pageSum", pageSum(videos.size(), VIDEO_PAGE), "index", r.str("pageNum") == null ? index % VIDEO_PAGE : 0,
                    "presentGift", paid && "1".equals(str(c, "type")), "videos", list);
        });
        // Watch report of the player: body {equipment, learnLength (s), network, videoId, viewPosition (ms)}.
        s.route("POST /person/sendMemberWatchInfo", r -> {
            JsonObject v = video(s, r.num("videoId", -1));
            r.user().list("views").add(obj("videoId", num(v, "videoId", 0), "courseId", num(v, "courseId", 0),
                    "videoName", str(v, "videoName"), "viewPosition", r.str("viewPosition"),
                    "learnLength", Math.max(0, r.num("learnLength", 0)), "time", System.currentTimeMillis()));
            return null;
        });
        // Share of a video the user may watch (code -1 + message otherwise, as the app expects).
        s.route("POST /video/getVideoShareInfo", r -> {
            JsonObject v = video(s, r.num("videoId", -1)), c = Catalog.course(s, num(v, "courseId", 0));
            if (!canView(s, r.user(), v)) throw fail(-1, "开通后才能分享该视频");
            return obj("videoId", num(v, "videoId", 0), "shareTitle", str(v, "videoName"), "coverUrl", str(v, "coverUrl"),
                    "shareSubtitle", str(c, "courseName") + " · " + str(Catalog.tutorOfVideo(s, v), "name"),
                    "shareUrl", HomeRoutes.SHARE_URL + str(v, "videoId"));
        });
        // Top comments of a video (pinned first, then newest), each with its reply count and newest reply.
        s.route("POST /playPage/getComment", r -> {
            JsonObject v = video(s, r.num("videoId", -1));
            JsonArray out = new JsonArray();
            for (JsonObject c : page(comments(s, num(v, "videoId", 0), 0), r.page("page"), r.num("size", 10))) {
                List<JsonObject> replies = comments(s, num(v, "videoId", 0), num(c, "id", 0));
                JsonObject item = comment(s, c, replies.size());
                if (!replies.isEmpty()) item.add("sonComment", comment(s, replies.get(0), 0));
                out.add(item);
            }
            return out;
        });
        // A top comment and its replies, newest first.
        s.route("POST /playPage/getSonComment", r -> {
            JsonObject top = s.row("hall", "comments", "id", r.num("commentId", -1));
            if (top == null || num(top, "parentId", 0) != 0) throw fail(1, "评论不存在");
            List<JsonObject> replies = comments(s, num(top, "videoId", 0), num(top, "id", 0));
            JsonArray out = new JsonArray();
            for (JsonObject c : page(replies, r.page("page"), r.num("size", 10))) out.add(comment(s, c, 0));
            return obj("commentInfo", comment(s, top, replies.size()), "sonComments", out);
        });
        // A comment (commentId 0) or a reply (commentId = the comment replied to; a reply's reply joins its thread).
        s.route("POST /playPage/createComment", r -> {
            JsonObject v = video(s, r.num("videoId", -1));
            String content = r.str("content") == null ? "" : r.str("content").trim();
            if (content.isEmpty()) throw fail(1, "请输入评论内容");
            int parentId = r.num("commentId", 0), id = 0;
            if (parentId != 0) {
                JsonObject p = s.row("hall", "comments", "id", parentId);
                if (p == null || num(p, "videoId", 0) != num(v, "videoId", 0)) throw fail(1, "评论不存在");
                if (num(p, "parentId", 0) != 0) parentId = num(p, "parentId", 0);
            }
            for (JsonObject c : s.rows("hall", "comments")) id = Math.max(id, num(c, "id", 0));
            s.array("hall", "comments").add(obj("id", id + 1, "videoId", num(v, "videoId", 0), "parentId", parentId,
                    "userId", r.user().userId, "isToTop", 0, "time", PersonalRoutes.now(), "content", content));
            return ok(obj("id", id + 1), "评论成功");
        });
        // The quiz of a video: a new attempt (batchNumber) without answers; once passed, the passed
        // attempt with the right answers and how all users chose (CourseReview).
        s.route("POST /clasExam/testExam", r -> {
            User u = r.user();
            JsonObject v = video(s, r.num("videoId", -1)), q = quiz(s, v);
            if (!canView(s, u, v)) throw fail(1, num(v, "commodityType", 0) == 1 ? "请先开通学籍" : "请购买对应小课程");
            JsonObject done = ExamRoutes.passed(u, q);
            if (done != null) return ExamRoutes.paper(s, q, done, true);
            JsonObject batch = obj("examId", num(q, "examId", 0), "videoId", num(v, "videoId", 0), "time", System.currentTimeMillis(),
                    "batchNumber", String.format("%d%06d", System.currentTimeMillis(), s.random.nextInt(1000000)),
                    "answers", new JsonObject(), "examLength", 0, "done", false);
            u.list("exams").add(batch);
            return ExamRoutes.paper(s, q, batch, false);
        });
        // One answer (anwser = option ids, comma-joined); the last one grades the attempt.
        s.route("POST /clasExam/sendTestExamResult", r -> {
            User u = r.user();
            JsonObject q = quiz(s, video(s, r.num("videoId", -1))), batch = null, t = null;
            if (num(q, "examId", 0) != r.num("examId", -1)) throw fail(1, "随堂测不存在");
            if (ExamRoutes.passed(u, q) != null) throw fail(1, "您已通过该随堂测");
            for (JsonObject b : ExamRoutes.objs(u.list("exams"))) {
                if (num(b, "examId", 0) == num(q, "examId", 0) && String.valueOf(str(b, "batchNumber")).equals(r.str("batchNumber"))) batch = b;
            }
            if (batch == null || bool(batch, "done")) throw fail(1, "本次测试已结束，请重新开始");
            for (JsonObject x : ExamRoutes.objs(q.getAsJsonArray("topics"))) if (num(x, "id", 0) == r.num("topicId", -1)) t = x;
            if (t == null) throw fail(1, "试题不存在");
            TreeSet<Integer> chosen = new TreeSet<>(), options = new TreeSet<>();
            for (JsonObject o : ExamRoutes.objs(t.getAsJsonArray("options"))) options.add(num(o, "id", 0));
            for (String id : HomeRoutes.ids(r.str("anwser"))) {
                if (!id.matches("\\d+")) throw fail(1, "答案格式错误");
                chosen.add(Integer.parseInt(id));
            }
            if (chosen.isEmpty()) throw fail(1, "您至少要选择一个答案才能进行下一题");
            if (!options.containsAll(chosen)) throw fail(1, "答案不属于该试题");
            if (num(t, "topicType", 0) == 0 && chosen.size() > 1) throw fail(1, "单选题只能选择一个答案");
            JsonObject answers = batch.getAsJsonObject("answers");
            answers.add(str(t, "id"), arr(chosen));
            long elapsed = (System.currentTimeMillis() - batch.get("time").getAsLong()) / 1000;
            batch.addProperty("examLength", num(batch, "examLength", 0) + (int) Math.min(Math.max(0, r.num("examLength", 0)), elapsed));
            if (answers.size() == q.getAsJsonArray("topics").size()) ExamRoutes.grade(u, q, batch);
            return obj("topicId", num(t, "id", 0), "isRight", ExamRoutes.right(t, answers) ? 1 : 0);
        });
        // The result of the user's last finished attempt of a video's quiz.
        s.route("POST /clasExam/testResult", r -> {
            User u = r.user();
            JsonObject v = video(s, r.num("videoId", -1)), q = quiz(s, v), b = null;
            for (JsonObject x : ExamRoutes.objs(u.list("exams"))) if (num(x, "examId", 0) == num(q, "examId", 0) && bool(x, "done")) b = x;
            if (b == null) throw fail(1, "您还没有完成该随堂测");
            List<JsonObject> topics = ExamRoutes.objs(q.getAsJsonArray("topics"));
            JsonArray errors = new JsonArray();
            for (int i = 0; i < topics.size(); i++) {
                if (!ExamRoutes.right(topics.get(i), b.getAsJsonObject("answers"))) errors.add(obj("sort", i + 1, "name", str(topics.get(i), "name")));
            }
            boolean pass = bool(b, "passed");
            JsonObject share = s.seed("hall").getAsJsonObject("stcShare");
            return obj("totalTopics", topics.size(), "correctTopics", num(b, "correct", 0), "errorTopics", errors.size(),
                    "errorTopicList", errors, "mark", pass ? str(q, "mark") : "0", "isPass", pass ? 1 : 0,
                    "examLength", num(b, "examLength", 0), "nextLevelName", HomeRoutes.nextLevel(s, PersonalRoutes.sum(u, "credits", "point")),
                    "share", obj("shareTitle", (pass ? "我通过了《" : "我参加了《") + str(v, "videoName") + "》的随堂测",
                            "shareSubtitle", str(share, "shareSubtitle"), "shareUrl", str(share, "shareUrl") + str(v, "videoId")));
        });
    }

    /** A course row of the hall (HallAllListnewBean CourseListDTO); itemType 12 = the full course card. */
    static JsonObject courseItem(StubServer s, User u, JsonObject c) {
        int courseId = num(c, "courseId", 0);
        JsonObject t = Catalog.tutor(s, num(c, "tutorId", 0));
        return obj("courseId", courseId, "courseName", str(c, "courseName"), "coverImg", str(c, "coverImg"),
                "commodityId", num(c, "commodityId", 0), "tutorName", str(t, "name"), "type", str(c, "type"),
                "joinGroup", bool(c, "joinGroup"), "update", bool(c, "update"), "learnCount", learned(u, courseId).size(),
                "videoCount", Catalog.videosOfCourse(s, courseId).size(), "viewedNum", num(c, "viewedNum", 0), "itemType", 12);
    }

    /** A course card (TutorInfoBean / StudentDetailBean LhdListBean, HotWordBean RecordsDTO); learnedNum = videos `learner` watched. */
    static JsonObject courseCard(StubServer s, User learner, JsonObject c) {
        int courseId = num(c, "courseId", 0), viewers = 0;
        for (User o : s.users()) viewers += learned(o, courseId).isEmpty() ? 0 : 1;
        return obj("courseId", courseId, "name", str(c, "courseName"), "coverImg", str(c, "coverImg"),
                "tutorName", str(Catalog.tutor(s, num(c, "tutorId", 0)), "name"), "viewedNum", num(c, "viewedNum", 0) + viewers,
                "learnedNum", learner == null ? 0 : learned(learner, courseId).size(), "totolNum", Catalog.videosOfCourse(s, courseId).size());
    }

    /** A video of the video page (VideoDetailNewBean VideosDTO); a locked one comes without its URL. */
    static JsonObject videoItem(StubServer s, User u, JsonObject v) {
        JsonObject c = Catalog.course(s, num(v, "courseId", 0)), q = s.row("hall", "quizzes", "videoId", str(v, "videoId"));
        String id = str(v, "videoId"), position = null;
        boolean open = canView(s, u, v);
        for (JsonElement e : u.list("views")) if (id.equals(str(e.getAsJsonObject(), "videoId"))) position = str(e.getAsJsonObject(), "viewPosition");
        return obj("videoId", num(v, "videoId", 0), "videoName", str(v, "videoName"), "courseId", num(c, "courseId", 0),
                "commodityId", num(c, "commodityId", 0), "type", num(v, "commodityType", 0), "videoType", num(v, "isFee", 0),
                "canView", open, "videoUrl", open ? str(v, "videoUrl") : null, "videoProfileUrl", str(v, "coverUrl"),
                "scripture", str(v, "content"), "commentSum", commentSum(s, id), "likeIdSum", likeSum(s, v),
                "myLike", u.set("like.video").contains(id), "collect", u.set("collect.video").contains(id),
                "isTest", q == null ? 1 : 0, "isFinishTest", q != null && ExamRoutes.passed(u, q) != null ? 1 : 0,
                "viewPosition", position);
    }

    /**
     * Whether u may watch v: a free video (isFee 0), a course the user owns ("course.bought"), else the
     * pass of its kind — commodityType 1 = registered students (isTrainee), otherwise small-course members.
     */
    static boolean canView(StubServer s, User u, JsonObject v) {
        if (num(v, "isFee", 0) == 0 || u.set("course.bought").contains(str(v, "courseId"))) return true;
        return num(v, "commodityType", 0) == 1 ? u.isTrainee == 1 : u.isSmallvip == 1;
    }

    static JsonObject video(StubServer s, int videoId) {
        JsonObject v = Catalog.video(s, videoId);
        if (v == null) throw fail(1, "视频不存在");
        return v;
    }

    static JsonObject quiz(StubServer s, JsonObject v) {
        JsonObject q = s.row("hall", "quizzes", "videoId", str(v, "videoId"));
        if (q == null) throw fail(1, "该视频暂无随堂测");
        return q;
    }

    /** The seed's likes plus the users' likes. */
    static int likeSum(StubServer s, JsonObject v) {
        int n = num(v, "likeSum", 0);
        for (User o : s.users()) if (o.set("like.video").contains(str(v, "videoId"))) n++;
        return n;
    }

    /** The seed's plays plus the users who watched it. */
    static int playSum(StubServer s, JsonObject v) {
        int n = num(v, "playSum", 0);
        for (User o : s.users()) {
            for (JsonElement e : o.list("views")) {
                if (str(v, "videoId").equals(str(e.getAsJsonObject(), "videoId"))) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    /** Comments and replies of a video. */
    static int commentSum(StubServer s, String videoId) {
        int n = 0;
        for (JsonObject c : s.rows("hall", "comments")) if (videoId.equals(str(c, "videoId"))) n++;
        return n;
    }

    /** The comments of a video under parentId (0 = top level): pinned first, then newest first. */
    static List<JsonObject> comments(StubServer s, int videoId, int parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.rows("hall", "comments")) if (num(c, "videoId", 0) == videoId && num(c, "parentId", 0) == parentId) out.add(c);
        out.sort(Comparator.comparing((JsonObject c) -> num(c, "isToTop", 0)).thenComparing(c -> str(c, "time"))
                .thenComparing(c -> num(c, "id", 0)).reversed());
        return out;
    }

    /** A comment as CommentTopBean / SonCommentBean show it. */
    static JsonObject comment(StubServer s, JsonObject c, int replies) {
        JsonObject p = LearnersRoutes.person(s, str(c, "userId"));
        return obj("id", num(c, "id", 0), "userNikName", str(p, "nickName"), "userProfileUrl", str(p, "avatarUrl"),
                "commentContent", str(c, "content"), "updateTime", str(c, "time"), "isToTop", num(c, "isToTop", 0), "commentSum", replies);
    }

    /** The videos of a course the user watched. */
    static Set<Integer> learned(User u, int courseId) {
        Set<Integer> out = new LinkedHashSet<>();
        for (JsonElement e : u.list("views")) if (num(e.getAsJsonObject(), "courseId", 0) == courseId) out.add(num(e.getAsJsonObject(), "videoId", 0));
        return out;
    }

    /** The video of a course the user watched last, or null. */
    static JsonObject lastViewed(StubServer s, User u, int courseId) {
        JsonArray views = u.list("views");
        for (int i = views.size() - 1; i >= 0; i--) {
            if (num(views.get(i).getAsJsonObject(), "courseId", 0) == courseId) return Catalog.video(s, num(views.get(i).getAsJsonObject(), "videoId", 0));
        }
        return null;
    }

    /** The courses the user watched, the latest first. */
    static List<JsonObject> recentCourses(StubServer s, User u) {
        Set<Integer> ids = new LinkedHashSet<>();
        JsonArray views = u.list("views");
        for (int i = views.size() - 1; i >= 0; i--) ids.add(num(views.get(i).getAsJsonObject(), "courseId", 0));
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) if (Catalog.course(s, id) != null) out.add(Catalog.course(s, id));
        return out;
    }
}
