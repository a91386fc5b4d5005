/*
 * Stand-in for the app's own REST backend: look-ups in the shared catalog seed
 * (backend/seed-catalog.json: tutors, categories, courses, videos, commodities), used by every area.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.StubServer.num;

final class Catalog {
    private Catalog() {
    }

    static JsonObject tutor(StubServer s, Object tutorId) {
        return s.row("catalog", "tutors", "tutorId", tutorId);
    }

    static JsonObject course(StubServer s, Object courseId) {
        return s.row("catalog", "courses", "courseId", courseId);
    }

    static JsonObject video(StubServer s, Object videoId) {
        return s.row("catalog", "videos", "videoId", videoId);
    }

    static List<JsonObject> coursesOfCategory(StubServer s, int categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.rows("catalog", "courses")) if (num(c, "categoryId", 0) == categoryId) out.add(c);
        return out;
    }

    static List<JsonObject> videosOfCourse(StubServer s, int courseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : s.rows("catalog", "videos")) if (num(v, "courseId", 0) == courseId) out.add(v);
        return out;
    }

    static List<JsonObject> videosOfTutor(StubServer s, int tutorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : s.rows("catalog", "videos")) {
            JsonObject c = course(s, num(v, "courseId", 0));
            if (c != null && num(c, "tutorId", 0) == tutorId) out.add(v);
        }
        return out;
    }

    /** The tutor of a video (through its course). */
    static JsonObject tutorOfVideo(StubServer s, JsonObject video) {
        JsonObject c = course(s, num(video, "courseId", 0));
        return c == null ? null : tutor(s, num(c, "tutorId", 0));
    }
}
