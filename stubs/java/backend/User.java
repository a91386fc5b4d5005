/*
 * Stand-in for the app's own REST backend: a user as the stand-in keeps it in memory for the
 * server's life. New users are neither trainee nor member and have 0 K-coins; only a test's
 * StubServer.grant changes that.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class User {
    /** The login's id: userId as a number, the person id the follow lists carry. */
    public final int id;
    public final String userId;
    public final String phone;
    public String nickName;
    public String avatarUrl;
    public String introduction = "";
    public String token;
    /** The WeChat account bound to this user (weixinLogin + bindPhone), or null. */
    public String wxOpenId;
    /** K-coins. */
    public int balance;
    public int isTrainee;
    public int isSmallvip;

    private final Map<String, JsonArray> lists = new HashMap<>();
    private final Map<String, Set<String>> sets = new HashMap<>();

    User(int id, String userId, String phone) {
        this.id = id;
        this.userId = userId;
        this.phone = phone;
    }

    /**
     * A named list of this user's records, made empty on first use. In use: "views" (what the user
     * watched: {videoId, courseId, videoName, viewPosition, learnLength (seconds), time (epoch ms)}),
     * "equipmentReports" (the app's start/stop reports), "messages" ({type 0 discuss|1 attention, read, ...}).
     */
    public JsonArray list(String name) {
        return lists.computeIfAbsent(name, k -> new JsonArray());
    }

    /**
     * A named set of ids kept per user (toggles), made empty on first use. In use: "concern.tutor"
     * (tutorIds followed), "concern.user" (userIds followed), "interest" (interest ids chosen),
     * "seen.category" (hall categories opened), "like.video", "collect.video".
     */
    public Set<String> set(String name) {
        return sets.computeIfAbsent(name, k -> new LinkedHashSet<>());
    }

    /** What user-info answers carry about the user. */
    public JsonObject brief() {
        return StubServer.obj("id", id, "userId", userId, "nickName", nickName, "avatarUrl", avatarUrl,
                "phone", phone, "introduction", introduction, "isTrainee", isTrainee, "isSmallvip", isSmallvip,
                "balance", balance);
    }

    /** Seconds learned in all ("views" learnLength summed). */
    public long learnSeconds() {
        long s = 0;
        for (JsonElement v : list("views")) s += StubServer.num(v.getAsJsonObject(), "learnLength", 0);
        return s;
    }

    /** Seconds learned today. */
    public long learnSecondsToday() {
        long s = 0;
        for (JsonElement v : list("views")) {
            if (day(v.getAsJsonObject()).equals(LocalDate.now())) s += StubServer.num(v.getAsJsonObject(), "learnLength", 0);
        }
        return s;
    }

    /** On how many days the user learned. */
    public int learnDays() {
        Set<LocalDate> days = new HashSet<>();
        for (JsonElement v : list("views")) days.add(day(v.getAsJsonObject()));
        return days.size();
    }

    private static LocalDate day(JsonObject view) {
        long time = view.has("time") ? view.get("time").getAsLong() : 0;
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
