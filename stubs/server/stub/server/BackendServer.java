// Stand-in for the app's backend server, which can't be had here: an in-memory HTTP server on
// localhost that answers the app's HttpUrls endpoints in the reply form SmartCall reads.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes each request through a table of (method, path template, handler). A handler returns the
 * entity to send as the whole 200 body (null means {}), or throws {@link ApiError} for a 4xx reply
 * with body {"code": int, "message": text}.
 */
public class BackendServer {

    static final int BAD_INPUT = 100001;
    static final int BAD_JSON = 100002;
    static final int NO_ENDPOINT = 100004;
    static final int BAD_METHOD = 100005;
    static final int INTERNAL = 100500;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public interface Handler {
        Object handle(Request request);
    }

    /** A refused request: HTTP status plus the server's own error code. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        final int status;
        final int code;

        public ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public static class Request {
        final Map<String, String> pathParams;
        final Map<String, String> query;
        final String body;
        /** The body as sent, for multipart uploads. */
        final byte[] bytes;
        final String baseUrl;
        final String guid;

        Request(Map<String, String> pathParams, Map<String, String> query, byte[] bytes, String baseUrl, String guid) {
            this.pathParams = pathParams;
            this.query = query;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.baseUrl = baseUrl;
            this.guid = guid;
        }

        /** The address the request was sent to, e.g. "http://127.0.0.1:8080/". */
        public String baseUrl() {
            return baseUrl;
        }

        /** The "guid" header that HttpFactory sends: the member's id, or the device's visitor guid; "" without one. */
        public String guid() {
            return guid == null ? "" : guid;
        }

        public String path(String name) {
            return pathParams.get(name);
        }

        /** Query parameter, null when absent or empty (Retrofit drops null @Query values). */
        public String query(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        public JsonObject json() {
            return object(body, "请求内容不是JSON对象");
        }

        /** The JSON object that the text holds; anything else is refused with the message. */
        public static JsonObject object(String text, String message) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (JsonSyntaxException ignored) {
                // answered below
            }
            throw new ApiError(400, BAD_JSON, message);
        }

