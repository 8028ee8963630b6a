// Stands in for the backend's web pages that the app shows in WebViews: channel lists (newslisturl),
// search results (searchNews newslist_url), item pages (news_detial, banner trans_url), the buy-car
// and car-service tabs (R.string.buycar_url, loopcar_url: data.json cars, carservices), the inquiries
// page (R.string.xunjia_url: data.json inquiries, with a form that adds one for a listed car) and the
// agreement, forgot-password and points-rules pages (getCommonUrl). A list item calls
// window.imagelistner.openImage(JSON) with the payload AllHtmlBean reads; an item page's author head
// and follow button send clickHead / clickAttent; a password reset sends findSucceed.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Builds each page by splitting the path on "/": the first segment picks the page and the second
 * becomes its argument. It returns a {content type, body} pair, or null when the page or the
 * record it names is missing. Pages read the in-memory server.db and some also change it. "follow"
 * toggles the author in the viewer's follows and answers 1 when added, otherwise 0. "xunjia"
 * appends an inquiry numbered size + 1, and "forgot" stores the MD5 of the new password only after
 * api.useCode accepts the code. Every HTML page goes through html(), which escapes the title and
 * defines the send() bridge that the list, detail and reset scripts call.
 */
class Pages {
    private static final String CSS = "body{margin:0;font-family:sans-serif;color:#333}.header{background:#d33;color:#fff;padding:10px;font-size:18px}"
            + ".footer{color:#999;text-align:center;padding:10px;font-size:12px}.item{display:flex;padding:8px;border-bottom:1px solid #eee}"
            + ".item img{width:96px;height:72px;margin-right:8px}.item p,.meta{color:#999;font-size:12px;margin:4px 0}"
            + ".head{width:36px;height:36px;border-radius:18px;vertical-align:middle}.body{padding:10px}.body img,video{max-width:100%}"
            + "input,button{display:block;margin:8px 10px;padding:6px}";
    private final BackendServer server;
    private final Api api;
    private final Gson gson = new Gson();

    Pages(BackendServer server, Api api) {
        this.server = server;
        this.api = api;
    }

