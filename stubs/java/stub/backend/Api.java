// Stands in for the backend's API functions (the `fun` of each request the app sends): one method
// per fun, reading and changing the state tree of BackendServer, answering the `data` each bean reads.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Api {
    static final int PAGE = 10;
    private final BackendServer server;
    private final Random random = new Random();

    Api(BackendServer server) {
        this.server = server;
    }

    static class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its form fields, file parts, the parsed `data` and the user it comes from. */
    static class Req {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        JsonObject data = new JsonObject();
        JsonObject user;

        String s(String key) {
            return str(data, key);
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(s("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        JsonObject me() {
            if (user == null) {
                throw new ApiError(401, "请先登录");
            }
            return user;
        }
    }

    JsonObject call(String fun, Req r) {
        JsonElement result = null;
        int code = 200;
        String message = "ok";
        try {
            Method m = Api.class.getDeclaredMethod(fun, Req.class);
            String data = r.fields.getOrDefault("data", "");
            if (!data.trim().isEmpty()) {
                r.data = JsonParser.parseString(data).getAsJsonObject();
            }
            String token = r.fields.getOrDefault("token", "");
            r.user = token.isEmpty() ? null : find("users", "token", token);
            if (r.user == null) {
                r.user = user(r.s("userid"));
            }
            result = (JsonElement) m.invoke(this, r);
            award(fun, r.user);
        } catch (NoSuchMethodException e) {
            code = 404;
            message = "没有这个接口: " + fun;
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof ApiError) {
                code = ((ApiError) e.getCause()).code;
                message = e.getCause().getMessage();
            } else {
                e.getCause().printStackTrace();
                code = 902;
                message = "系统错误: " + e.getCause();
            }
        } catch (Exception e) {
            code = 400;
            message = "参数错误: " + e;
        }
        JsonObject out = obj("statusCode", code, "message", message);
        if (result != null && code == 200) {
            out.add("data", result);
        }
        System.out.println("[backend] " + fun + " " + r.data + " -> " + code + " " + message);
        return out;
    }

    // ---------- helpers ----------

    private JsonObject db() {
        return server.db;
    }

    private JsonArray arr(String key) {
        return db().getAsJsonArray(key);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    /** The first object of the list whose key equals the value. */
    JsonObject find(String list, String key, String value) {
        for (JsonObject o : list(arr(list))) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject user(String id) {
        return id.isEmpty() ? null : find("users", "userid", id);
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : list(arr("users"))) {
            if (!mobile.isEmpty() && (str(u, "mobile").equals(mobile) || str(u, "link_mobile").equals(mobile))) {
                return u;
            }
        }
        return null;
    }

    JsonObject news(String id) {
        JsonObject n = find("news", "news_id", id);
        if (n == null) {
            throw new ApiError(404, "内容不存在");
        }
        return n;
    }

    private JsonObject comment(String id) {
        JsonObject c = find("comments", "cmt_id", id);
        if (c == null) {
            throw new ApiError(404, "评论不存在");
        }
        return c;
    }

    static boolean isPublic(JsonObject n) {
        String state = str(n, "state");
        return state.isEmpty() || state.equals("1");
    }

    private String nextId() {
        int n = db().get("seq").getAsInt() + 1;
        db().addProperty("seq", n);
        return "" + n;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static boolean has(JsonArray a, String v) {
        return a.contains(new JsonPrimitive(v));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : v.toString());
            }
        }
        return o;
    }

    private static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            a.add(all.get(i));
        }
        return a;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    int commentCount(String newsId) {
        int n = 0;
        for (JsonObject c : list(arr("comments"))) {
            if (str(c, "news_id").equals(newsId)) {
                n++;
            }
        }
        return n;
    }

    /** A news item in the shape the list beans read (RecommendBean, FollowBean, AouthMediaBean, ...). */
    JsonObject item(JsonObject n) {
        JsonObject a = user(str(n, "author_id"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"news_id", "news_type", "news_theme", "author_id", "news_source", "issuedate",
                "videoPic", "video_url", "activityend", "title"}) {
            o.addProperty(k, str(n, k));
        }
        o.addProperty("author_name", str(a, "nickname"));
        o.addProperty("author_img", str(a, "user_img"));
        o.addProperty("scancount", str(n, "scancount").isEmpty() ? "0" : str(n, "scancount"));
        o.addProperty("commentcount", "" + commentCount(str(n, "news_id")));
        o.addProperty("addTime", str(n, "issuedate"));
        o.addProperty("video_time", str(n, "video_time").isEmpty() ? "0" : str(n, "video_time"));
        o.addProperty("ontop", str(n, "ontop").isEmpty() ? "0" : str(n, "ontop"));
        // An item may name its own detail page (or none: JSON null); else its page here.
        o.add("news_detial", n.has("news_detial") ? n.get("news_detial") : new JsonPrimitive(server.base + "/page/news/" + str(n, "news_id")));
        JsonArray imgs = new JsonArray();
        for (JsonElement e : n.getAsJsonArray("imagelist")) {
            imgs.add(obj("img_url", e.getAsString()));
        }
        o.add("imagelist", imgs);
        return o;
    }

    private List<JsonObject> items(Iterable<JsonElement> ids) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject n = find("news", "news_id", id.getAsString());
            if (n != null && isPublic(n)) {
                l.add(item(n));
            }
        }
        return l;
    }

    private JsonObject loginData(JsonObject u, int resultcode) {
        if (str(u, "token").isEmpty()) {
            u.addProperty("token", "tk" + str(u, "userid") + "-" + Long.toHexString(random.nextLong()));
        }
        JsonObject o = obj("resultcode", resultcode);
        for (String k : new String[]{"userid", "token", "nickname", "sex", "location", "user_img", "link_mobile",
                "link_weibo", "link_weixin", "link_qq", "real_name"}) {
            o.addProperty(k, str(u, k));
        }
        return o;
    }

    JsonObject lastCode(String mobile) {
        JsonObject last = null;
        for (JsonObject c : list(arr("codes"))) {
            if (str(c, "mobile").equals(mobile)) {
                last = c;
            }
        }
        return last;
    }

    /** True when the code is the last one sent to the mobile, unused and within 5 minutes; it is then used up. */
    boolean useCode(String mobile, String code) {
        JsonObject c = lastCode(mobile);
        if (c == null || code.isEmpty() || !str(c, "code").equals(code) || c.has("used")
                || System.currentTimeMillis() - c.get("time").getAsLong() > 5 * 60 * 1000) {
            return false;
        }
        c.addProperty("used", true);
        return true;
    }

    private static String linkKey(String platform) {
        switch (platform) {
            case "1":
                return "link_weibo";
            case "2":
                return "link_weixin";
            case "3":
                return "link_qq";
            default:
                return null;
        }
    }

    private String storeFile(Upload f, String prefix) {
        int dot = f.filename.lastIndexOf('.');
        String name = prefix + nextId() + (dot < 0 ? "" : f.filename.substring(dot).toLowerCase());
        server.files.put(name, f.bytes);
        return server.base + "/files/" + name;
    }

    /** Points for what the backend records (data.json "points": fun -> score_desc, score_num). */
    private void award(String fun, JsonObject u) {
        JsonObject rule = db().getAsJsonObject("points").getAsJsonObject(fun);
        if (rule != null && u != null) {
            u.getAsJsonArray("scores").add(obj("score_desc", str(rule, "score_desc"), "score_num", str(rule, "score_num"),
                    "score_time", now("yyyy-MM-dd HH:mm")));
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------- start, home, channels ----------

    JsonElement checkVersion(Req r) {
        List<JsonObject> versions = list(arr("versions"));
        JsonObject latest = versions.get(versions.size() - 1);
        String exist = "0", must = "0";
        for (JsonObject v : versions) {
            if (compareVersions(str(v, "version"), r.s("version")) > 0) {
                exist = "1";
                must = str(v, "mustupdate").equals("1") ? "1" : must;
            }
        }
        return obj("isexist", exist, "whats_new", str(latest, "whats_new"), "url", str(latest, "url"), "mustupdate", must,
                "version", str(latest, "version"));
    }

    JsonElement getAllChannels(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : list(arr("channels"))) {
            a.add(obj("chn_id", str(c, "chn_id"), "chn_name", str(c, "chn_name"), "newslisturl", str(c, "newslisturl")));
        }
        return a;
    }

    JsonElement getThemeList(Req r) {
        return obj("themelist", arr("themes").deepCopy());
    }

    JsonElement regPushMsg(Req r) {
        JsonArray pushes = arr("pushes");
        for (JsonObject p : list(pushes)) {
            if (str(p, "push_userid").equals(r.s("push_userid"))) {
                pushes.remove(p);
            }
        }
        pushes.add(obj("userid", str(r.user, "userid"), "push_userid", r.s("push_userid"), "channelid", r.s("channelid"),
                "ios_token", r.s("ios_token")));
        return null;
    }

    JsonElement getBanners(Req r) {
        return arr("banners").deepCopy();
    }

    /** Channel news, pinned first; the follow channel lists the followed authors' news. */
    JsonElement getNewsList(Req r) {
        JsonObject ch = find("channels", "chn_id", r.s("channeltype"));
        boolean follow = ch != null && ch.has("follow");
        String kw = r.s("keyword");
        List<JsonObject> top = new ArrayList<>(), rest = new ArrayList<>();
        for (JsonObject n : list(arr("news"))) {
            boolean in = follow ? r.user != null && has(r.user.getAsJsonArray("follows"), str(n, "author_id"))
                    : has(n.getAsJsonArray("channels"), r.s("channeltype"));
            if (in && isPublic(n) && (kw.isEmpty() || str(n, "title").contains(kw))) {
                (str(n, "ontop").equals("1") ? top : rest).add(item(n));
            }
        }
        top.addAll(rest);
        return page(top, r.page(), PAGE);
    }

    // ---------- details, collect, follow, share, comments ----------

    JsonElement getLatestState(Req r) {
        JsonObject n = news(r.s("news_id"));
        String author = r.s("author_id").isEmpty() ? str(n, "author_id") : r.s("author_id");
        int attention = r.user != null && has(r.user.getAsJsonArray("follows"), author) ? 1 : 0;
        int save = r.user != null && has(r.user.getAsJsonArray("saves"), str(n, "news_id")) ? 1 : 0;
        return obj("attentionstate", attention, "save_state", save, "commentcount", "" + commentCount(str(n, "news_id")));
    }

    /** Counts a view and puts the item first in the user's history. */
    JsonElement changBrowser(Req r) {
        JsonObject n = news(r.s("news_id"));
        n.addProperty("scancount", num(str(n, "scancount")) + 1);
        if (r.user != null) {
            JsonArray h = r.user.getAsJsonArray("history");
            h.remove(new JsonPrimitive(str(n, "news_id")));
            JsonArray a = new JsonArray();
            a.add(str(n, "news_id"));
            a.addAll(h);
            r.user.add("history", a);
        }
        return obj("scancount", str(n, "scancount"));
    }

    /** savetype "1" collects, "0" uncollects. */
    JsonElement saveNews(Req r) {
        JsonObject u = r.me();
        String id = str(news(r.s("news_id")), "news_id");
        JsonArray saves = u.getAsJsonArray("saves");
        saves.remove(new JsonPrimitive(id));
        if (r.s("savetype").equals("1")) {
            JsonArray a = new JsonArray();
            a.add(id);
            a.addAll(saves);
            u.add("saves", a);
        }
        return obj("save_state", r.s("savetype").equals("1") ? 1 : 0);
    }

    /** attentionType "1" follows the author, "0" unfollows. */
    JsonElement attentionAuthor(Req r) {
        JsonObject u = r.me();
        String author = r.s("author_id");
        if (author.equals(str(u, "userid"))) {
            throw new ApiError(900, "不能关注自己");
        }
        if (user(author) == null) {
            throw new ApiError(404, "作者不存在");
        }
        JsonArray follows = u.getAsJsonArray("follows");
        follows.remove(new JsonPrimitive(author));
        if (r.s("attentionType").equals("1")) {
            follows.add(author);
        }
        return obj("attentionstate", r.s("attentionType").equals("1") ? 1 : 0);
    }

    /** A share the app reports; points are awarded for it (see award). */
    JsonElement sharedSucceed(Req r) {
        r.me();
        news(r.s("news_id"));
        return null;
    }

    JsonElement getVideoDetail(Req r) {
        JsonObject n = news(r.s("news_id"));
        JsonObject o = item(n);
        o.addProperty("author_image", o.get("author_img").getAsString());
        o.addProperty("attentionstate", r.user != null && has(r.user.getAsJsonArray("follows"), str(n, "author_id")) ? "1" : "0");
        o.addProperty("relatedword", str(n, "relatedword"));
        JsonArray related = new JsonArray();
        for (JsonObject v : list(arr("news"))) {
            if (related.size() < 4 && str(v, "news_type").equals("1008") && isPublic(v) && v != n) {
                related.add(item(v));
            }
        }
        o.add("relatedvideolist", related);
        o.addProperty("relatedcount", "" + related.size());
        return o;
    }

    /** Comments of an item, newest first, with likecount and the asking user's likestate. */
    JsonElement getCommentList(Req r) {
        news(r.s("news_id"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : list(arr("comments"))) {
            if (str(c, "news_id").equals(r.s("news_id"))) {
                JsonObject u = user(str(c, "cmt_userid"));
                JsonArray likes = c.getAsJsonArray("likes");
                all.add(0, obj("cmt_id", str(c, "cmt_id"), "cmt_userid", str(c, "cmt_userid"), "cmt_uname", str(u, "nickname"),
                        "cmt_uhead", str(u, "user_img"), "cmt_time", str(c, "cmt_time"), "cmt_content", str(c, "cmt_content"),
                        "likecount", "" + likes.size(), "likestate", r.user != null && has(likes, str(r.user, "userid")) ? 1 : 0));
            }
        }
        return obj("commentlist", page(all, r.page(), PAGE));
    }

    /** liketype "1" likes, "0" unlikes. */
    JsonElement likeComment(Req r) {
        String me = str(r.me(), "userid");
        JsonArray likes = comment(r.s("cmt_id")).getAsJsonArray("likes");
        likes.remove(new JsonPrimitive(me));
        if (r.s("liketype").equals("1")) {
            likes.add(me);
        }
        return obj("likecount", "" + likes.size(), "likestate", r.s("liketype").equals("1") ? 1 : 0);
    }

    JsonElement delComment(Req r) {
        JsonObject c = comment(r.s("cmt_id"));
        if (!str(c, "cmt_userid").equals(str(r.me(), "userid"))) {
            throw new ApiError(903, "只能删除自己的评论");
        }
        arr("comments").remove(c);
        return null;
    }

    JsonElement commentNews(Req r) {
        JsonObject u = r.me();
        String id = str(news(r.s("news_id")), "news_id");
        if (r.s("content").trim().isEmpty()) {
            throw new ApiError(400, "评论内容不能为空");
        }
        String cmt = nextId();
        arr("comments").add(obj("cmt_id", cmt, "news_id", id, "cmt_userid", str(u, "userid"), "cmt_content", r.s("content"),
                "cmt_time", now("yyyy-MM-dd HH:mm"), "likes", new JsonArray()));
        return obj("cmt_id", cmt, "commentcount", "" + commentCount(id));
    }

    /** The pictures of a photo set (type 1007), each with its caption. */
    JsonElement viewImgNews(Req r) {
        JsonObject n = news(r.s("news_id"));
        JsonArray a = new JsonArray();
        if (n.has("images")) {
            for (JsonObject i : list(n.getAsJsonArray("images"))) {
                a.add(obj("img_name", str(i, "img_name"), "img_url", str(i, "img_url"), "img_high_url", str(i, "img_url")));
            }
        }
        return a;
    }

    // ---------- login, codes, binding ----------

    /** code_type "2" login (the phone must have an account), "3" bind and "" change (not someone else's). */
    JsonElement getCodeInfo(Req r) {
        String mobile = r.s("mobile");
        String type = r.s("code_type");
        JsonObject last = lastCode(mobile);
        JsonObject owner = userByMobile(mobile);
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(400, "手机号格式不正确");
        }
        int status;
        if (last != null && System.currentTimeMillis() - last.get("time").getAsLong() < 60 * 1000) {
            status = 4;
        } else if (type.equals("2") && owner == null) {
            status = 2;
        } else if (!type.equals("2") && owner != null && owner != r.user) {
            status = 3;
        } else {
            String code = String.format("%06d", random.nextInt(1000000));
            arr("codes").add(obj("mobile", mobile, "code", code, "code_type", type, "time", System.currentTimeMillis()));
            // The code is only printed to the console here and no SMS is sent, so whoever tests a
            // login or bind reads the code from this log.
            System.out.println("[SMS] to " + mobile + ": 您的验证码是 " + code + "，5分钟内有效。");
            status = 1;
        }
        return obj("status", status);
    }

    /** logintype "1": mobile (or account name) and md5 password; "2": mobile and SMS code. */
    JsonElement login(Req r) {
        JsonObject u = userByMobile(r.s("mobile"));
        switch (r.s("logintype")) {
            case "1":
                if (u == null || !str(u, "password").equalsIgnoreCase(r.s("password"))) {
                    return obj("resultcode", 2);
                }
                break;
            case "2":
                if (!useCode(r.s("mobile"), r.s("code"))) {
                    return obj("resultcode", 3);
                }
                if (u == null) {
                    return obj("resultcode", 2);
                }
                break;
            default:
                return obj("resultcode", 4);
        }
        return loginData(u, 1);
    }

    /** threeplatform 1 Sina, 2 WeChat, 3 QQ: a known id logs its user in, a new one makes an account. */
    JsonElement thirdPartLogin(Req r) {
        String key = linkKey(r.s("threeplatform"));
        String code = r.s("thirdPartCode");
        if (key == null || code.isEmpty()) {
            return obj("resultcode", 4);
        }
        JsonObject u = find("users", key, code);
        if (u == null) {
            String sex = r.s("sex").equals("2") || r.s("sex").equals("女") ? "2" : "1";
            u = obj("userid", nextId(), "mobile", "", "password", "", "token", "", "nickname", r.s("nickname"), "sex", sex,
                    "location", r.s("location"), "user_img", r.s("user_img"), "link_mobile", "", "link_weibo", "",
                    "link_weixin", "", "link_qq", "", "real_name", "", "follows", new JsonArray(), "saves", new JsonArray(),
                    "history", new JsonArray(), "scores", new JsonArray());
            u.addProperty(key, code);
            arr("users").add(u);
        }
        return loginData(u, 1);
    }

    /** urltype 1 agreement, 2 forgot password, 3 points rules: pages under /page/common/. */
    JsonElement getCommonUrl(Req r) {
        if (!r.s("urltype").matches("[123]")) {
            throw new ApiError(400, "urltype 不正确");
        }
        return obj("theurl", server.base + "/page/common/" + r.s("urltype"));
    }

    /** status 1 bound, 2 bad or expired code, 3 the phone belongs to another account. */
    JsonElement bindTelephoneInfo(Req r) {
        JsonObject u = r.me();
        String mobile = r.s("mobile");
        JsonObject owner = userByMobile(mobile);
        if (owner != null && owner != u) {
            return obj("status", 3);
        }
        if (!useCode(mobile, r.s("code"))) {
            return obj("status", 2);
        }
        u.addProperty("link_mobile", mobile);
        if (str(u, "mobile").isEmpty()) {
            u.addProperty("mobile", mobile);
        }
        return obj("status", 1);
    }

    JsonElement logout(Req r) {
        if (r.user != null) {
            r.user.addProperty("token", "");
            for (JsonObject p : list(arr("pushes"))) {
                if (str(p, "userid").equals(str(r.user, "userid"))) {
                    arr("pushes").remove(p);
                }
            }
        }
        return null;
    }

    // ---------- me, settings ----------

    /** edit_type 1 nickname, 2 sex ("1"/"2"), 3 location. */
    JsonElement setUserInfo(Req r) {
        JsonObject u = r.me();
        String key = r.s("edit_type").equals("1") ? "nickname" : r.s("edit_type").equals("2") ? "sex"
                : r.s("edit_type").equals("3") ? "location" : null;
        if (key == null || (key.equals("nickname") && r.s("edit_con").trim().isEmpty())) {
            throw new ApiError(400, "参数错误");
        }
        u.addProperty(key, r.s("edit_con"));
        return obj(key, r.s("edit_con"));
    }

    JsonElement setHeadImg(Req r) {
        JsonObject u = r.me();
        Upload f = r.files.get("img");
        if (f == null) {
            throw new ApiError(400, "没有图片");
        }
        u.addProperty("user_img", storeFile(f, "head"));
        return obj("user_img", str(u, "user_img"));
    }

    JsonElement setSuggestion(Req r) {
        if (r.s("sug_content").trim().isEmpty()) {
            throw new ApiError(400, "反馈内容不能为空");
        }
        Upload f = r.files.get("img");
        arr("feedback").add(obj("userid", str(r.user, "userid"), "sug_content", r.s("sug_content"), "sug_contact",
                r.s("sug_contact"), "img", f == null ? "" : storeFile(f, "feedback"), "time", now("yyyy-MM-dd HH:mm")));
        return null;
    }

    /** The user's point records, newest first, with their total (no score_list when there are none). */
    JsonElement getScoreList(Req r) {
        List<JsonObject> all = new ArrayList<>();
        int total = 0;
        for (JsonObject s : list(r.me().getAsJsonArray("scores"))) {
            all.add(0, s);
            total += num(str(s, "score_num"));
        }
        JsonObject o = obj("score_total", "" + total, "score_endtime", now("yyyy-MM-dd"));
        if (!all.isEmpty()) {
            o.add("score_list", page(all, r.page(), PAGE));
        }
        return o;
    }

    /** querytype 1 browsing history, 2 favourites; 18 a page. */
    JsonElement getMyScanOrSave(Req r) {
        JsonObject u = r.me();
        return page(items(u.getAsJsonArray(r.s("querytype").equals("2") ? "saves" : "history")), r.page(), 18);
    }

    /** type 1 the authors the user follows, 2 the user's fans. */
    JsonElement getAttentionAndFan(Req r) {
        JsonObject u = r.me();
        String me = str(u, "userid");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : list(arr("users"))) {
            boolean follows = has(u.getAsJsonArray("follows"), str(a, "userid"));
            boolean fan = has(a.getAsJsonArray("follows"), me);
            if (r.s("type").equals("2") ? fan : follows) {
                all.add(authorInfo(a, u));
            }
        }
        return page(all, r.page(), PAGE);
    }

    private JsonObject authorInfo(JsonObject a, JsonObject viewer) {
        String latest = "";
        for (JsonObject n : list(arr("news"))) {
            if (latest.isEmpty() && isPublic(n) && str(n, "author_id").equals(str(a, "userid"))) {
                latest = str(n, "title");
            }
        }
        int attention = viewer != null && has(viewer.getAsJsonArray("follows"), str(a, "userid")) ? 1 : 0;
        int fan = viewer != null && has(a.getAsJsonArray("follows"), str(viewer, "userid")) ? 1 : 0;
        return obj("author_id", str(a, "userid"), "author_name", str(a, "nickname"), "author_head", str(a, "user_img"),
                "latest_title", latest, "attentionstate", attention, "fanstate", fan);
    }

    /** bing_on "1" links the third-party id (status 2 if another account has it, 3 if blank), "0" unlinks. */
    JsonElement bingThreeAccount(Req r) {
        JsonObject u = r.me();
        String key = linkKey(r.s("threeplatform"));
        String code = r.s("thirdPartCode");
        if (key == null) {
            return obj("status", 3);
        }
        if (r.s("bing_on").equals("1")) {
            if (code.isEmpty()) {
                return obj("status", 3);
            }
            JsonObject owner = find("users", key, code);
            if (owner != null && owner != u) {
                return obj("status", 2);
            }
        } else {
            code = "";
        }
        u.addProperty(key, code);
        return obj("status", 1);
    }

    // ---------- authors, my media, search, publishing ----------

    JsonElement getAuthorInfo(Req r) {
        JsonObject a = user(r.s("author_id"));
        if (a == null) {
            throw new ApiError(404, "作者不存在");
        }
        return authorInfo(a, r.user);
    }

    JsonElement getAuthorNews(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : list(arr("news"))) {
            if (isPublic(n) && !r.s("author_id").isEmpty() && str(n, "author_id").equals(r.s("author_id"))) {
                all.add(item(n));
            }
        }
        return obj("totalcount", "" + all.size(), "newslist", page(all, r.page(), PAGE));
    }

    /** The user's own items in every review state: "0" refused (refusereason), "1" passed, "2" in review. */
    JsonElement getSelfMedia(Req r) {
        String me = str(r.me(), "userid");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : list(arr("news"))) {
            if (str(n, "author_id").equals(me)) {
                JsonObject o = item(n);
                o.addProperty("state", str(n, "state").isEmpty() ? "1" : str(n, "state"));
                o.addProperty("refusereason", str(n, "refusereason"));
                o.addProperty("source_id", str(n, "source_id"));
                all.add(o);
            }
        }
        all.sort((a, b) -> Integer.compare(num(str(b, "news_id")), num(str(a, "news_id"))));
        return obj("totalcount", all.size(), "newslist", page(all, r.page(), PAGE));
    }

    JsonElement delNews(Req r) {
        JsonObject n = news(r.s("news_id"));
        if (!str(n, "author_id").equals(str(r.me(), "userid"))) {
            throw new ApiError(903, "只能删除自己的内容");
        }
        arr("news").remove(n);
        for (JsonObject c : list(arr("comments"))) {
            if (str(c, "news_id").equals(str(n, "news_id"))) {
                arr("comments").remove(c);
            }
        }
        return null;
    }

    JsonElement getHotWords(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement w : arr("hotwords")) {
            if (w.getAsString().contains(r.s("keyword"))) {
                a.add(obj("words", w.getAsString()));
            }
        }
        return a;
    }

    JsonElement searchNews(Req r) {
        return obj("newslist_url", server.base + "/page/search?keyword=" + URLEncoder.encode(r.s("keyword"), StandardCharsets.UTF_8));
    }

    /** Makes the post (in review) from its title and contentlist; answers its ugc_id. */
    JsonElement issueUGC(Req r) {
        JsonObject u = r.me();
        if (r.s("title").trim().isEmpty()) {
            throw new ApiError(400, "标题不能为空");
        }
        JsonObject theme = find("themes", "theme_id", r.s("theme_id"));
        String ugc = nextId();
        StringBuilder text = new StringBuilder();
        JsonArray contents = r.data.has("contentlist") ? r.data.getAsJsonArray("contentlist") : new JsonArray();
        for (JsonObject c : list(contents)) {
            if (str(c, "content_type").equals("1")) {
                text.append(str(c, "content")).append('\n');
            }
        }
        arr("news").add(obj("news_id", nextId(), "news_type", "1001", "news_theme", str(theme, "theme_name"),
                "author_id", str(u, "userid"), "news_source", str(u, "nickname"), "title", r.s("title"),
                "issuedate", now("yyyy-MM-dd"), "scancount", 0, "channels", new JsonArray(), "state", "2",
                "refusereason", "", "source_id", ugc, "ugc_type", r.s("ugc_type"), "theme_id", r.s("theme_id"),
                "contentlist", contents.deepCopy(), "imagelist", new JsonArray(), "content", text.toString().trim()));
        return obj("ugc_id", ugc);
    }

    /** A picture or video of a post (file part "img"), stored with the post under its content_no. */
    JsonElement uploadUGCimg(Req r) {
        r.me();
        JsonObject n = find("news", "source_id", r.s("ugc_id"));
        Upload f = r.files.get("img");
        if (n == null || r.s("ugc_id").isEmpty()) {
            throw new ApiError(404, "帖子不存在");
        }
        if (f == null) {
            throw new ApiError(400, "没有文件");
        }
        String url = storeFile(f, "ugc");
        for (JsonObject c : list(n.getAsJsonArray("contentlist"))) {
            if (str(c, "content").equals(r.s("content_no"))) {
                c.addProperty("url", url);
                if (str(c, "content_type").equals("2") && n.getAsJsonArray("imagelist").size() < 3) {
                    n.getAsJsonArray("imagelist").add(url);
                }
            }
        }
        return obj("content_no", r.s("content_no"), "url", url);
    }
}
