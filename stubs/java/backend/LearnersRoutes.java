/*
 * Stand-in for the app's own REST backend: the fellow-learners tab — news of the school
 * (articles, their likes), notices (comments on the user's posts, new followers) and their read
 * state, learners to follow, contacts and IM user infos, classes and classmates, learning groups
 * (backend/seed-learners.json: articles, students, classes, learnGroups, notices). IM itself
 * (chats, IM groups) runs in the app's IM stand-in; here an IM id is a userId.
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

import static backend.StubServer.fail;
import static backend.StubServer.num;
import static backend.StubServer.obj;
import static backend.StubServer.ok;
import static backend.StubServer.page;
import static backend.StubServer.pageSum;
import static backend.StubServer.pick;
import static backend.StubServer.str;

final class LearnersRoutes {
    private LearnersRoutes() {
    }

    /** Classmates per page (the app sends only pageNum). */
    static final int MATE_PAGE = 20;
    static final String[] ARTICLE_FIELDS = {"id", "type", "articleClass", "title", "profileUrl", "breif", "content",
            "shareUrl", "shareTitle", "shareSubTitle", "createTime", "updateTime"};

    static void register(StubServer s) {
        // Latest `size` articles of each class: 0 activity, 1 classmate, 2 tutor (no token).
        s.open("GET /articles/trends", r -> {
            int size = r.num("size", 3);
            return obj("activity", articles(s, 0, size), "classmate", articles(s, 1, size), "tutor", articles(s, 2, size));
        });
        // The articles of a class, newest first, paged (TxhMoreBean; type 0 = any type; no token).
        s.open("GET /articles/", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : news(s)) {
                if (num(a, "articleClass", 0) == r.num("articleClass", 0) && (r.num("type", 0) == 0 || num(a, "type", 0) == r.num("type", 0))) list.add(a);
            }
            JsonArray out = new JsonArray();
            for (JsonObject a : page(list, r.page("pageNum"), r.num("pageSize", 10))) out.add(pick(a, ARTICLE_FIELDS));
            return obj("records", out);
        });
        // Like a news item, or take the like back; answers the item as it now is.
        s.route("POST /news/like", r -> {
            JsonObject a = s.row("learners", "articles", "id", r.str("newId"));
            if (a == null) throw fail(1, "资讯不存在");
            Set<String> likes = r.user().set("like.news");
            if (!likes.remove(str(a, "id"))) likes.add(str(a, "id"));
            return article(s, r.user(), a, 1);
        });
        // Notices: unread counts (GET), read a type, or all when no type (POST; answers the new counts).
        s.route("GET /message/view", r -> unread(s, r.user()));
        s.route("POST /message/view", r -> {
            User u = r.user();
            Integer type = r.str("type") == null ? null : r.num("type", 0);
            for (JsonObject n : notices(s, u)) if (type == null || num(n, "type", 0) == type) u.set("read.notice").add(str(n, "key"));
            return unread(s, u);
        });
        // The notices of a type, read or not (DisscussMessageBean): who, what, on which video, and
        // whether the user follows them back.
        s.route("GET /message/", r -> {
            User u = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : notices(s, u)) if (num(n, "type", 0) == r.num("type", 0) && person(s, str(n, "userId")) != null) list.add(n);
            JsonArray out = new JsonArray();
            for (JsonObject n : page(list, r.page("pageNum"), r.num("pageSize", 10))) {
                JsonObject p = pick(person(s, str(n, "userId")), "userId", "nickName", "avatarUrl");
                p.addProperty("content", str(n, "content"));
                p.addProperty("createTime", str(n, "createTime"));
                p.addProperty("videoAvatar", str(Catalog.video(s, num(n, "videoId", 0)), "coverUrl"));
                p.addProperty("concerned", u.set("concern.user").contains(str(n, "userId")) ? 1 : 0);
                out.add(p);
            }
            return obj("records", out);
        });
        // Learners the user does not follow yet, `limit` of them.
        s.route("GET /concern-details/recommend", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject st : s.rows("learners", "students")) {
                if (out.size() >= r.num("limit", 3) || r.user().set("concern.user").contains(str(st, "userId"))) continue;
                out.add(obj("recommendUserId", num(st, "userId", 0), "recommendUserName", str(st, "nickName"),
                        "recommendUserAvatar", str(st, "avatarUrl"), "recommendUserIntroduction", str(st, "introduction")));
            }
            return out;
        });
        // The contacts to invite into an IM group (IMInviteBean; userId as text, the IM id).
        s.route("GET /concern-details/", r -> {
            JsonArray out = new JsonArray();
            for (String id : page(new ArrayList<>(contacts(s, r.user())), r.page("pageNum"), r.num("pageSize", 10))) {
                JsonObject p = pick(person(s, id), "nickName", "avatarUrl");
                p.addProperty("userId", id);
                out.add(p);
            }
            return out;
        });
        // Who IM ids are (IMUserinfoBean), one entry per id in the order sent (no token); an id that is
        // no one's (an IM group's) gets itself as name.
        s.open("POST /im/user/info", r -> {
            JsonArray out = new JsonArray();
            for (String id : r.strs("userIds")) {
                if (id.trim().isEmpty()) continue;
                JsonObject p = person(s, id.trim());
                out.add(p == null ? obj("nickName", id.trim())
                        : obj("nickName", str(p, "nickName"), "avatarUrl", str(p, "avatarUrl"), "markUrl", mark(s, num(p, "trainee", 0))));
            }
            return out;
        });
        // My classmates: a registered student (trainee) sees the school's students; others none, with
        // the registration commodity to sign up.
        s.route("GET /school/myClassMate", r -> {
            List<JsonObject> mates = r.user().isTrainee == 1 ? s.rows("learners", "students") : new ArrayList<>();
            return mates(s, mates, r.page("pageNum"));
        });
        s.route("GET /school/onlineClass", r -> classes(s, "online"));
        s.route("GET /school/offlineClass", r -> classes(s, "offline"));
        s.route("GET /school/onlineClassMate", r -> classMates(s, r, "online"));
        s.route("GET /school/offlineClassMate", r -> classMates(s, r, "offline"));
        // The user's learning groups (LearnGroupBean.LearnDate).
        s.route("GET /school/myLearnGroup", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : s.rows("learners", "learnGroups")) {
                List<String> members = members(g);
                if (!members.contains(r.user().userId)) continue;
                List<String> names = new ArrayList<>();
                for (String m : members) names.add(str(person(s, m), "nickName"));
                out.add(obj("groupId", num(g, "groupId", 0), "groupName", str(g, "groupName"),
                        "isMyCreate", r.user().userId.equals(str(g, "creator")) ? 1 : 0, "memberName", names,
                        "memberSum", members.size()));
            }
            return out;
        });
        // A group's members with their learning (LearnGroupDetailsBean); the creator leads.
        s.route("GET /school/learnGroupInfo", r -> {
            JsonObject g = group(s, r, false);
            JsonArray out = new JsonArray();
            for (String m : members(g)) out.add(member(s, m, m.equals(str(g, "creator"))));
            return obj("members", out);
        });
        // Whom a member may invite: classmates and contacts, marked when already in (GroupInviteBean).
        s.route("GET /school/inviteFriends", r -> {
            User u = r.user();
            List<String> in = members(group(s, r, true));
            Set<String> ids = new LinkedHashSet<>();
            if (u.isTrainee == 1) for (JsonObject st : s.rows("learners", "students")) ids.add(str(st, "userId"));
            ids.addAll(contacts(s, u));
            ids.remove(u.userId);
            JsonArray out = new JsonArray();
            for (String id : ids) {
                JsonObject p = pick(person(s, id), "userId", "nickName", "avatarUrl");
                p.addProperty("invited", in.contains(id));
                out.add(p);
            }
            return obj("users", out);
        });
        s.route("POST /school/createLearnGroup", r -> {
            String name = r.str("groupName") == null ? "" : r.str("groupName").trim();
            if (name.isEmpty()) throw fail(1, "请输入小组名称");
            int id = 0;
            for (JsonObject g : s.rows("learners", "learnGroups")) id = Math.max(id, num(g, "groupId", 0));
            JsonArray members = new JsonArray();
            members.add(r.user().userId);
            s.array("learners", "learnGroups").add(obj("groupId", id + 1, "groupName", name, "creator", r.user().userId, "members", members));
            return ok(obj("groupId", id + 1), "创建成功");
        });
        // A member puts someone into the group.
        s.route("POST /school/createLearnMember", r -> {
            JsonObject g = group(s, r, true);
            String id = r.str("userId");
            if (id == null || person(s, id) == null) throw fail(1, "该同学不存在");
            if (members(g).contains(id)) throw fail(1, "该同学已在小组中");
            g.getAsJsonArray("members").add(id);
            return ok(null, "邀请成功");
        });
    }

    static JsonArray articles(StubServer s, int articleClass, int size) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : news(s)) if (num(a, "articleClass", 0) == articleClass) list.add(a);
        JsonArray out = new JsonArray();
        for (JsonObject a : page(list, 1, size)) out.add(pick(a, ARTICLE_FIELDS));
        return out;
    }

    static JsonArray classes(StubServer s, String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.rows("learners", "classes")) {
            if (kind.equals(str(c, "kind"))) out.add(obj("classNumber", num(c, "classNumber", 0),
                    "className", str(c, "className"), "semester", str(c, "semester"), "selected", false));
        }
        return out;
    }

    /** Students of the classes of that kind, narrowed to classNumber and semester when given (0 / "" or "0" = all). */
    static JsonObject classMates(StubServer s, Req r, String kind) {
        int classNumber = r.num("classNumber", 0);
        String semester = r.str("semester");
        List<JsonObject> mates = new ArrayList<>();
        for (JsonObject st : s.rows("learners", "students")) {
            boolean in = false;
            for (JsonElement n : st.getAsJsonArray("classes")) {
                JsonObject c = s.row("learners", "classes", "classNumber", n.getAsInt());
                in |= c != null && kind.equals(str(c, "kind")) && (classNumber == 0 || classNumber == n.getAsInt())
                        && (semester == null || semester.isEmpty() || "0".equals(semester) || semester.equals(str(c, "semester")));
            }
            if (in) mates.add(st);
        }
        return mates(s, mates, r.page("pageNum"));
    }

    /** GradeNewDetailBean: {classMates, commodityId (registration), pageSum}. */
    static JsonObject mates(StubServer s, List<JsonObject> students, int pageNum) {
        JsonArray out = new JsonArray();
        for (JsonObject st : page(students, pageNum, MATE_PAGE)) {
            JsonArray res = new JsonArray();
            for (JsonElement n : st.getAsJsonArray("resources")) res.add(obj("name", n.getAsString()));
            out.add(obj("userId", num(st, "userId", 0), "nickName", str(st, "nickName"), "avatarUrl", str(st, "avatarUrl"),
                    "title", str(st, "title"), "learnTime", str(st, "learnTime"), "resources", res));
        }
        JsonObject register = s.seed("hall").getAsJsonObject("register");
        return obj("classMates", out, "commodityId", num(register, "commodityId", 0), "pageSum", pageSum(students.size(), MATE_PAGE));
    }

    /** All articles, newest first. */
    static List<JsonObject> news(StubServer s) {
        List<JsonObject> list = s.rows("learners", "articles");
        list.sort(Comparator.comparing((JsonObject a) -> str(a, "updateTime")).reversed());
        return list;
    }

    /** DynamicLearnBean.Article: likes = the seed's plus the users', mylike = the user's. */
    static JsonObject article(StubServer s, User u, JsonObject a, int type) {
        String id = str(a, "id");
        int likes = num(a, "likeSum", 0);
        for (User o : s.users()) if (o.set("like.news").contains(id)) likes++;
        return obj("id", id, "likeSum", String.valueOf(likes), "title", str(a, "title"), "profileUrl", str(a, "profileUrl"),
                "content", str(a, "content"), "type", type, "updateTime", str(a, "updateTime"), "mylike", u.set("like.news").contains(id) ? 1 : 0,
                "shareBody", obj("shareUrl", str(a, "shareUrl"), "shareTitle", str(a, "shareTitle"), "shareSubtitle", str(a, "shareSubTitle")));
    }

    /**
     * The user's notices, each with a key and whether it is read: one "followed you" (type 1) for each
     * user following them, the seed's followers (every user gets them), then, newest first, a comment
     * notice (type 0) for each reply others post in the threads of the user's video comments and each
     * comment others post on the user's notes.
     */
    static List<JsonObject> notices(StubServer s, User u) {
        List<JsonObject> out = new ArrayList<>(), comments = new ArrayList<>();
        for (User o : s.users()) if (o != u && o.set("concern.user").contains(u.userId)) out.add(obj("key", "f" + o.userId, "type", 1, "userId", o.userId));
        for (JsonObject n : s.rows("learners", "notices")) {
            JsonObject c = n.deepCopy();
            c.addProperty("key", "n" + num(n, "id", 0));
            out.add(c);
        }
        for (JsonObject c : s.rows("hall", "comments")) {
            JsonObject top = s.row("hall", "comments", "id", num(c, "parentId", 0));
            if (top != null && u.userId.equals(str(top, "userId")) && !u.userId.equals(str(c, "userId"))) {
                comments.add(commentNotice("c" + num(c, "id", 0), c, num(c, "videoId", 0), str(c, "time")));
            }
        }
        for (JsonObject d : s.rows("note", "diaries")) {
            if (!u.userId.equals(str(d, "userId"))) continue;
            List<JsonObject> passed = NoteRoutes.comments(d);
            for (int i = 0; i < passed.size(); i++) {
                JsonObject c = passed.get(i);
                if (!u.userId.equals(str(c, "userId"))) comments.add(commentNotice("d" + str(d, "id") + "." + i, c, 0, str(c, "createTime")));
            }
        }
        comments.sort(Comparator.comparing((JsonObject n) -> str(n, "createTime")).reversed());
        out.addAll(comments);
        for (JsonObject n : out) n.addProperty("read", u.set("read.notice").contains(str(n, "key")));
        return out;
    }

    /** A comment notice (type 0): who wrote what and when, on which video (0: on a note). */
    static JsonObject commentNotice(String key, JsonObject c, int videoId, String time) {
        return obj("key", key, "type", 0, "userId", str(c, "userId"), "videoId", videoId, "content", str(c, "content"), "createTime", time);
    }

    /** Unread notices: type 0 = comments on the user's posts, 1 = new followers. */
    static JsonObject unread(StubServer s, User u) {
        int[] count = new int[2];
        for (JsonObject n : notices(s, u)) if (!n.get("read").getAsBoolean()) count[num(n, "type", 0)]++;
        return obj("discussCount", count[0], "attentionCount", count[1]);
    }

    /** Whom the user follows and who follow them, each once. */
    static Set<String> contacts(StubServer s, User u) {
        Set<String> ids = new LinkedHashSet<>(u.set("concern.user"));
        for (JsonObject n : notices(s, u)) if (num(n, "type", 0) == 1) ids.add(str(n, "userId"));
        ids.remove(u.userId);
        ids.removeIf(id -> person(s, id) == null);
        return ids;
    }

    /** A seed student or a user: {userId, nickName, avatarUrl, introduction, trainee}; null if neither. */
    static JsonObject person(StubServer s, String userId) {
        JsonObject st = s.row("learners", "students", "userId", userId);
        if (st != null) return obj("userId", num(st, "userId", 0), "nickName", str(st, "nickName"), "avatarUrl", str(st, "avatarUrl"),
                "introduction", str(st, "introduction"), "trainee", 1);
        User u = s.user(userId);
        return u == null ? null : obj("userId", Integer.parseInt(u.userId), "nickName", u.nickName, "avatarUrl", u.avatarUrl,
                "introduction", u.introduction, "trainee", u.isTrainee);
    }

    /** The badge of a registered student (level or mark picture), none for others. */
    static String mark(StubServer s, int trainee) {
        return trainee == 1 ? s.base() + "/img/mark-trainee.png" : null;
    }

    /** The group of r's groupId; with mustBelong, only for its members. */
    static JsonObject group(StubServer s, Req r, boolean mustBelong) {
        JsonObject g = s.row("learners", "learnGroups", "groupId", r.num("groupId", 0));
        if (g == null) throw fail(1, "小组不存在");
        if (mustBelong && !members(g).contains(r.user().userId)) throw fail(1, "你不是该小组成员");
        return g;
    }

    static List<String> members(JsonObject g) {
        List<String> out = new ArrayList<>();
        for (JsonElement m : g.getAsJsonArray("members")) out.add(m.getAsString());
        return out;
    }

    /** LearnGroupDetailsBean.Member: hours learned in all, minutes today, credit. */
    static JsonObject member(StubServer s, String userId, boolean leader) {
        JsonObject p = person(s, userId), st = s.row("learners", "students", "userId", userId);
        User u = s.user(userId);
        long total = st != null ? num(st, "totalTiming", 0) : u.learnSeconds() / 60;
        long today = st != null ? num(st, "todayTiming", 0) : u.learnSecondsToday() / 60;
        int credit = st != null ? num(st, "point", 0) : PersonalRoutes.sum(u, "credits", "point");
        return obj("userId", num(p, "userId", 0), "nickName", str(p, "nickName"), "avatarUrl", str(p, "avatarUrl"), "leader", leader,
                "credit", credit, "totalLearn", String.valueOf(total / 60), "todayLearn", "今日学习" + today + "分钟");
    }
}
