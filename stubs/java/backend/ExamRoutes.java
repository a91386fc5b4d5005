/*
 * Stand-in for the app's own REST backend: exams and self-tests (backend/seed-exam.json: selfExams,
 * exams with their topics and right answers, levels, resultShare). A user's attempts are kept in
 * the user's list "exams" ({examId, batchNumber, time, answers {topicId: [optionIds]}, examLength,
 * done, correct, score, passed}); a passed exam adds its credits to the list "credits".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static backend.StubServer.arr;
import static backend.StubServer.bool;
import static backend.StubServer.fail;
import static backend.StubServer.num;
import static backend.StubServer.obj;
import static backend.StubServer.str;

final class ExamRoutes {
    private ExamRoutes() {
    }

    static void register(StubServer s) {
        // The exam tab's self-tests: data {selfExamList: [{profileUrl, linkUrl, title}]}.
        s.route("POST /self-exam/list", r -> obj("selfExamList", s.array("exam", "selfExams")));
        // Exams of a type (0 elective, 1 vocational) by course category; isTrainee on each category
        // row is what the app checks before opening an exam; isTested = passed.
        s.route("POST /exam/list", r -> {
            User u = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject c : s.rows("catalog", "categories")) {
                JsonArray exams = new JsonArray();
                for (JsonObject e : s.rows("exam", "exams")) {
                    if (num(e, "type", -2) != r.num("type", -1) || num(e, "categoryId", 0) != num(c, "categoryId", 0)) continue;
                    exams.add(obj("id", num(e, "examId", 0), "name", str(e, "name"), "mark", str(e, "mark"),
                            "isTested", passed(u, e) != null ? 1 : 0));
                }
                if (exams.size() > 0) out.add(obj("catName", str(c, "name"), "lecturerBrief", str(c, "lecturerBrief"),
                        "isTrainee", u.isTrainee, "examDtoList", exams));
            }
            return out;
        });
        // The paper: a new attempt (batchNumber) without answers, or, once passed, the passed
        // attempt with the right answers, the user's choices and how all users chose (review).
        s.route("POST /exam/userExam", r -> {
            User u = r.user();
            JsonObject e = exam(s, r.num("examId", -1));
            trainee(u);
            JsonObject done = passed(u, e);
            if (done != null) return paper(s, e, done, true);
            JsonObject batch = obj("examId", num(e, "examId", 0), "time", System.currentTimeMillis(),
                    "batchNumber", String.format("%d%06d", System.currentTimeMillis(), s.random.nextInt(1000000)),
                    "answers", new JsonObject(), "examLength", 0, "done", false);
            u.list("exams").add(batch);
            return paper(s, e, batch, false);
        });
        // One answer (anwser = option ids, comma-joined); the last one grades the attempt.
        s.route("POST /exam/sendExamResult", r -> {
            User u = r.user();
            trainee(u);
            JsonObject e = exam(s, r.num("examId", -1)), batch = null;
            for (JsonObject b : objs(u.list("exams"))) {
                if (num(b, "examId", 0) == num(e, "examId", 0) && str(b, "batchNumber").equals(r.str("batchNumber"))) batch = b;
            }
            if (batch == null || bool(batch, "done")) throw fail(1, "本次考试已结束，请重新进入考试");
            JsonObject t = null;
            for (JsonObject x : objs(e.getAsJsonArray("topics"))) if (num(x, "id", 0) == r.num("topicId", -1)) t = x;
            if (t == null) throw fail(1, "试题不存在");
            TreeSet<Integer> chosen = new TreeSet<>(), options = new TreeSet<>();
            for (JsonObject o : objs(t.getAsJsonArray("options"))) options.add(num(o, "id", 0));
            for (String id : HomeRoutes.ids(r.str("anwser"))) {
                try {
                    chosen.add(Integer.parseInt(id));
                } catch (NumberFormatException x) {
                    throw fail(1, "答案格式错误");
                }
            }
            if (chosen.isEmpty()) throw fail(1, "您至少要选择一个答案才能进行下一题");
            if (!options.containsAll(chosen)) throw fail(1, "答案不属于该试题");
            if (num(t, "topicType", 0) == 0 && chosen.size() > 1) throw fail(1, "单选题只能选择一个答案");
            JsonObject answers = batch.getAsJsonObject("answers");
            answers.add(str(t, "id"), arr(chosen));
            // The time the app measured, but never more than the attempt has lasted.
            long elapsed = (System.currentTimeMillis() - batch.get("time").getAsLong()) / 1000;
            batch.addProperty("examLength", num(batch, "examLength", 0) + (int) Math.min(Math.max(0, r.num("examLength", 0)), elapsed));
            if (answers.size() == e.getAsJsonArray("topics").size()) grade(u, e, batch);
            return obj("topicId", num(t, "id", 0), "isRight", right(t, answers) ? 1 : 0);
        });
        // The result of the user's last finished attempt.
        s.route("POST /exam/examResult", r -> {
            User u = r.user();
            JsonObject e = exam(s, r.num("examId", -1)), b = null;
            for (JsonObject x : objs(u.list("exams"))) if (num(x, "examId", 0) == num(e, "examId", 0) && bool(x, "done")) b = x;
            if (b == null) throw fail(1, "您还没有完成该考试");
            List<JsonObject> topics = objs(e.getAsJsonArray("topics"));
            JsonArray errors = new JsonArray();
            for (int i = 0; i < topics.size(); i++) {
                if (!right(topics.get(i), b.getAsJsonObject("answers"))) errors.add(obj("sort", i + 1, "name", str(topics.get(i), "name")));
            }
            int credits = PersonalRoutes.sum(u, "credits", "point");
            String next = null;
            for (JsonObject l : s.rows("exam", "levels")) if (next == null && num(l, "credits", 0) > credits) next = str(l, "name");
            if (next == null) next = str(s.rows("exam", "levels").get(s.rows("exam", "levels").size() - 1), "name");
            boolean pass = bool(b, "passed");
            JsonObject share = s.seed("exam").getAsJsonObject("resultShare");
            return obj("totalTopics", topics.size(), "correctTopics", num(b, "correct", 0), "errorTopics", errors.size(),
                    "errorTopicList", errors, "mark", pass ? str(e, "mark") : "0", "isPass", pass ? 1 : 0,
                    "examLength", num(b, "examLength", 0), "nextLevelName", next,
                    "share", obj("shareTitle", (pass ? "我通过了《" : "我参加了《") + str(e, "name") + "》考试",
                            "shareSubtitle", str(share, "shareSubtitle"), "shareUrl", str(share, "shareUrl") + num(e, "examId", 0)));
        });
        // The hint of a topic: the URL of its video.
        s.route("POST /exam/viewtip", r -> {
            JsonObject v = Catalog.video(s, r.num("videoId", -1));
            if (v == null) throw fail(1, "暂无讲解视频");
            return str(v, "videoUrl");
        });
    }

    static JsonObject exam(StubServer s, int examId) {
        JsonObject e = s.row("exam", "exams", "examId", examId);
        if (e == null) throw fail(1, "考试不存在");
        return e;
    }

    /** Exams are for registered students only (the app shows the same words). */
    static void trainee(User u) {
        if (u.isTrainee != 1) throw fail(1, "请开通学籍");
    }

    /** The user's passed attempt of an exam, or null. */
    static JsonObject passed(User u, JsonObject e) {
        for (JsonObject b : objs(u.list("exams"))) if (num(b, "examId", 0) == num(e, "examId", 0) && bool(b, "passed")) return b;
        return null;
    }

    /** Whether the answer kept for topic t equals its right answer. */
    static boolean right(JsonObject t, JsonObject answers) {
        JsonElement chosen = answers.get(str(t, "id"));
        return chosen != null && ids(chosen.getAsJsonArray()).equals(ids(t.getAsJsonArray("answer")));
    }

    /** Grades a finished attempt from the seed's right answers; a pass earns the exam's credits. */
    static void grade(User u, JsonObject e, JsonObject b) {
        int correct = 0, score = 0;
        for (JsonObject t : objs(e.getAsJsonArray("topics"))) {
            if (!right(t, b.getAsJsonObject("answers"))) continue;
            correct++;
            score += num(t, "point", 0);
        }
        boolean pass = score >= num(e, "passScore", 60);
        b.addProperty("done", true);
        b.addProperty("correct", correct);
        b.addProperty("score", score);
        b.addProperty("passed", pass);
        if (pass) u.list("credits").add(obj("point", num(e, "mark", 0), "from", "exam", "examId", num(e, "examId", 0),
                "time", System.currentTimeMillis()));
    }

    /** QuestionListBean data: {name, mark, mainTopicDtoList}; review adds answers, choices and shares. */
    static JsonObject paper(StubServer s, JsonObject e, JsonObject b, boolean review) {
        JsonArray topics = new JsonArray();
        for (JsonObject t : objs(e.getAsJsonArray("topics"))) {
            TreeSet<Integer> answer = ids(t.getAsJsonArray("answer"));
            JsonElement mine = b.getAsJsonObject("answers").get(str(t, "id"));
            TreeSet<Integer> chosen = mine == null ? new TreeSet<>() : ids(mine.getAsJsonArray());
            // How all finished attempts chose in this topic (review only).
            List<TreeSet<Integer>> all = new ArrayList<>();
            for (User o : review ? s.users() : new ArrayList<User>()) {
                for (JsonObject x : objs(o.list("exams"))) {
                    JsonElement a = x.getAsJsonObject("answers").get(str(t, "id"));
                    if (bool(x, "done") && num(x, "examId", 0) == num(e, "examId", 0) && a != null) all.add(ids(a.getAsJsonArray()));
                }
            }
            JsonArray options = new JsonArray();
            for (JsonObject o : objs(t.getAsJsonArray("options"))) {
                int id = num(o, "id", 0), n = 0;
                JsonObject opt = obj("id", id, "name", str(o, "name"));
                if (review) {
                    for (TreeSet<Integer> a : all) if (a.contains(id)) n++;
                    double pct = all.isEmpty() ? 0 : Math.round(n * 1000.0 / all.size()) / 10.0;
                    opt.addProperty("isAnswer", answer.contains(id) ? 1 : 0);
                    opt.addProperty("itemCheck", chosen.contains(id));
                    opt.addProperty("dataValue", pct);
                    opt.addProperty("data", Math.round(pct) + "%");
                }
                options.add(opt);
            }
            List<String> answerIds = new ArrayList<>();
            for (int id : answer) answerIds.add(String.valueOf(id));
            topics.add(obj("id", num(t, "id", 0), "examId", num(e, "examId", 0), "batchNumber", str(b, "batchNumber"),
                    "name", str(t, "name"), "topicType", num(t, "topicType", 0), "videoId", num(t, "videoId", 0),
                    "point", num(t, "point", 0), "conrectAnswerId", review ? String.join(",", answerIds) : null, "optionsList", options));
        }
        return obj("name", str(e, "name"), "mark", num(e, "mark", 0), "mainTopicDtoList", topics);
    }

    static TreeSet<Integer> ids(JsonArray a) {
        TreeSet<Integer> out = new TreeSet<>();
        for (JsonElement x : a) out.add(x.getAsInt());
        return out;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : a) out.add(x.getAsJsonObject());
        return out;
    }
}
