/*
 * Stand-in for the app's own REST backend: search — hot words (backend/seed-search.json counts plus
 * the users who found courses or content with each word, kept in the user's set "search.words"), the
 * user's recent study, and results by course, content (videos) and people (tutors, learners),
 * matched in the seed's titles, texts and names (case ignored).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.StubServer.arr;
import static backend.StubServer.num;
import static backend.StubServer.obj;
import static backend.StubServer.page;
import static backend.StubServer.str;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static final int HOT_WORDS = 10, HOT_MARKED = 3, RECENT_COURSES = 5;

    static void register(StubServer s) {
        // Hot words, most searched first (the first HOT_MARKED marked hot), and the courses the user studied last.
        s.route("GET /hot-word/searchlist", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject w : s.rows("search", "hotWords")) counts.put(str(w, "hotWord"), num(w, "count", 0));
            for (User o : s.users()) for (String w : o.set("search.words")) counts.merge(w, 1, Integer::sum);
            List<String> words = new ArrayList<>(counts.keySet());
            words.sort(Comparator.comparing((String w) -> counts.get(w)).reversed());
            List<JsonObject> hot = new ArrayList<>(), records = new ArrayList<>();
            for (String w : page(words, 1, HOT_WORDS)) hot.add(obj("hotWord", w, "isHot", hot.size() < HOT_MARKED));
            for (JsonObject c : page(HallRoutes.recentCourses(s, r.user()), 1, RECENT_COURSES)) records.add(HallRoutes.courseCard(s, r.user(), c));
            return obj("hotWords", hot, "records", records);
        });
        // Courses whose name, brief or tutor's name hold the keyword.
        s.route("GET /course/search", r -> {
            String kw = keyword(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.rows("catalog", "courses")) {
                String tutor = str(Catalog.tutor(s, num(c, "tutorId", 0)), "name");
                List<String> names = hits(str(c, "courseName"), kw), contents = hits(str(c, "brief"), kw);
                if (names.isEmpty() && contents.isEmpty() && hits(tutor, kw).isEmpty()) continue;
                rows.add(obj("courseId", num(c, "courseId", 0), "name", str(c, "courseName"), "content", str(c, "brief"),
                        "coverImg", str(c, "coverImg"), "tutorName", tutor, "hitNames", names, "hitContents", contents));
            }
            return obj("rows", result(r, rows, true));
        });
        // Videos whose name or content hold the keyword.
        s.route("GET /video/search", r -> {
            String kw = keyword(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : s.rows("catalog", "videos")) {
                List<String> contents = hits(str(v, "content"), kw);
                if (contents.isEmpty() && hits(str(v, "videoName"), kw).isEmpty()) continue;
                rows.add(obj("videoId", num(v, "videoId", 0), "name", str(v, "videoName"), "content", str(v, "content"),
                        "avatar", str(v, "coverUrl"), "videoTime", str(v, "videoTime"), "hitContents", contents));
            }
            return obj("rows", result(r, rows, true));
        });
        // Tutors (name, title, introduction) and learners — seed students and users (nickname, introduction).
        s.route("GET /tutor/search", r -> {
            String kw = keyword(r);
            List<JsonObject> tutors = new ArrayList<>(), users = new ArrayList<>();
            for (JsonObject t : s.rows("catalog", "tutors")) {
                String info = str(t, "title") + "，" + str(t, "intro");
                List<String> names = hits(str(t, "name"), kw), infos = hits(info, kw);
                if (names.isEmpty() && infos.isEmpty()) continue;
                tutors.add(obj("id", num(t, "tutorId", 0), "name", str(t, "name"), "avatarUrl", str(t, "avatarUrl"),
                        "tutorInfo", info, "hitNames", names, "hitTutorInfos", infos));
            }
            List<String> ids = new ArrayList<>();
            for (JsonObject st : s.rows("learners", "students")) ids.add(str(st, "userId"));
            for (User o : s.users()) ids.add(o.userId);
            for (String id : ids) {
                JsonObject p = LearnersRoutes.person(s, id);
                List<String> names = hits(str(p, "nickName"), kw), intros = hits(str(p, "introduction"), kw);
                if (names.isEmpty() && intros.isEmpty()) continue;
                users.add(obj("id", num(p, "userId", 0), "nickName", str(p, "nickName"), "avatarUrl", str(p, "avatarUrl"),
                        "introduction", str(p, "introduction"), "markUrl", LearnersRoutes.mark(s, num(p, "trainee", 0)),
                        "hitNickNames", names, "hitIntroductions", intros));
            }
            return obj("tutors", obj("rows", result(r, tutors, false)), "users", obj("rows", result(r, users, false)));
        });
    }

    static String keyword(Req r) {
        String kw = r.str("keyword");
        return kw == null ? "" : kw.trim();
    }

    /** The keyword as it stands in text (case ignored), as the one hit; none when absent. */
    static List<String> hits(String text, String kw) {
        int i = kw.isEmpty() || text == null ? -1 : text.toLowerCase().indexOf(kw.toLowerCase());
        return i < 0 ? new ArrayList<>() : List.of(text.substring(i, i + kw.length()));
    }

    /** Page pageNum of the rows (pageSize a page); a keyword that found courses or content counts toward the hot words. */
    static Object result(Req r, List<JsonObject> rows, boolean hot) {
        if (hot && !rows.isEmpty()) r.user().set("search.words").add(keyword(r));
        return arr(page(rows, r.page("pageNum"), r.num("pageSize", 10)));
    }
}
