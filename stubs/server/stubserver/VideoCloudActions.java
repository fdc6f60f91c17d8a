/*
 * Part of the stand-in for the app's API server (stubs/server): the video cloud's upload API, as
 * com.tallalix.LCUploader calls it. GET open.php?api=video.upload.init (or video.upload.resume with a
 * token) gives the video's ids and an upload_url; the file is then posted (multipart) to that url and
 * kept; the reply gives its download url. Table: cloudVideos (videoId, videoUnique, token, name, size, url).
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

class VideoCloudActions {
    static void register(StubServer s) {
        Db db = s.db;
        s.on("open.php", r -> {
            Map<String, Object> v;
            if ("video.upload.resume".equals(r.get("api"))) {
                v = db.find("cloudVideos", "token", r.get("token", "-"));
                if (v == null) return cloud(1, "token is invalid", new LinkedHashMap<>());
            } else if ("video.upload.init".equals(r.get("api"))) {
                if (r.get("video_name", "").isEmpty() || r.getInt("file_size", 0) <= 0) return cloud(1, "video_name and file_size are needed", new LinkedHashMap<>());
                String id = AccountActions.nextNum(db, "cloudVideos", "videoId");
                v = new LinkedHashMap<>();
                v.put("videoId", id);
                v.put("videoUnique", "vu" + id + Long.toHexString(System.nanoTime()));
                v.put("token", "tk" + id + Long.toHexString(System.nanoTime()));
                v.put("name", r.get("video_name"));
                v.put("size", r.getInt("file_size", 0));
                v.put("url", "");
                db.insert("cloudVideos", v);
            } else {
                return cloud(1, "unknown api", new LinkedHashMap<>());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("video_id", v.get("videoId"));
            data.put("video_unique", v.get("videoUnique"));
            data.put("uploadtype", r.get("uploadtype", "0"));
            data.put("upload_size", 0);
            // LCUploader drops the last 10 characters of upload_url and reads the token from it.
            data.put("upload_url", s.cloudBase().replace("/open.php", "/cloudUpload") + "?token=" + v.get("token") + "&uc=000000");
            return cloud(0, "success", data);
        });
        s.on("cloudUpload", r -> {
            Map<String, Object> v = db.find("cloudVideos", "token", r.get("token", "-"));
            Map<String, Object> out = new LinkedHashMap<>();
            if (v == null || r.files.isEmpty()) {
                out.put("status", 400);
                out.put("msg", v == null ? "token is invalid" : "no file");
                return out;
            }
            v.put("url", r.files.values().iterator().next());
            out.put("status", 200);
            out.put("msg", "success");
            out.put("downloadUrl", v.get("url"));
            return out;
        });
    }

    private static Map<String, Object> cloud(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }
}
