/*
 * Stand-in for the app's own REST backend: the welfare tab (the user's own page) — the user's
 * figures, exchange codes, welfare coupons (use, gift, gift status), points (total, ranking,
 * history), credits (level, ranking, course history; trainees only) and the content of welfare
 * pushes (backend/seed-personal.json). Per user: the list "integral" ({event, data, state 0 gained |
 * 1 spent, createTime}), "credits" ({point, from, time}, written by the exam area), "welfares"
 * (WelfareBean.Welfare rows plus kept members: integral, courseId, sentTime, getTime, receiver) and
 * the set "personal" (one-time marks). Seed exchange codes are single-use server-wide ("usedBy").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static backend.StubServer.fail;
import static backend.StubServer.num;
import static backend.StubServer.obj;
import static backend.StubServer.ok;
import static backend.StubServer.page;
import static backend.StubServer.pageSum;
import static backend.StubServer.str;

final class PersonalRoutes {
    private PersonalRoutes() {
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Welfare coupons per page (the app sends only pageNum). */
    static final int WELFARE_PAGE = 10;
    /** Courses per page of the credit history (the app asks for the next page after 10 rows). */
    static final int HISTORY_PAGE = 10;

    static void register(StubServer s) {
        s.route("POST /ktl-user-info/getWelfareInfo", r -> {
            User u = start(s, r.user());
            int point = sum(u, "credits", "point"), fans = 0, below = 0, students = 0;
            for (User o : s.users()) if (o.set("concern.user").contains(u.userId)) fans++;
            for (JsonObject st : s.rows("learners", "students")) {
                students++;
                if (num(st, "point", 0) < point) below++;
            }
            JsonObject welfare = obj("userId", Integer.parseInt(u.userId), "userName", u.nickName, "profileUrl", u.avatarUrl,
                    "introduction", u.introduction, "learnNo", u.isTrainee == 1 ? "学号：" + u.userId : "未注册学籍",
                    "levelUrl", u.isTrainee == 1 ? str(level(s, point, false), "levelUrl") : null,
                    "concernSum", u.set("concern.tutor").size() + u.set("concern.user").size(), "funsSum", fans);
            return obj("balance", String.valueOf(u.balance), "orderSum", u.list("orders").size(),
                    "welfareSum", usable(u).size(), "point", point,
                    "pointRank", (students == 0 ? 0 : below * 100 / students) + "%", "score", integral(u),
                    "todayLearn", u.learnSecondsToday() / 60, "totalDay", u.learnDays(), "totalTiming", u.learnSeconds() / 60,
                    "welfare", welfare, "shareBody", s.seed("personal").get("shareBody"));
        });
        // What a welfare push (type 2, with batchNumber and from) carries: data {title, welList: [{welfareName, sum}]}.
        s.route("GET /pushMessage/getMessageContent", r -> {
            JsonObject batch = s.row("personal", "pushBatches", "batchNumber", r.str("batchNumber"));
            if (batch == null) throw fail(1, "消息不存在或已过期");
            return StubServer.pick(batch, "title", "from", "welList");
        });

        // A code typed in (CourseExchangeActivity) or a voucher's own code (RegisterWelfareListActivity):
        // the user's own voucher, a gift someone sent, or a seed exchange code (each usable once).
        s.route("POST /ktl-user-info/courseExchange", r -> {
            User u = start(s, r.user());
            String code = r.str("code") == null ? "" : r.str("code").trim();
            if (code.isEmpty()) throw fail(1, "请输入获得的兑换码");
            JsonObject own = welfareByCode(u, code);
            if (own != null && num(own, "type", 0) == 0) return useVoucher(u, own);
            for (User o : s.users()) {
                JsonObject gift = welfareByCode(o, code);
                if (gift != null && num(gift, "welfareGoodType", 0) == 1) return receiveGift(u, o, gift);
            }
            JsonObject seed = null;
            for (JsonObject c : s.rows("personal", "exchangeCodes")) if (code.equalsIgnoreCase(str(c, "code"))) seed = c;
            if (seed == null) throw fail(1, "兑换码无效，请核对后重新输入");
            if (seed.has("usedBy")) throw fail(1, "该兑换码已被使用");
            seed.addProperty("usedBy", u.userId);
            if (seed.has("welfares")) for (JsonElement w : seed.getAsJsonArray("welfares")) addWelfare(u, w.getAsJsonObject().deepCopy());
            if (num(seed, "integral", 0) > 0) addIntegral(u, "兑换码兑换", num(seed, "integral", 0));
            return ok(null, str(seed, "message"));
        });
        // The user's coupons, newest first: data {welfares, pageSum}.
        s.route("GET /welare/getAllWelareList", r -> {
            User u = start(s, r.user());
            List<JsonObject> all = welfares(u);
            Collections.reverse(all);
            JsonArray rows = new JsonArray();
            for (JsonObject w : page(all, r.page("pageNum"), WELFARE_PAGE)) {
                rows.add(StubServer.pick(w, "id", "name", "content", "endTime", "redFlag", "status", "type", "welfare",
                        "welfareCode", "welfareGoodType", "welfareUrl", "commodityId", "shareTitle", "shareSubtitle"));
            }
            return obj("welfares", rows, "pageSum", pageSum(all.size(), WELFARE_PAGE));
        });
        // A gift coupon confirmed as sent in the share sheet: status 0 → 3 (given).
        s.route("POST /ktl-user-info/updateSendWefareStatus", r -> {
            JsonObject w = welfareByCode(r.user(), String.valueOf(r.str("welfareCode")));
            if (w == null || num(w, "welfareGoodType", 0) != 1) throw fail(1, "福利不存在");
            if (num(w, "status", 0) != 0) throw fail(1, "该福利已赠送");
            w.addProperty("status", 3);
            w.addProperty("sentTime", now());
            return ok(null, "赠送成功");
        });
        // A gift's state for its detail dialog: status 0 not given, 1 received, 2 given (not yet received).
        s.route("GET /welare/getBuyWelare", r -> {
            JsonObject w = null;
            for (JsonObject x : welfares(r.user())) if (num(x, "id", 0) == r.num("welfareInfoId", 0)) w = x;
            if (w == null) throw fail(1, "福利不存在");
            int status = num(w, "status", 0);
            return obj("status", status == 3 ? 2 : status, "courseName", str(w, "courseName"), "name", str(w, "receiver"),
                    "sentTime", str(w, "sentTime"), "getTime", str(w, "getTime"));
        });

        // Points history, newest first: data {examRuleUrl, list}.
        s.route("POST /integral/getIntegral", r -> {
            List<JsonObject> all = objs(start(s, r.user()).list("integral"));
            Collections.reverse(all);
            return obj("examRuleUrl", str(s.seed("personal"), "integralRuleUrl"), "list", page(all, r.page("page"), r.num("size", 10)));
        });
        // Points ranking of the seed's students and the users: data {integral, advise, rankData}.
        s.route("GET /welare/integralRank", r -> {
            User u = start(s, r.user());
            List<JsonObject> rank = new ArrayList<>();
            for (JsonObject st : s.rows("personal", "integralRank")) {
                JsonObject p = s.row("learners", "students", "userId", str(st, "userId"));
                rank.add(obj("userId", num(st, "userId", 0), "nickName", str(p, "nickName"), "avatarUrl", str(p, "avatarUrl"),
                        "integral", num(st, "integral", 0)));
            }
            for (User o : s.users()) {
                start(s, o);
                rank.add(obj("userId", Integer.parseInt(o.userId), "nickName", o.nickName, "avatarUrl", o.avatarUrl, "integral", integral(o)));
            }
            rank.sort((a, b) -> num(b, "integral", 0) - num(a, "integral", 0));
            int place = 1;
            while (place <= rank.size() && !u.userId.equals(str(rank.get(place - 1), "userId"))) place++;
            return obj("integral", integral(u), "advise", "当前积分排名第" + place + "位，学习、兑换都能获得积分",
                    "rankData", page(rank, 1, 20));
        });

        // Credits (trainees only): level, rank, enrolment period and what the next level needs.
        s.route("POST /credit-detail/point", r -> {
            User u = trainee(r.user());
            int point = sum(u, "credits", "point");
            JsonObject now = level(s, point, false), next = level(s, point, true);
            JsonObject order = null;
            for (JsonObject o : objs(u.list("orders"))) if ("trainee".equals(str(o, "kind"))) order = o;
            return obj("point", point, "pointRank", "第" + creditPlace(s, u) + "名", "levelRank", str(now, "name"),
                    "levelUrl", str(now, "levelUrl"), "status", "学籍有效", "pointRuleUrl", str(s.seed("personal"), "creditRuleUrl"),
                    "startTime", order == null ? null : str(order, "payTime").substring(0, 10),
                    "endTime", order == null ? null : str(order, "expireTime").substring(0, 10),
                    "upgradeLevelName", str(next, "name"), "upgradePoint", Math.max(1, num(next, "credits", 0)),
                    "upgradeLessPoint", Math.max(0, num(next, "credits", 0) - point));
        });
        // Credit ranking (trainees only): data [{userId, nickName, avatarUrl, credit, levelUrl}].
        s.route("GET /welare/creditRank", r -> {
            trainee(r.user());
            return page(creditRank(s), 1, 20);
        });
        // Learning per course (trainees only), the latest first: data {rows}.
        s.route("POST /learn-history/list", r -> {
            User u = trainee(r.user());
            List<Integer> courseIds = new ArrayList<>();
            List<JsonObject> views = objs(u.list("views"));
            Collections.reverse(views);
            for (JsonObject v : views) {
                JsonObject video = Catalog.video(s, num(v, "videoId", 0));
                if (video != null && !courseIds.contains(num(video, "courseId", 0))) courseIds.add(num(video, "courseId", 0));
            }
            JsonArray rows = new JsonArray();
            for (int courseId : page(courseIds, r.page("pageNo"), HISTORY_PAGE)) {
                JsonObject c = Catalog.course(s, courseId);
                List<String> learned = new ArrayList<>();
                for (JsonObject v : views) {
                    JsonObject video = Catalog.video(s, num(v, "videoId", 0));
                    if (video != null && num(video, "courseId", 0) == courseId && !learned.contains(str(video, "videoId"))) learned.add(str(video, "videoId"));
                }
                rows.add(obj("name", str(c, "courseName"), "coverImg", str(c, "coverImg"), "tutorName", str(Catalog.tutor(s, num(c, "tutorId", 0)), "name"),
                        "viewedNum", num(c, "viewedNum", 0), "learnedNum", learned.size(), "totolNum", Catalog.videosOfCourse(s, courseId).size()));
            }
            return obj("rows", rows);
        });
    }

    /** Sum of one member over a user's list (credits.point). */
    static int sum(User u, String list, String key) {
        int total = 0;
        for (JsonElement e : u.list(list)) total += num(e.getAsJsonObject(), key, 0);
        return total;
    }

    /** The user's points: gained minus spent. */
    static int integral(User u) {
        int total = 0;
        for (JsonObject e : objs(u.list("integral"))) total += num(e, "state", 0) == 0 ? num(e, "data", 0) : -num(e, "data", 0);
        return total;
    }

    static void addIntegral(User u, String event, int points) {
        u.list("integral").add(obj("event", event, "data", points, "state", 0, "createTime", now()));
    }

    /** Gives the user, once, what the seed's "newUser" holds for everybody (the sign-up points); returns u. */
    static User start(StubServer s, User u) {
        if (u.set("personal").add("started")) {
            JsonObject start = s.seed("personal").getAsJsonObject("newUser");
            if (start != null && start.has("integral")) {
                for (JsonObject e : objs(start.getAsJsonArray("integral"))) addIntegral(u, str(e, "event"), num(e, "data", 0));
            }
        }
        return u;
    }

    static User trainee(User u) {
        if (u.isTrainee != 1) throw fail(1, "未注册学籍");
        return u;
    }

    /** The exam seed's level reached with these credits, or (next) the first one above them (the top one at the top). */
    static JsonObject level(StubServer s, int credits, boolean next) {
        List<JsonObject> levels = s.rows("exam", "levels");
        JsonObject reached = levels.get(0);
        for (JsonObject l : levels) {
            if (num(l, "credits", 0) <= credits) reached = l;
            else if (next) return withUrl(s, l, levels);
        }
        return withUrl(s, reached, levels);
    }

    private static JsonObject withUrl(StubServer s, JsonObject level, List<JsonObject> levels) {
        JsonObject l = level.deepCopy();
        l.addProperty("levelUrl", s.base() + "/img/level-" + (levels.indexOf(level) + 1) + ".png");
        return l;
    }

    /** Seed students (their "point" are credits) and trainee users, most credits first. */
    static List<JsonObject> creditRank(StubServer s) {
        List<JsonObject> rank = new ArrayList<>();
        for (JsonObject st : s.rows("learners", "students")) {
            rank.add(obj("userId", num(st, "userId", 0), "nickName", str(st, "nickName"), "avatarUrl", str(st, "avatarUrl"),
                    "credit", num(st, "point", 0), "levelUrl", str(level(s, num(st, "point", 0), false), "levelUrl")));
        }
        for (User o : s.users()) {
            if (o.isTrainee != 1) continue;
            int credit = sum(o, "credits", "point");
            rank.add(obj("userId", Integer.parseInt(o.userId), "nickName", o.nickName, "avatarUrl", o.avatarUrl,
                    "credit", credit, "levelUrl", str(level(s, credit, false), "levelUrl")));
        }
        rank.sort((a, b) -> num(b, "credit", 0) - num(a, "credit", 0));
        return rank;
    }

    static int creditPlace(StubServer s, User u) {
        List<JsonObject> rank = creditRank(s);
        for (int i = 0; i < rank.size(); i++) if (u.userId.equals(str(rank.get(i), "userId"))) return i + 1;
        return rank.size() + 1;
    }

    // ---- welfare coupons ----

    /**
     * The user's coupons, live; an unused one past its endTime turns expired (status 2). Coupon
     * kinds: type 0 = voucher (welfare 2: a discount used when paying for its commodityId; else
     * used by its code, giving its "integral"), welfareGoodType 1 = a course copy to give away.
     */
    static List<JsonObject> welfares(User u) {
        List<JsonObject> all = objs(u.list("welfares"));
        String today = LocalDate.now().toString();
        for (JsonObject w : all) {
            if (num(w, "status", 0) == 0 && num(w, "welfareGoodType", 0) != 1 && str(w, "endTime") != null
                    && str(w, "endTime").compareTo(today) < 0) w.addProperty("status", 2);
        }
        return all;
    }

    /** The coupons still to use or give (status 0). */
    static List<JsonObject> usable(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : welfares(u)) if (num(w, "status", 0) == 0) out.add(w);
        return out;
    }

    static JsonObject welfareByCode(User u, String code) {
        for (JsonObject w : welfares(u)) if (code.equalsIgnoreCase(str(w, "welfareCode"))) return w;
        return null;
    }

    /** Adds a coupon (its id, code, status 0 and, from "days", its endTime) and returns it. */
    static JsonObject addWelfare(User u, JsonObject w) {
        w.addProperty("id", u.list("welfares").size() + 1);
        w.addProperty("welfareCode", UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase());
        w.addProperty("status", 0);
        if (w.has("days")) {
            w.addProperty("endTime", LocalDate.now().plusDays(num(w, "days", 0)).toString());
            w.addProperty("redFlag", num(w, "days", 0) <= 7 ? 1 : 0);
            w.remove("days");
        }
        u.list("welfares").add(w);
        return w;
    }

    private static Object useVoucher(User u, JsonObject w) {
        if (num(w, "status", 0) == 2) throw fail(1, "福利已过期无法使用");
        if (num(w, "status", 0) != 0) throw fail(1, "该福利已使用");
        if (num(w, "welfare", 0) == 2) throw fail(1, "该优惠券请在支付时使用");
        w.addProperty("status", 1);
        if (num(w, "integral", 0) > 0) addIntegral(u, "使用" + str(w, "name"), num(w, "integral", 0));
        return ok(null, "使用成功");
    }

    /** A friend's gift code: the course becomes the user's, the gift turns received (status 1). */
    private static Object receiveGift(User u, User giver, JsonObject gift) {
        if (giver == u) throw fail(1, "不能领取自己赠送的课程");
        if (num(gift, "status", 0) == 1) throw fail(1, "该兑换码已被使用");
        if (u.set("course.bought").contains(str(gift, "courseId"))) throw fail(1, "您已拥有该课程");
        u.set("course.bought").add(str(gift, "courseId"));
        gift.addProperty("status", 1);
        gift.addProperty("receiver", u.nickName);
        gift.addProperty("getTime", now());
        if (!gift.has("sentTime")) gift.addProperty("sentTime", now());
        return ok(null, "兑换成功，《" + str(gift, "courseName") + "》已加入您的课程");
    }

    /** The objects of a JSON array, live. */
    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String time(long epochMs) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMs), ZoneId.systemDefault()).format(TIME);
    }
}