    /** {content type, body} for /page/<path>, or null when there is no such page. */
    String[] page(String path, Map<String, String> p) {
        String[] part = path.split("/");
        String arg = part.length > 1 ? part[1] : "";
        switch (part[0]) {
            case "list": {
                JsonObject ch = api.find("channels", "chn_id", arg);
                if (ch == null) {
                    return null;
                }
                JsonArray items = new JsonArray();
                for (JsonElement e : server.db.getAsJsonArray("news")) {
                    JsonObject n = e.getAsJsonObject();
                    if (Api.isPublic(n) && Api.has(n.getAsJsonArray("channels"), arg)) {
                        items.add(api.item(n));
                    }
                }
                return html(Api.str(ch, "chn_name"), list(items));
            }
            case "search": {
                String kw = p.getOrDefault("keyword", "");
                JsonArray items = new JsonArray();
                for (JsonElement e : server.db.getAsJsonArray("news")) {
                    JsonObject n = e.getAsJsonObject();
                    String text = Api.str(n, "title") + Api.str(n, "news_theme") + Api.str(n, "content")
                            + Api.str(api.user(Api.str(n, "author_id")), "nickname");
                    if (Api.isPublic(n) && text.contains(kw)) {
                        items.add(api.item(n));
                    }
                }
                return html("搜索：" + kw, items.size() == 0 ? "<p class=\"body\">没有找到相关内容</p>" : list(items));
            }
            case "news": {
                JsonObject n = api.find("news", "news_id", arg);
                return n == null ? null : html(Api.str(n, "title"), detail(n, api.user(p.getOrDefault("userid", ""))));
            }
            case "follow": {
                JsonObject u = api.user(p.getOrDefault("userid", ""));
                String author = p.getOrDefault("author_id", "");
                int result = 0;
                if (u != null && api.user(author) != null && !author.equals(Api.str(u, "userid"))) {
                    JsonArray follows = u.getAsJsonArray("follows");
                    result = follows.remove(new JsonPrimitive(author)) ? 0 : 1;
                    if (result == 1) {
                        follows.add(author);
                    }
                }
                return new String[]{"application/json; charset=utf-8", "{\"result\":" + result + "}"};
            }
            case "buycar": {
                StringBuilder sb = new StringBuilder();
                for (JsonElement e : server.db.getAsJsonArray("cars")) {
                    JsonObject c = e.getAsJsonObject();
                    sb.append("<div class=\"item\"><img src=\"").append(esc(Api.str(c, "img"))).append("\"><div><b>")
                            .append(esc(Api.str(c, "model"))).append("</b><p>").append(esc(Api.str(c, "price"))).append(" · ")
                            .append(esc(Api.str(c, "dealer"))).append("</p></div></div>");
                }
                return html("买车", sb.toString());
            }
            case "loopcar": {
                StringBuilder sb = new StringBuilder();
                for (JsonElement e : server.db.getAsJsonArray("carservices")) {
                    JsonObject c = e.getAsJsonObject();
                    sb.append("<div class=\"item\"><div><b>").append(esc(Api.str(c, "name"))).append("</b><p>")
                            .append(esc(Api.str(c, "price"))).append(" · ").append(esc(Api.str(c, "desc"))).append("</p></div></div>");
                }
                return html("陪车", sb.toString());
            }
            case "xunjia": {
                JsonArray inquiries = server.db.getAsJsonArray("inquiries");
                String error = "";
                if (p.containsKey("model")) {
                    JsonObject car = api.find("cars", "model", p.get("model"));
                    String name = p.getOrDefault("name", "").trim(), mobile = p.getOrDefault("mobile", "").trim();
                    if (car == null || name.isEmpty() || !mobile.matches("1\\d{10}")) {
                        error = "请选择车型并填写姓名和 11 位手机号";
                    } else {
                        inquiries.add(Api.obj("no", String.valueOf(inquiries.size() + 1), "model", Api.str(car, "model"),
                                "price", Api.str(car, "price"), "dealer", Api.str(car, "dealer"), "name", name, "mobile", mobile,
                                "time", Api.now("yyyy-MM-dd HH:mm")));
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (JsonElement e : inquiries) {
                    JsonObject q = e.getAsJsonObject();
                    sb.append("<div class=\"item\"><div><b>").append(esc(Api.str(q, "no"))).append(". ").append(esc(Api.str(q, "model")))
                            .append("</b><p>").append(esc(Api.str(q, "price"))).append(" · ").append(esc(Api.str(q, "dealer")))
                            .append(" · ").append(esc(Api.str(q, "name"))).append(" ").append(esc(Api.str(q, "mobile")))
                            .append(" · ").append(esc(Api.str(q, "time"))).append("</p></div></div>");
                }
                sb.append("<form class=\"body\" method=\"post\" action=\"/page/xunjia\"><p style=\"color:#d33\">").append(esc(error))
                        .append("</p><select name=\"model\">");
                for (JsonElement e : server.db.getAsJsonArray("cars")) {
                    String model = esc(Api.str(e.getAsJsonObject(), "model"));
                    sb.append("<option value=\"").append(model).append("\">").append(model).append("</option>");
                }
                return html("我的询价", sb + "</select><input name=\"name\" placeholder=\"姓名\"><input name=\"mobile\" "
                        + "placeholder=\"手机号\"><button type=\"submit\">询价</button></form>");
            }
            case "common":
                return arg.equals("1") ? html("用户协议", "<div class=\"body\"><p>欢迎使用本应用。注册和使用即表示您同意遵守本协议："
                        + "请文明发言，不发布违法、广告或侵权内容；我们按隐私政策保护您的个人信息。</p></div>")
                        : arg.equals("2") ? html("找回密码", forgotForm(""))
                        : arg.equals("3") ? html("积分规则", rules()) : null;
            case "forgot": {
                JsonObject u = api.userByMobile(p.getOrDefault("mobile", ""));
                String pw = p.getOrDefault("password", "");
                if (u == null || pw.isEmpty() || !api.useCode(p.getOrDefault("mobile", ""), p.getOrDefault("code", ""))) {
                    return html("找回密码", forgotForm("手机号、验证码或新密码不正确"));
                }
                u.addProperty("password", Api.md5(pw));
                return html("找回密码", "<p class=\"body\">密码已重置，请用新密码登录。</p><script>send({findSucceed:1,news_type:'',"
                        + "clickHead:{userid:''},clickAttent:{result:''}});</script>");
            }
            default:
                return null;
        }
    }

    private String[] html(String title, String body) {
        return new String[]{"text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>" + CSS + "</style><script>function send(o){window.imagelistner.openImage(JSON.stringify(o));}</script>"
                + "</head><body><div class=\"header\">" + esc(title) + "</div>" + body + "<div class=\"footer\">d1cm</div></body></html>"};
    }

    /** One row per item; a tap sends the item's payload to openImage. */
    private String list(JsonArray items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            JsonObject o = items.get(i).getAsJsonObject();
            String type = Api.str(o, "news_type");
            o.addProperty("comment", type.equals("1002") || type.equals("1006") ? 0 : 1);
            o.addProperty("findSucceed", 0);
            o.add("clickHead", Api.obj("userid", ""));
            o.add("clickAttent", Api.obj("result", ""));
            JsonArray imgs = o.getAsJsonArray("imagelist");
            String pic = imgs.size() > 0 ? Api.str(imgs.get(0).getAsJsonObject(), "img_url") : Api.str(o, "videoPic");
            sb.append("<div class=\"item\" onclick=\"openItem(").append(i).append(")\">")
                    .append(pic.isEmpty() ? "" : "<img src=\"" + esc(pic) + "\">")
                    .append("<div><b>").append(esc(Api.str(o, "title"))).append("</b><p>")
                    .append(esc(Api.str(o, "author_name").isEmpty() ? Api.str(o, "news_source") : Api.str(o, "author_name")))
                    .append(" · ").append(esc(Api.str(o, "issuedate"))).append(" · 浏览 ").append(Api.str(o, "scancount"))
                    .append(" · 评论 ").append(Api.str(o, "commentcount")).append("</p></div></div>");
        }
        return sb + "<script>var items=" + gson.toJson(items) + ";function openItem(i){send(items[i]);}</script>";
    }

    /** The item page: author (head opens the author, button follows), then text, pictures or video. */
    private String detail(JsonObject n, JsonObject viewer) {
        StringBuilder sb = new StringBuilder("<div class=\"body\"><h2>" + esc(Api.str(n, "title")) + "</h2><div class=\"meta\">");
        JsonObject a = api.user(Api.str(n, "author_id"));
        if (a != null) {
            String aid = Api.str(a, "userid");
            boolean following = viewer != null && Api.has(viewer.getAsJsonArray("follows"), aid);
            sb.append("<img class=\"head\" src=\"").append(esc(Api.str(a, "user_img"))).append("\" onclick=\"send({clickHead:{userid:'")
                    .append(aid).append("'},clickAttent:{result:''}})\"> ").append(esc(Api.str(a, "nickname")));
            if (viewer == null || !aid.equals(Api.str(viewer, "userid"))) {
                sb.append(" <button id=\"follow\" onclick=\"follow('").append(aid).append("')\">").append(following ? "已关注" : "关注")
                        .append("</button>");
            }
        } else {
            sb.append(esc(Api.str(n, "news_source")));
        }
        sb.append(" · ").append(esc(Api.str(n, "issuedate"))).append("</div>");
        if (n.has("contentlist")) {
            for (JsonElement e : n.getAsJsonArray("contentlist")) {
                JsonObject c = e.getAsJsonObject();
                String type = Api.str(c, "content_type"), url = Api.str(c, "url");
                sb.append(type.equals("1") ? "<p>" + esc(Api.str(c, "content")) + "</p>"
                        : url.isEmpty() ? "" : type.equals("2") ? "<img src=\"" + esc(url) + "\"><p>" + esc(Api.str(c, "img_descript")) + "</p>"
                        : "<video controls src=\"" + esc(url) + "\"></video>");
            }
        } else if (n.has("images")) {
            for (JsonElement e : n.getAsJsonArray("images")) {
                sb.append("<img src=\"").append(esc(Api.str(e.getAsJsonObject(), "img_url"))).append("\">")
                        .append(Api.str(e.getAsJsonObject(), "img_name"));
            }
        } else if (Api.str(n, "news_type").equals("1008")) {
            sb.append("<video controls src=\"").append(esc(Api.str(n, "video_url"))).append("\" poster=\"")
                    .append(esc(Api.str(n, "videoPic"))).append("\"></video>");
        } else {
            sb.append("<p>").append(esc(Api.str(n, "content"))).append("</p>");
            for (JsonElement e : n.getAsJsonArray("imagelist")) {
                sb.append("<img src=\"").append(esc(e.getAsString())).append("\">");
            }
        }
        return sb + "</div><script>function follow(aid){var u=new URLSearchParams(location.search).get('userid');"
                + "if(!u){send({clickHead:{userid:''},clickAttent:{result:0}});return;}"
                + "fetch('/page/follow?userid='+u+'&author_id='+aid).then(function(r){return r.json();})"
                + ".then(function(j){send({clickHead:{userid:''},clickAttent:{result:j.result}});});}</script>";
    }

    private String forgotForm(String error) {
        return "<form class=\"body\" method=\"post\" action=\"/page/forgot\"><p style=\"color:#d33\">" + esc(error) + "</p>"
                + "<input name=\"mobile\" placeholder=\"手机号\"><button type=\"button\" onclick=\"code()\">获取验证码</button>"
                + "<input name=\"code\" placeholder=\"验证码\"><input name=\"password\" type=\"password\" placeholder=\"新密码\">"
                + "<button type=\"submit\">重置密码</button></form><script>function code(){var m=document.forms[0].mobile.value;"
                + "fetch('/api/getCodeInfo',{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},"
                + "body:'fun=getCodeInfo&data='+encodeURIComponent(JSON.stringify({mobile:m,code_type:'2'}))});}</script>";
    }

    private String rules() {
        StringBuilder sb = new StringBuilder("<div class=\"body\"><p>以下行为可获得积分：</p><ul>");
        for (Map.Entry<String, JsonElement> e : server.db.getAsJsonObject("points").entrySet()) {
            JsonObject r = e.getValue().getAsJsonObject();
            sb.append("<li>").append(esc(Api.str(r, "score_desc"))).append("：+").append(Api.str(r, "score_num")).append(" 分</li>");
        }
        return sb + "</ul></div>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
