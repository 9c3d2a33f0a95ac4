// Stand-in for the app's server (which can't be had): written from the app's calls, state seeded from seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String OK = "0000", NO_LOGIN = "1001", BAD = "1002", DENIED = "1003", WRONG_CODE = "1004",
            NOT_FOUND = "1005";

    interface Endpoint {
        Object call(Req r) throws Fail;
    }

    static class Fail extends Exception {
        final String code;

        Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** One request: its parameters (query, form or multipart), the uploaded file and the state. */
    static class Req {
        Data.State state;
        Map<String, String> p = new HashMap<>();
        byte[] file;
        String base;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Data.User user() throws Fail {
            String key = s("key");
            if (key.isEmpty()) {
                throw new Fail(NO_LOGIN, "请先登录");
            }
            String id = state.keys.get(key);
            Data.User u = id == null ? null : Backend.user(state, id);
            if (u == null) {
                throw new Fail(NO_LOGIN, "登录已失效，请重新登录");
            }
            return u;
        }

        /** Full URL of a picture: a seed name is served under /img/, a stored path as it is. */
        String img(String name) {
            if (name == null || name.isEmpty()) {
                name = state.defaultImage;
            }
            if (name == null || name.startsWith("http")) {
                return name;
            }
            return base + (name.startsWith("/") ? name : "/img/" + name);
        }
    }

    public final Data.State state;
    private final HttpServer server;
    private final Map<String, Endpoint> routes = new HashMap<>();

    private Backend(Data.State state, int port) throws IOException {
        this.state = state;
        Catalog.register(routes);
        Account.register(routes);
        Orders.register(routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(loadSeed(), port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("[backend] listening on " + b.url());
    }

    /** The seed: the setting backend.seed (a file), else backend/seed.json on the class path, else stubs/backend/seed.json. */
    static Data.State loadSeed() throws IOException {
        String prop = System.getProperty("backend.seed");
        InputStream in = prop != null ? Files.newInputStream(Paths.get(prop)) : Backend.class.getResourceAsStream("seed.json");
        if (in == null) {
            Path p = Paths.get("stubs/backend/seed.json");
            in = Files.newInputStream(Files.exists(p) ? p : Paths.get("../stubs/backend/seed.json"));
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, Data.State.class);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            synchronized (state) {
                String path = ex.getRequestURI().getPath();
                Req r = new Req();
                r.state = state;
                String host = ex.getRequestHeaders().getFirst("Host");
                r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
                if (path.startsWith("/img/")) {
                    send(ex, 200, "image/png", picture(path));
                } else if (path.startsWith("/avatar/") && state.files.containsKey(path)) {
                    send(ex, 200, "image/jpeg", state.files.get(path));
                } else if (path.startsWith("/download/")) {
                    send(ex, 200, "application/vnd.android.package-archive",
                            state.version.file.getBytes(StandardCharsets.UTF_8));
                } else if (path.endsWith(".html")) {
                    String title = state.pages.get(path.substring(path.lastIndexOf('/') + 1));
                    if (title == null) {
                        send(ex, 404, "text/plain", new byte[0]);
                    } else {
                        send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + title
                                + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                    }
                } else {
                    Endpoint e = routes.get(path.substring(path.lastIndexOf('/') + 1));
                    Map<String, Object> env = new LinkedHashMap<>();
                    if (e == null) {
                        env.put("msg", m("code", "404", "desc", "没有这个接口: " + path));
                        send(ex, 404, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    String scheme = ex.getRequestHeaders().getFirst("X-Forwarded-Proto");
                    state.calls.add(ex.getRequestMethod() + " " + (scheme != null ? scheme : "http") + " " + ex.getRequestURI());
                    readParams(ex, r);
                    try {
                        Object content = e.call(r);
                        env.put("msg", m("code", OK, "desc", "成功"));
                        env.put("content", content);
                    } catch (Fail f) {
                        env.put("msg", m("code", f.code, "desc", f.getMessage()));
                    }
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static void readParams(HttpExchange ex, Req r) throws IOException {
        addForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!bm.find()) {
                return;
            }
            // ISO-8859-1 keeps one char per byte, so a file part comes back byte for byte.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(bm.group(1)))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
                if (!nm.find()) {
                    continue;
                }
                String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                if (part.substring(0, head).contains("filename=")) {
                    if (nm.group(1).equals("file")) {
                        r.file = value.getBytes(StandardCharsets.ISO_8859_1);
                    }
                } else {
                    r.p.put(nm.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (body.length > 0) {
            addForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    private static void addForm(String form, Map<String, String> p) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A plain square in a colour taken from the picture's name. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = (path.hashCode() & 0xffffff) | 0x404040;
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers shared by the endpoints ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static Fail fail(String code, String desc) {
        return new Fail(code, desc);
    }

    static Data.User user(Data.State s, String customersId) {
        for (Data.User u : s.users) {
            if (u.customersId.equals(customersId)) {
                return u;
            }
        }
        return null;
    }

    static Data.User userByPhone(Data.State s, String phone) {
        for (Data.User u : s.users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    static Data.Model model(Data.State s, int id) {
        for (Data.Model m : s.models) {
            if (m.modelsId == id) {
                return m;
            }
        }
        return null;
    }

    static Data.City city(Data.State s, int id) {
        for (Data.City c : s.cities) {
            if (c.cityId == id) {
                return c;
            }
        }
        return null;
    }

    static String userTypeName(int type) {
        return type == 2 ? "代理商" : type == 3 ? "工程师" : "普通用户";
    }
}
