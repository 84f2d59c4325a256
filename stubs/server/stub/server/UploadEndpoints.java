// Stand-in for the app's backend server, which can't be had here: the image upload (a multipart
// request whose part "image" holds the file), kept in memory and served back at the address that
// the upload answers with.
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stub.server.BackendServer.GSON;

class UploadEndpoints {

    static final int NO_IMAGE = 100220;

    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    void install(BackendServer server) {
        // HttpUrls names the path with a trailing space, which reaches the server as "image%20".
        server.rawContext("/gateway/members/upload/", this::upload);
        server.rawContext("/uploads/", this::image);
    }

    /** POST gateway/members/upload/image: UpLoadImageResponse {url} of the image kept. */
    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] image = type != null && type.contains("boundary=") && "POST".equals(exchange.getRequestMethod())
                ? part(body, type.substring(type.indexOf("boundary=") + 9)) : null;
        JsonObject reply;
        int status;
        if (image == null || image.length == 0) {
            status = 400;
            reply = BackendServer.error(NO_IMAGE, "没有收到图片");
        } else {
            String id = UUID.randomUUID().toString().replace("-", "");
            images.put(id, image);
            status = 200;
            reply = new JsonObject();
            reply.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/uploads/" + id + ".jpg");
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** /uploads/ID.jpg: the image uploaded. */
    private void image(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/uploads/".length());
        byte[] image = images.get(file.replace(".jpg", ""));
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, 200, "image/jpeg", image);
    }

    /** The content of the part named "image" of a multipart body, or null. */
    private static byte[] part(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"image\"")) {
                String content = part.substring(headersEnd + 4);
                content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
