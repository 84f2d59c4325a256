// Stand-in for the app's backend server, which can't be had here: the member's own account beyond the
// log-in (e-mail binding by a check mail, the IM token, the assistant's messages) and the image uploads
// (head image, refund and article images), which it keeps in memory and serves back.
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;

import static stub.server.BackendServer.BAD_INPUT;
import static stub.server.BackendServer.Request.str;

class AccountEndpoints {

    static final int BAD_EMAIL = 100200;
    static final int EMAIL_TAKEN = 100201;
    static final int BAD_IMAGE = 100202;

    /** The app's EmailCheckStatus; status is "unbind", "binding" (check mail sent) or "bind". */
    static class Email {
        String email;
        String status;
        String memberType;
        transient String token;
    }

    private final MemberEndpoints members;
    private final Map<String, Email> emails = new HashMap<>();
    private final Map<String, String> mailLinks = new ConcurrentHashMap<>();
    private final Map<String, String> imTokens = new HashMap<>();
    /** What each member typed to the assistant, oldest first. */
    private final Map<String, List<String>> messages = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    AccountEndpoints(MemberEndpoints members) {
        this.members = members;
    }

    void install(BackendServer server) {
        server.route("POST", "gateway/members/{member_id}/email/bind", this::bindEmail)
                .route("GET", "gateway/members/{member_id}/email", this::email)
                .route("GET", "gateway/members/{member_id}/im/token", this::imToken)
                .route("GET", "greetingMsg", this::greeting)
                .route("POST", "gateway/members/{member_id}/headimg", this::headImage)
                .route("POST", "gateway/members/upload/image", this::uploadImage);
        server.rawContext("/emailcheck/", this::checkMail);
        server.rawContext("/images/", this::image);
    }

    String lastMailLink(String email) {
        return mailLinks.get(email);
    }

    /**
     * POST {member_id}/email/bind, body EmailPostContent {memberId, email}: "sends" a check mail (prints
     * its link); the address is the member's, still to be checked, until that link is fetched.
     */
    private synchronized Object bindEmail(Request r) {
        String id = members.member(r.path("member_id")).id;
        String address = str(r.json(), "email");
        if (address == null || !address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(400, BAD_EMAIL, "邮箱格式有误");
        }
        for (Map.Entry<String, Email> e : emails.entrySet()) {
            if (!e.getKey().equals(id) && address.equalsIgnoreCase(e.getValue().email) && "bind".equals(e.getValue().status)) {
                throw new ApiError(409, EMAIL_TAKEN, "该邮箱已被绑定");
            }
        }
        Email email = new Email();
        email.email = address;
        email.status = "binding";
        email.token = UUID.randomUUID().toString().replace("-", "");
        emails.put(id, email);
        String link = r.baseUrl() + "emailcheck/" + email.token;
        mailLinks.put(address, link);
        System.out.println("Mail to " + address + ": " + link);
        return null;
    }

    /** /emailcheck/{token}: the check mail's link; marks its address as the member's, bound. */
    private void checkMail(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestURI().getPath().substring("/emailcheck/".length());
        boolean found = false;
        synchronized (this) {
            for (Email email : emails.values()) {
                if (token.equals(email.token) && "binding".equals(email.status)) {
                    email.status = "bind";
                    email.memberType = "1";
                    found = true;
                }
            }
        }
        byte[] page = (found ? "邮箱验证成功" : "链接已失效").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, page.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(page);
        }
    }

    /** GET {member_id}/email: the member's EmailCheckStatus. */
    private synchronized Object email(Request r) {
        Email email = emails.get(members.member(r.path("member_id")).id);
        if (email == null) {
            email = new Email();
            email.status = "unbind";
        }
        return email;
    }

    /** GET {member_id}/im/token: ImToken {imtoken}, the member's IM user signature, made once. */
    private synchronized Object imToken(Request r) {
        String id = members.member(r.path("member_id")).id;
        if (!imTokens.containsKey(id)) {
            imTokens.put(id, UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("imtoken", imTokens.get(id));
        return reply;
    }

    /** GET greetingMsg?From_Account&msgType: keeps the member's message to the assistant. */
    private synchronized Object greeting(Request r) {
        String id = members.member(r.query("From_Account")).id;
        String text = r.query("msgType");
        if (text == null) {
            throw new ApiError(400, BAD_INPUT, "缺少参数 msgType");
        }
        if (!messages.containsKey(id)) {
            messages.put(id, new ArrayList<String>());
        }
        messages.get(id).add(text);
        System.out.println("Assistant message from " + id + ": " + text);
        JsonObject reply = new JsonObject();
        reply.addProperty("memberId", id);
        return reply;
    }

    /** POST {member_id}/headimg, multipart part "image": UpLoadImageResponse {url}, the member's headImg now. */
    private Object headImage(Request r) {
        MemberEndpoints.Member m = members.member(r.path("member_id"));
        String url = store(r);
        synchronized (members) {
            m.headImg = url;
        }
        return uploaded(url);
    }

    /** POST upload/image, multipart part "image": UpLoadImageResponse {url}. */
    private Object uploadImage(Request r) {
        return uploaded(store(r));
    }

    private static JsonObject uploaded(String url) {
        JsonObject reply = new JsonObject();
        reply.addProperty("url", url);
        return reply;
    }

    /** Keeps the PNG or JPEG of the request's part "image" and answers the URL that serves it. */
    private String store(Request r) {
        byte[] image = part(r.bytes, "image");
        boolean png = image != null && image.length > 8 && (image[0] & 0xff) == 0x89 && image[1] == 'P';
        boolean jpeg = image != null && image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        if (!png && !jpeg) {
            throw new ApiError(400, BAD_IMAGE, "请上传PNG或JPEG图片");
        }
        String name = UUID.randomUUID().toString().replace("-", "") + (png ? ".png" : ".jpg");
        images.put(name, image);
        return r.baseUrl() + "images/" + name;
    }

    /** The content of the multipart body's part of that name, null when there is none. */
    static byte[] part(byte[] body, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("--") || text.indexOf("\r\n") < 0) {
            return null;
        }
        String delimiter = "\r\n" + text.substring(0, text.indexOf("\r\n"));
        for (int at = 0; (at = text.indexOf("\r\n", at)) >= 0; ) {
            int start = text.indexOf("\r\n\r\n", at);
            int end = text.indexOf(delimiter, at);
            if (start < 0 || end < 0) {
                return null;
            }
            if (start < end && text.substring(at, start).contains("name=\"" + name + "\"")) {
                byte[] content = new byte[end - start - 4];
                System.arraycopy(body, start + 4, content, 0, content.length);
                return content;
            }
            at = end + delimiter.length();
        }
        return null;
    }

    /** /images/{name}: an uploaded image. */
    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] image = images.get(path.substring(path.lastIndexOf('/') + 1));
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, image.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(image);
        }
    }
}
