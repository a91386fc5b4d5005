/*
 * Stand-in for the app's own REST backend: live rooms (backend/seed-live.json "liveRooms";
 * status 0 = coming, 1 = on air now, 2 = ended, with a replay; type 1 = registered students only).
 * Each room keeps who is in it ("online") and the questions to its tutor ("questions"); a user
 * keeps the rooms to be reminded of ("live.remind"). The chat runs in the app's IM stand-in; a
 * question and a follow-up are told to the room's chat room there as a command message.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.StubServer.fail;
import static backend.StubServer.num;
import static backend.StubServer.obj;
import static backend.StubServer.ok;
import static backend.StubServer.page;
import static backend.StubServer.pageSum;
import static backend.StubServer.pick;
import static backend.StubServer.str;

final class LiveRoutes {
    private LiveRoutes() {
    }

    /** Replays per page (the app sends only pageNum). */
    static final int REVIEW_PAGE = 10;
    static final String SHARE_URL = "http://h5.app.example/share/live/index.html?liveId=";

    static void register(StubServer s) {
        // Whether any room is on air (the hall shows its live icon then).
        s.route("GET /liveRoom/isLiving", r -> {
            boolean living = false;
            for (JsonObject room : s.rows("live", "liveRooms")) living |= num(room, "status", 0) == 1;
            return obj("living", living);
        });
        // HallLiveBean: rooms on air, then coming ones (page 1 only, genre 0), and the replays of
        // ended rooms, newest first (genre 1, content = replay address, learnTime = seconds), paged.
        s.route("GET /course/getLiveRoomList", r -> {
            List<JsonObject> rooms = new ArrayList<>(), ended = new ArrayList<>();
            for (JsonObject room : s.rows("live", "liveRooms")) (num(room, "status", 0) == 2 ? ended : rooms).add(room);
            rooms.sort(Comparator.comparing((JsonObject o) -> -num(o, "status", 0)).thenComparing(o -> str(o, "startTime")));
            ended.sort(Comparator.comparing((JsonObject o) -> str(o, "startTime")).reversed());
            JsonArray lives = new JsonArray(), reviews = new JsonArray();
            if (r.page("pageNum") == 1) for (JsonObject room : rooms) lives.add(item(room, 0));
            for (JsonObject room : page(ended, r.page("pageNum"), REVIEW_PAGE)) {
                JsonObject o = item(room, 1);
                o.addProperty("content", str(room, "replayUrl"));
                o.addProperty("learnTime", String.valueOf(num(room, "duration", 0)));
                reviews.add(o);
            }
            return obj("liveList", lives, "reviewList", reviews, "pageSum", pageSum(ended.size(), REVIEW_PAGE));
        });
        // LiveMainBean: the room (stream, IM chat room, reminder set, advisory page), the user as the
        // chat shows them, and what sharing sends. Entering puts the user in the room.
        s.route("GET /live/getLiveRoomInfo", r -> {
            User u = r.user();
            JsonObject room = room(s, r.str("liveId"), u);
            String id = str(room, "id");
            if (!list(room, "online").contains(new JsonPrimitive(u.userId))) list(room, "online").add(u.userId);
            JsonObject dto = pick(room, "id", "title", "imId", "rtmpUrl", "coverUrl", "status");
            dto.addProperty("liveRemind", u.set("live.remind").contains(id) ? 1 : 0);
            dto.addProperty("advisory", str(s.seed("live"), "advisory"));
            JsonObject tutor = Catalog.tutor(s, num(room, "tutorId", 0));
            return obj("liveRoomDto", dto,
                    "currentUserInfo", obj("userId", u.userId, "name", u.nickName, "levelUrl", LearnersRoutes.mark(s, u.isTrainee)),
                    "shareBody", obj("shareTitle", str(room, "title"), "shareSubtitle", str(tutor, "name") + " · " + str(room, "startTime"),
                            "shareUrl", SHARE_URL + id));
        });
        s.route("GET /live/getLiveIntroduction", r ->
                pick(room(s, r.str("liveId"), r.user()), "introduction", "courseWareCover", "coursewareUrl"));
        // A question to the tutor, while the room is on air (LivePenetrateBean.DataBean).
        s.route("POST /liveRoom/question", r -> {
            User u = r.user();
            JsonObject room = room(s, r.str("liveId"), u);
            String content = r.str("content") == null ? "" : r.str("content").trim();
            if (content.isEmpty()) throw fail(1, "请输入问题内容");
            if (num(room, "status", 0) != 1) throw fail(1, "直播未开始，暂不能提问");
            JsonArray questions = list(room, "questions");
            JsonObject q = obj("id", str(room, "id") + "-" + (questions.size() + 1), "liveId", str(room, "id"), "userId", u.userId,
                    "userName", u.nickName, "content", content, "questionSum", 0, "plus", new JsonArray());
            questions.add(q);
            return tellRoom(room, u, 1, pick(q, "id", "liveId", "userName", "content", "questionSum"));
        });
        // "Me too" on a question: once per user; questionSum counts them.
        s.route("POST /liveRoom/questionPlus", r -> {
            User u = r.user();
            JsonObject room = room(s, r.str("liveId"), u), q = null;
            for (JsonElement e : list(room, "questions")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.str("questionId"))) q = e.getAsJsonObject();
            }
            if (q == null) throw fail(1, "问题不存在");
            JsonArray plus = q.getAsJsonArray("plus");
            if (plus.contains(new JsonPrimitive(u.userId))) throw fail(1, "你已追问过该问题");
            plus.add(u.userId);
            q.addProperty("questionSum", plus.size());
            return tellRoom(room, u, 2, pick(q, "id", "liveId", "userName", "content", "questionSum"));
        });
        // A reminder for a coming room; its message is shown as a tip.
        s.route("POST /live/remind", r -> {
            User u = r.user();
            JsonObject room = room(s, r.str("liveId"), u);
            if (num(room, "status", 0) != 0) throw fail(1, num(room, "status", 0) == 1 ? "直播已开始" : "直播已结束");
            u.set("live.remind").add(str(room, "id"));
            return ok(null, "预约成功，开播前将提醒你");
        });
        // Leaving a room.
        s.route("POST /liveRoom/outLiveRoomLogin", r -> {
            JsonObject room = s.row("live", "liveRooms", "id", r.str("liveId"));
            if (room == null) throw fail(1, "直播间不存在");
            list(room, "online").remove(new JsonPrimitive(r.user().userId));
            return null;
        });
    }

    /** A room of the list (HallLiveBean.LiveOrReview). */
    static JsonObject item(JsonObject room, int genre) {
        JsonObject o = pick(room, "id", "title", "coverUrl", "status", "type");
        o.addProperty("genre", genre);
        o.addProperty("time", str(room, "startTime").substring(0, 10));
        return o;
    }

    /** The room of that id, which the user may enter: type 1 rooms are for registered students. */
    static JsonObject room(StubServer s, String liveId, User u) {
        JsonObject room = s.row("live", "liveRooms", "id", liveId);
        if (room == null) throw fail(1, "直播间不存在");
        if (num(room, "type", 0) == 1 && u.isTrainee != 1) throw fail(1, "未注册学籍");
        return room;
    }

    /**
     * Sends the room's chat room a command whose action is the LivePenetrateBean the live chat reads
     * (type 1 a question, 2 a follow-up); returns the data.
     */
    static JsonObject tellRoom(JsonObject room, User from, int type, JsonObject data) {
        EMMessage cmd = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        cmd.setFrom(from.userId);
        cmd.setTo(str(room, "imId"));
        cmd.setChatType(EMMessage.ChatType.ChatRoom);
        cmd.addBody(new EMCmdMessageBody(obj("type", type, "data", data).toString()));
        EMClient.getInstance().chatManager().deliverMessage(cmd);
        return data;
    }

    /** The array member `name` of a room (made empty if absent). */
    static JsonArray list(JsonObject room, String name) {
        if (!room.has(name)) room.add(name, new JsonArray());
        return room.getAsJsonArray(name);
    }
}