        /** String member of a JSON body, null when absent, null or empty. */
        public static String str(JsonObject o, String name) {
            JsonElement e = o.get(name);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return v.isEmpty() ? null : v;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    final MemberEndpoints members = new MemberEndpoints();
    private final VersionEndpoints versions = new VersionEndpoints();
    private final FineEndpoints fine = new FineEndpoints("yxIndex");
    private final FineEndpoints mall = new FineEndpoints("yxMall");
    private final ReportEndpoints reports = new ReportEndpoints(members);
    private final LocationEndpoints locations = new LocationEndpoints();
    private final AccountEndpoints accounts = new AccountEndpoints(members);
    final OrderEndpoints orders = new OrderEndpoints(members);
    final SceneEndpoints scenes = new SceneEndpoints(members);
    final ContentEndpoints contents = new ContentEndpoints(scenes, members);
    private final ServantEndpoints servants = new ServantEndpoints(scenes);
    private final NewsEndpoints news = new NewsEndpoints();

    private BackendServer(HttpServer server) {
        this.server = server;
        members.install(this);
        versions.install(this);
        new CreditEndpoints(members).install(this);
        new MallEndpoints(members, orders).install(this);
        fine.install(this);
        reports.install(this);
        new PageEndpoints().install(this);
        Seed.interestTags(members);
        Seed.fine(fine);
        Seed.reportReasons(reports);
        locations.install(this);
        Seed.places(locations);
        accounts.install(this);
        new AddressEndpoints(members).install(this);
        orders.install(this);
        Seed.orders(orders);
        Seed.refundReasons(orders);
        Seed.expresses(orders);
        new PayEndpoints(members, orders).install(this);
        mall.install(this);
        Seed.mall(mall);
        scenes.install(this);
        contents.install(this);
        Seed.scenes(scenes);
        Seed.contents(contents);
        PlaceEndpoints places = new PlaceEndpoints(scenes, members);
        places.install(this);
        Seed.scenePlaces(places);
        servants.install(this);
        Seed.servantCategories(servants);
        news.install(this);
        Seed.news(news);
        SceneAccountEndpoints sceneAccounts = new SceneAccountEndpoints(members, scenes, contents);
        sceneAccounts.install(this);
        new PublishEndpoints(members, contents, sceneAccounts).install(this);
        Seed.sceneAccountChoices(sceneAccounts);
        server.createContext("/", this::dispatch);
    }

    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            BackendServer backend = new BackendServer(http);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The params of the guid's last behaviour report as JSON text, or null. */
    public String behaviour(String guid) {
        JsonObject params = members.behaviour(guid);
        return params == null ? null : params.toString();
    }

    public String lastSmsCode(String phone) {
        return members.lastSmsCode(phone);
    }

    /** The image code last drawn for the phone and code type (LOGIN, FAST_LOGIN). */
    public String imageCode(String phone, String type) {
        return members.imageCode(phone, type);
    }

    /** The link of the check mail last "sent" to the address. */
    public String lastMailLink(String email) {
        return accounts.lastMailLink(email);
    }

    /** The reports that the member sent, oldest first, each as "targetType targetId: reason". */
    public List<String> reports(String memberId) {
        return reports.reports(memberId);
    }

    /** The version that the version check offers and the download serves; "1.0" at start. */
    public void setLatestVersion(String versionName, String updateDesc, boolean force) {
        versions.setLatest(versionName, updateDesc, force);
    }

    /** Serves paths under the prefix with a handler of its own, outside the JSON reply form. */
    void rawContext(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    /**
     * Adds an endpoint. The template is the HttpUrls path, "{name}" segments bind path params; a
     * trailing slash is ignored. Where several templates match, the one with fewest params wins.
     */
    public BackendServer route(String method, String template, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        for (String segment : trimSlashes(template).split("/")) {
            if (regex.length() > 0) {
                regex.append('/');
            }
            if (segment.startsWith("{") && segment.endsWith("}")) {
                names.add(segment.substring(1, segment.length() - 1));
                regex.append("([^/]*)");
            } else {
                regex.append(Pattern.quote(segment));
            }
        }
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
        return this;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getProtocol());
        System.out.flush();
        int status;
        Object reply;
        try {
            reply = answer(exchange);
            status = 200;
        } catch (ApiError e) {
            status = e.status;
            reply = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = error(INTERNAL, String.valueOf(e));
        }
        String json = reply == null ? "{}" : GSON.toJson(reply);
        if (status != 200) {
            System.out.println("  -> " + status + " " + json);
            System.out.flush();
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = trimSlashes(exchange.getRequestURI().getRawPath());
        Route best = null;
        Matcher bestMatch = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(method) && (best == null || route.names.size() < best.names.size())) {
                best = route;
                bestMatch = m;
            }
        }
        if (best == null) {
            throw pathKnown ? new ApiError(405, BAD_METHOD, "不支持的请求方法 " + method)
                    : new ApiError(404, NO_ENDPOINT, "没有这个接口 " + path);
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < best.names.size(); i++) {
            params.put(best.names.get(i), decode(bestMatch.group(i + 1)));
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Request request = new Request(params, parseQuery(exchange.getRequestURI().getRawQuery()),
                readBody(exchange.getRequestBody()), "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/",
                exchange.getRequestHeaders().getFirst("guid"));
        return best.handler.handle(request);
    }

    static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String trimSlashes(String path) {
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (end > start && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(start, end);
    }

    private static Map<String, String> parseQuery(String raw) {
        if (raw == null || raw.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> query = new HashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            query.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiError(400, BAD_INPUT, "无法解析的参数 " + s);
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Arguments: port (default 8080), then optionally the latest version name and "force". */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = start(port);
        if (args.length > 1 && !args[1].isEmpty()) {
            backend.setLatestVersion(args[1], "", args.length > 2 && "force".equals(args[2]));
            System.out.println("Latest version: " + args[1]);
        }
        System.out.println("Backend stand-in listening on " + backend.baseUrl());
        System.out.flush();
    }
}
