// Stands in for the app's backend server (R.string.basehttp = http://localhost:18765/api/): a small
// HTTP server on the JDK's com.sun.net.httpserver holding real state, seeded from /backend/data.json.
// POST /api/<fun> takes the form fields fun, ver, token, data (JSON of the params), vst, url-encoded or
// multipart with file parts, and answers JSON {statusCode, message, data}. Files it stores are served
// at /files/<name>, the web pages the app loads at /page/... (see Pages).
// Run by itself: java -cp <classes>:<gson.jar> stub.backend.BackendServer [port]
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer {
    public static final int PORT = 18765;
    private static BackendServer running;

    final String base;
    private final HttpServer http;
    private final Api api = new Api(this);
    private final Pages pages = new Pages(this, api);
    JsonObject db;
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();

    /** Starts the server on the port (or returns the one already running there in this JVM). */
    public static synchronized BackendServer start(int port) throws IOException {
        if (running != null && running.http.getAddress().getPort() == port) {
            return running;
        }
        running = new BackendServer(port);
        return running;
    }

    private BackendServer(int port) throws IOException {
        base = "http://localhost:" + port;
        reset();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/api/", this::onApi);
        http.createContext("/files/", this::onFile);
        http.createContext("/page/", this::onPage);
        http.start();
    }

    public void stop() {
        http.stop(0);
        synchronized (BackendServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** Reloads the seed data: every change made by calls is dropped. */
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            db = JsonParser.parseString(text.replace("http://localhost:" + PORT, base)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.clear();
        failures.clear();
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), png(e.getValue().getAsString()));
        }
    }

    /** The live state (users, codes, channels, news, comments, feedback, pushes, ...). */
    public synchronized JsonObject state() {
        return db;
    }

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String lastCode(String mobile) {
        JsonObject c = api.lastCode(mobile);
        return c == null ? null : c.get("code").getAsString();
    }

    /** The bytes of a stored file (by its name under /files/), or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** Test hook: the next n calls of fun fail as a broken server does (HTTP 500, nothing changed). */
    public synchronized void failNext(String fun, int n) {
        failures.put(fun, n);
    }

    public String baseUrl() {
        return base;
    }

    private synchronized void onApi(HttpExchange ex) throws IOException {
        Api.Req r = new Api.Req();
        readForm(ex, r.fields, r.files);
        String fun = ex.getRequestURI().getPath().substring("/api/".length());
        if (fun.isEmpty() && r.fields.containsKey("fun")) {
            fun = r.fields.get("fun");
        }
        int fail = failures.getOrDefault(fun, 0);
        if (fail > 0) {
            failures.put(fun, fail - 1);
            send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", api.call(fun, r).toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void onFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] b = files.get(name);
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                    : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            send(ex, 200, type, b);
        }
    }

    private synchronized void onPage(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        readForm(ex, params, new HashMap<>());
        String path = ex.getRequestURI().getPath().substring("/page/".length());
        String[] out = pages.page(path, params);
        if (out == null) {
            send(ex, 404, "text/html; charset=utf-8", "<h1>404</h1>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, out[0], out[1].getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string plus the body: url-encoded, or multipart/form-data (file parts go to files). */
    private static void readForm(HttpExchange ex, Map<String, String> fields, Map<String, Api.Upload> files) throws IOException {
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), fields);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            parseMultipart(body, boundary, fields, files);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> fields) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Api.Upload> files) {
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= b.length && b[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(b, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, next);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                files.put(name, new Api.Upload(filename, content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (b[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A small solid PNG: the seed pictures named in data.json "files" (name -> colour). */
    private static byte[] png(String color) {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("backend stand-in on " + s.base + "/api/  (pages " + s.base + "/page/, files " + s.base + "/files/)");
        Thread.currentThread().join();
    }
}
