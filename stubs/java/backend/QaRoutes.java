/*
 * Stand-in for the app's own REST backend: Q&A — the answer room, asking (public, or private and
 * paid in K-coins from the stored balance), my questions and answers, cancelling, tutors answering
 * by text or voice (backend/seed-qa.json: privatePrice, tutorAccounts, questions with their
 * answer). A user is a tutor when the phone is one of tutorAccounts. Uploaded recordings are kept
 * in the seed's "pcm" object (name → base64) and served as WAV by GET /pcm/file.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static backend.StubServer.fail;
import static backend.StubServer.num;
import static backend.StubServer.obj;
import static backend.StubServer.ok;
import static backend.StubServer.page;
import static backend.StubServer.pageSum;
import static backend.StubServer.pick;
import static backend.StubServer.str;

final class QaRoutes {
    private QaRoutes() {
    }

    /** Questions per page (the app sends only pageNum). */
    static final int QA_PAGE = 10;
    /** What the recorder of QAUnAnsEditActivity writes: 16 kHz, mono, 16-bit. */
    static final int SAMPLE_RATE = 16000;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer s) {
        // Answer room: public questions, newest first; one not answered yet says so.
        s.route("GET /course/getAnswerQuestions", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : questions(s)) if (num(q, "questionType", 0) == 0) list.add(q);
            JsonArray out = new JsonArray();
            for (JsonObject q : page(list, r.page("pageNum"), QA_PAGE)) {
                JsonObject a = answer(q);
                out.add(obj("id", num(q, "id", 0), "title", str(q, "title"), "type", num(a, "type", 0),
                        "answer", a == null ? "等待导师解答" : str(a, "content")));
            }
            return obj("answerList", out, "total", pageSum(list.size(), QA_PAGE));
        });
        // A question and its answer (type 0 text, 1 voice: answer = the recording's URL).
        s.route("GET /course/getQuestionById", r -> {
            JsonObject q = visible(s, r.user(), r.num("questionId", -1)), a = answer(q);
            JsonObject t = a == null ? null : Catalog.tutor(s, num(a, "tutorId", 0));
            return obj("id", num(q, "id", 0), "title", str(q, "title"), "content", str(q, "content"),
                    "questionType", num(q, "questionType", 0), "answerId", num(a, "id", 0), "type", num(a, "type", 0),
                    "answer", str(a, "content"), "tutorName", str(t, "name"), "avatarUrl", str(t, "avatarUrl"));
        });
        s.route("GET /question/getQuestionPayInfo", r ->
                obj("price", String.valueOf(num(s.seed("qa"), "privatePrice", 0)), "banlace", String.valueOf(r.user().balance)));
        s.route("POST /question/createQuestion", r -> ok(obj("id", ask(s, r, 0)), "提交成功"));
        s.route("POST /question/createPrivateQuestion", r -> ok(obj("id", ask(s, r, 1)), "提交成功"));
        // My questions: a student's own unanswered ones; a tutor's: unanswered ones of others.
        s.route("GET /question/getMyQuestionList", r -> {
            User u = r.user();
            JsonObject tutor = tutor(s, u);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : questions(s)) {
                if (answer(q) == null && u.userId.equals(str(q, "userId")) == (tutor == null)) list.add(q);
            }
            JsonArray out = new JsonArray();
            for (JsonObject q : page(list, r.page("pageNum"), QA_PAGE)) out.add(pick(q, "id", "title", "content", "questionType"));
            return obj("questionList", out, "total", pageSum(list.size(), QA_PAGE), "tutorIs", tutor != null);
        });
        // My answers: a student's answered questions; a tutor's own answers (id = the question's).
        s.route("GET /question/getMyAnswerList", r -> {
            User u = r.user();
            JsonObject tutor = tutor(s, u);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : questions(s)) {
                JsonObject a = answer(q);
                if (a != null && (tutor == null ? u.userId.equals(str(q, "userId")) : num(a, "tutorId", 0) == num(tutor, "tutorId", -1))) list.add(q);
            }
            JsonArray out = new JsonArray();
            for (JsonObject q : page(list, r.page("pageNum"), QA_PAGE)) {
                out.add(obj("id", num(q, "id", 0), "title", str(q, "title"), "questionType", num(q, "questionType", 0),
                        "type", num(answer(q), "type", 0), "answer", str(answer(q), "content")));
            }
            return obj("answerList", out, "total", pageSum(list.size(), QA_PAGE), "tutorIs", tutor != null);
        });
        s.route("POST /question/cancelQuestion", r -> {
            s.array("qa", "questions").remove(own(s, r.user(), r.num("questionId", -1)));
            return ok(null, "取消成功");
        });
        s.route("POST /question/transformPrivateQuestion", r -> {
            JsonObject q = own(s, r.user(), r.num("questionId", -1));
            if (num(q, "questionType", 0) == 1) throw fail(1, "该提问已是隐私提问");
            pay(s, r.user());
            q.addProperty("questionType", 1);
            return ok(null, "转为隐私提问成功");
        });
        // Tutors: body {questionId, type, content} / {id, type, content}; a voice content is an upload's URL.
        s.route("POST /question/createAnswer", r -> {
            JsonObject t = tutorOnly(s, r.user()), q = visible(s, r.user(), r.num("questionId", -1));
            if (answer(q) != null) throw fail(1, "该问题已有导师回答");
            int id = 800;
            for (JsonObject x : s.rows("qa", "questions")) id = Math.max(id, num(answer(x), "id", 0));
            q.add("answer", reply(s, r, t, next(s, "lastAnswerId", id)));
            return ok(null, "回答成功");
        });
        s.route("POST /question/updateAnswer", r -> {
            JsonObject t = tutorOnly(s, r.user());
            answered(s, t, r.num("id", -1)).add("answer", reply(s, r, t, r.num("id", -1)));
            return ok(null, "修改成功");
        });
        s.route("POST /question/deleteAnswer", r -> {
            answered(s, tutorOnly(s, r.user()), r.num("answerId", -1)).remove("answer");
            return ok(null, "删除成功");
        });
        // Token of the speech service (the NUI stand-in takes any token this hands out).
        s.route("GET /pcm/getPcmToken", r -> {
            tutorOnly(s, r.user());
            return UUID.randomUUID().toString().replace("-", "");
        });
        // A recording (multipart "file", raw PCM): kept; data = the URL to give createAnswer.
        s.route("POST /pcm/uploadPcm", r -> {
            tutorOnly(s, r.user());
            Req.Part p = r.part("file");
            if (p == null || p.bytes.length == 0) throw fail(1, "录音上传失败，请重新录制");
            String name = UUID.randomUUID().toString().replace("-", "") + ".pcm";
            pcm(s).addProperty(name, Base64.getEncoder().encodeToString(p.bytes));
            return s.base() + "/pcm/file?name=" + name;
        });
        // A recording as WAV; a seed answer's recording ("seed-*") is a short placeholder tone.
        s.open("GET /pcm/file", r -> {
            String name = String.valueOf(r.str("name"));
            if (pcm(s).has(name)) return new StubServer.Raw("audio/wav", wav(Base64.getDecoder().decode(pcm(s).get(name).getAsString())));
            if (name.startsWith("seed-")) return new StubServer.Raw("audio/wav", wav(tone(3)));
            throw fail(1, "录音不存在");
        });
    }

    /** All questions, newest first. */
    static List<JsonObject> questions(StubServer s) {
        List<JsonObject> all = s.rows("qa", "questions");
        Collections.reverse(all);
        return all;
    }

    static JsonObject answer(JsonObject q) {
        return q.has("answer") ? q.getAsJsonObject("answer") : null;
    }

    /** The catalog tutor a user answers as (a phone of tutorAccounts), or null. */
    static JsonObject tutor(StubServer s, User u) {
        JsonObject account = s.row("qa", "tutorAccounts", "phone", u.phone);
        return account == null ? null : Catalog.tutor(s, num(account, "tutorId", 0));
    }

    static JsonObject tutorOnly(StubServer s, User u) {
        JsonObject t = tutor(s, u);
        if (t == null) throw fail(1, "只有导师可以解答问题");
        return t;
    }

    /** A question the user may see: public, or private to its asker and the tutors. */
    static JsonObject visible(StubServer s, User u, int questionId) {
        JsonObject q = s.row("qa", "questions", "id", questionId);
        if (q == null) throw fail(1, "该提问不存在或已取消");
        if (num(q, "questionType", 0) == 1 && !u.userId.equals(str(q, "userId")) && tutor(s, u) == null) throw fail(1, "这是一条隐私提问");
        return q;
    }

    /** The user's own question, still unanswered (so it may be cancelled or made private). */
    static JsonObject own(StubServer s, User u, int questionId) {
        JsonObject q = s.row("qa", "questions", "id", questionId);
        if (q == null || !u.userId.equals(str(q, "userId"))) throw fail(1, "该提问不存在或已取消");
        if (answer(q) != null) throw fail(1, "导师已解答，该提问不能再更改");
        return q;
    }

    /** The question holding this tutor's answer answerId. */
    static JsonObject answered(StubServer s, JsonObject tutor, int answerId) {
        for (JsonObject q : s.rows("qa", "questions")) {
            JsonObject a = answer(q);
            if (num(a, "id", 0) == answerId && num(a, "tutorId", 0) == num(tutor, "tutorId", -1)) return q;
        }
        throw fail(1, "回答不存在");
    }

    /** A new question from the body {title, content}; members only, with the app's length limits. */
    static int ask(StubServer s, Req r, int questionType) {
        User u = r.user();
        if (u.isTrainee != 1 || u.isSmallvip != 1) throw fail(1, "未注册学籍");
        String title = String.valueOf(r.str("title")).trim(), content = String.valueOf(r.str("content")).trim();
        if (r.str("title") == null || title.isEmpty()) throw fail(1, "请输入提问标题");
        if (r.str("content") == null || content.isEmpty()) throw fail(1, "请输入提问详情");
        if (title.codePointCount(0, title.length()) > 20) throw fail(1, "标题输入最大长度为20");
        if (content.codePointCount(0, content.length()) > 1500) throw fail(1, "内容输入最大长度为1500");
        if (questionType == 1) pay(s, u);
        int id = 500;
        for (JsonObject q : s.rows("qa", "questions")) id = Math.max(id, num(q, "id", 0));
        id = next(s, "lastQuestionId", id);
        s.array("qa", "questions").add(obj("id", id, "userId", u.userId, "questionType", questionType,
                "createTime", LocalDateTime.now().format(TIME), "title", title, "content", content));
        return id;
    }

    /** A new id above both the highest in use and the last handed out (so a removed id is not reused). */
    static int next(StubServer s, String key, int highest) {
        int id = Math.max(highest, num(s.seed("qa"), key, 0)) + 1;
        s.seed("qa").addProperty(key, id);
        return id;
    }

    /** Pays the price of a private question from the user's K-coins. */
    static void pay(StubServer s, User u) {
        int price = num(s.seed("qa"), "privatePrice", 0);
        if (u.balance < price) throw fail(1, "K币余额不足，请先充值");
        u.balance -= price;
    }

    /** An answer from the body {type, content}; a voice answer must be a recording uploaded here. */
    static JsonObject reply(StubServer s, Req r, JsonObject tutor, int id) {
        int type = r.num("type", 0);
        String content = String.valueOf(r.str("content")).trim();
        if (r.str("content") == null || content.isEmpty()) throw fail(1, "还未输入解答");
        String prefix = s.base() + "/pcm/file?name=";
        if (type == 1 && !(content.startsWith(prefix) && pcm(s).has(content.substring(prefix.length())))) throw fail(1, "录音不存在，请重新录制");
        return obj("id", id, "tutorId", num(tutor, "tutorId", 0), "type", type, "content", content,
                "time", LocalDateTime.now().format(TIME));
    }

    static JsonObject pcm(StubServer s) {
        if (!s.seed("qa").has("pcm")) s.seed("qa").add("pcm", new JsonObject());
        return s.seed("qa").getAsJsonObject("pcm");
    }

    /** 16-bit mono PCM at SAMPLE_RATE wrapped in a WAV header. */
    static byte[] wav(byte[] pcm) {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(h.array());
        out.writeBytes(pcm);
        return out.toByteArray();
    }

    /** A soft 440 Hz tone of the given seconds, as 16-bit PCM. */
    static byte[] tone(int seconds) {
        ByteBuffer b = ByteBuffer.allocate(SAMPLE_RATE * seconds * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < SAMPLE_RATE * seconds; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE) * 6000));
        return b.array();
    }
}
