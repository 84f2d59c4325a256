// Stand-in for the app's backend server, which can't be had here: the version endpoints (check and
// latest) and the download of the version's package, with the latest version held in memory.
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import stub.server.BackendServer.Request;

class VersionEndpoints {

    private static final int PACKAGE_SIZE = 64 * 1024;

    private volatile String versionName = "1.0";
    private volatile String updateDesc = "";
    private volatile boolean force;

    void install(BackendServer server) {
        server.route("GET", "gateway/version/check", this::check)
                .route("GET", "gateway/version/latest", this::latest);
        server.rawContext("/download/", this::download);
    }

    void setLatest(String versionName, String updateDesc, boolean force) {
        this.versionName = versionName;
        this.updateDesc = updateDesc;
        this.force = force;
    }

    private JsonObject latest(Request request) {
        JsonObject info = new JsonObject();
        info.addProperty("versionName", versionName);
        info.addProperty("updateDesc", updateDesc);
        info.addProperty("downloadUrl", request.baseUrl() + "download/welrolio-" + versionName + ".apk");
        return info;
    }

    /** updateFlag when the latest version is newer than the one sent; strategy "0" forces the update. */
    private JsonObject check(Request request) {
        String current = request.query("versionName");
        JsonObject reply = new JsonObject();
        reply.addProperty("updateFlag", current == null || compare(versionName, current) > 0);
        reply.addProperty("updateStrategy", force ? "0" : "1");
        reply.add("latestVersion", latest(request));
        return reply;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The package of the latest version: its name repeated to a fixed size; a Range header is honoured. */
    private void download(HttpExchange exchange) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        String expected = "/download/welrolio-" + versionName + ".apk";
        if (!exchange.getRequestURI().getPath().equals(expected)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] seed = ("welrolio " + versionName + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[PACKAGE_SIZE];
        for (int i = 0; i < body.length; i++) {
            body[i] = seed[i % seed.length];
        }
        int start = 0;
        int end = body.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", 2);
            start = Integer.parseInt(bounds[0].trim());
            if (bounds.length > 1 && !bounds[1].trim().isEmpty()) {
                end = Math.min(end, Integer.parseInt(bounds[1].trim()));
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean partial = range != null;
        if (partial) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(end - start + 1));
            exchange.sendResponseHeaders(partial ? 206 : 200, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(partial ? 206 : 200, end - start + 1);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body, start, end - start + 1);
        }
    }
}
