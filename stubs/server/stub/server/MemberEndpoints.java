// Stand-in for the app's backend server, which can't be had here: the member endpoints (SMS and image
// codes, register, login, fast login, password reset, profile, interest tags, member info, logout, change
// of password and phone) with members and codes held in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;

import static stub.server.BackendServer.BAD_INPUT;
import static stub.server.BackendServer.Request.str;

class MemberEndpoints {

    static final int WRONG_PASSWORD = 100100;
    static final int UNKNOWN_MEMBER = 100101;
    static final int WRONG_CODE = 100102;
    static final int PHONE_TAKEN = 100103;
    static final int NOT_OWN_PHONE = 100104;
    static final int BAD_PHONE = 100105;
    static final int BAD_CODE_TYPE = 100106;
    static final int CODE_UNCHECKED = 100107;
    static final int NICKNAME_TAKEN = 100108;
    static final int UNKNOWN_TAG = 100109;
    static final int WRONG_IMAGE_CODE = 100111;
    /** The app's ConstantValues.IMAGE_CODE_LOGIN: the app then asks for the image code. */
    static final int IMAGE_CODE_NEEDED = 100110;
    /** The app's ConstantValues.CODE_LOST. */
    static final int CODE_LOST = 100071;

    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    static final int CODE_MAX_TRIES = 5;
    /** Failed logins of one phone and type after which the image code is asked for. */
    static final int FAILS_BEFORE_IMAGE_CODE = 3;

    /** Field names follow the app's PersonInfo getters; transient fields never leave the server. */
    static class Member {
        String id;
        String phonenum;
        String nickname;
        String gender;
        String birthday;
        String headImg;
        List<Tag> interested;
        transient String password;
    }

    /** The app's login.entity.Tag. */
    static class Tag {
        String tagId;
        String title;

        Tag(String tagId, String title) {
            this.tagId = tagId;
            this.title = title;
        }
    }

    private static class SmsCode {
        final String code;
        final long expiresAt;
        int tries;
        boolean checked;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Member> byId = new HashMap<>();
    private final Map<String, Member> byPhone = new HashMap<>();
    /** Key: phone + "|" + type. */
    private final Map<String, SmsCode> codes = new HashMap<>();
    private final Map<String, String> lastSent = new ConcurrentHashMap<>();
    /** Failed logins, key: phone + "|" + type (LOGIN or FAST_LOGIN). */
    private final Map<String, Integer> fails = new HashMap<>();
    /** Image codes, key: phone + "|" + type; the image is served under its token. */
    private final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    private final Map<String, String> imageTokens = new ConcurrentHashMap<>();
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    /** Visitor guids that the behaviour report handed out. */
    private final Map<String, Boolean> visitors = new ConcurrentHashMap<>();
    /** The last behaviour report of each guid: its params, with the beacons around it (area). */
    private final Map<String, JsonObject> behaviours = new ConcurrentHashMap<>();

    void install(BackendServer server) {
        server.route("GET", "gateway/members/verifysms", this::sendSms)
                .route("POST", "gateway/members/verifysms", this::checkSms)
                .route("POST", "gateway/members/register", this::register)
                .route("GET", "gateway/members/login", this::login)
                .route("GET", "gateway/members/{member_id}/", this::info)
                .route("GET", "gateway/members/{member_id}/logout", this::logout)
                .route("GET", "gateway/members/fastlogin", this::fastLogin)
                .route("GET", "gateway/members/verifyimgcode", this::sendImageCode)
                .route("POST", "gateway/members/verifyimgcode", this::checkImageCode)
                .route("PATCH", "gateway/members/resetpassword", this::resetPassword)
                .route("GET", "gateway/members/{member_id}/nicknameverify", this::nicknameVerify)
                .route("PATCH", "gateway/members/{member_id}/profile", this::profile)
                .route("PATCH", "gateway/members/{member_id}/changepassword", this::changePassword)
                .route("PATCH", "gateway/members/{member_id}/changephone", this::changePhone)
                .route("GET", "gateway/members/interesttags", this::interestTags)
                .route("POST", "gateway/members/{member_id}/interesttags", this::postInterestTags)
                .route("POST", "gateway/memberbehaviour", this::behaviour);
        server.rawContext("/imgcode/", this::image);
    }

    String lastSmsCode(String phone) {
        return lastSent.get(phone);
    }

    String imageCode(String phone, String type) {
        return imageCodes.get(phone + "|" + type);
    }

    synchronized void addTag(String tagId, String title) {
        tags.put(tagId, new Tag(tagId, title));
    }

    /** GET verifysms?phone&type&memberId: 6 random digits for that phone and type, printed. */
    private synchronized Object sendSms(Request r) {
        String phone = phone(r.query("phone"));
        String type = required(r.query("type"), "type");
        Member owner = byPhone.get(phone);
        switch (type) {
            case "REGISTER":
            case "CHANGE_PHONE_NEW":
                if (owner != null) {
                    throw new ApiError(409, PHONE_TAKEN, "该手机号已注册");
                }
                break;
            case "RESER_PASSWORD":
            case "LOGIN":
                if (owner == null) {
                    throw new ApiError(404, UNKNOWN_MEMBER, "该手机号未注册");
                }
                break;
            case "CHANGE_PHONE":
                if (!byId.containsKey(required(r.query("memberId"), "memberId"))) {
                    throw new ApiError(404, UNKNOWN_MEMBER, "用户不存在");
                }
                if (owner == null || !owner.id.equals(r.query("memberId"))) {
                    throw new ApiError(403, NOT_OWN_PHONE, "不是当前绑定的手机号");
                }
                break;
            case "FAST_LOGIN":
                break;
            default:
                throw new ApiError(400, BAD_CODE_TYPE, "未知的验证码类型 " + type);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, new SmsCode(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        lastSent.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return null;
    }

    /** POST verifysms, body CheckCode {phone, code, type}: answers the checked CheckCode. */
    private synchronized Object checkSms(Request r) {
        JsonObject body = r.json();
        String phone = phone(str(body, "phone"));
        String type = required(str(body, "type"), "type");
        String code = required(str(body, "code"), "code");
        verify(phone, type, code).checked = true;
        JsonObject reply = new JsonObject();
        reply.addProperty("phone", phone);
        reply.addProperty("code", code);
        reply.addProperty("type", type);
        return reply;
    }

    /**
     * POST register, body PersonForRegist {phone, password, verifyCode, verifyCodeType, imei,
     * nickname, gender, type}. The code in the body must be the one sent for that phone and type;
     * without one, a code already checked for them will do. The code is used up.
     */
    private synchronized Object register(Request r) {
        JsonObject body = r.json();
        String phone = phone(str(body, "phone"));
        String password = required(str(body, "password"), "password");
        String type = str(body, "verifyCodeType") == null ? "REGISTER" : str(body, "verifyCodeType");
        String code = str(body, "verifyCode");
        if (byPhone.containsKey(phone)) {
            throw new ApiError(409, PHONE_TAKEN, "该手机号已注册");
        }
        if (str(body, "nickname") != null && !nicknameFree(str(body, "nickname"), null)) {
            throw new ApiError(409, NICKNAME_TAKEN, "昵称已被使用");
        }
        if (code != null) {
            verify(phone, type, code);
        } else if (!live(phone, type).checked) {
            throw new ApiError(403, CODE_UNCHECKED, "验证码未校验");
        }
        codes.remove(phone + "|" + type);
        Member m = new Member();
        m.id = UUID.randomUUID().toString().replace("-", "");
        m.phonenum = phone;
        m.password = password;
        m.nickname = str(body, "nickname");
        m.gender = str(body, "gender");
        byId.put(m.id, m);
        byPhone.put(phone, m);
        return m;
    }

    /**
     * GET login?phone&password&verifyCode&sign&imei&from: by the MD5 password as registered, or
     * without one by an SMS code sent for type LOGIN.
     */
    private synchronized Object login(Request r) {
        String phone = phone(r.query("phone"));
        Member m = byPhone.get(phone);
        if (m == null) {
            throw new ApiError(404, UNKNOWN_MEMBER, "该手机号未注册");
        }
        String password = r.query("password");
        String code = r.query("verifyCode");
        imageCodeGate(phone, "LOGIN");
        if (password != null) {
            if (!password.equals(m.password)) {
                throw failed(phone, "LOGIN", new ApiError(401, WRONG_PASSWORD, "密码错误"));
            }
        } else if (code != null) {
            verify(phone, "LOGIN", code);
            codes.remove(phone + "|LOGIN");
        } else {
            throw new ApiError(400, BAD_INPUT, "缺少参数 password");
        }
        fails.remove(phone + "|LOGIN");
        return m;
    }

    /**
     * GET fastlogin?sign&phone&verifyCode&imei, by an SMS code sent for FAST_LOGIN: a member gets
     * {isRegistered "1", member}; an unknown phone gets {isRegistered "0"} and its code stays valid
     * for the register that completes the member.
     */
    private synchronized Object fastLogin(Request r) {
        String phone = phone(r.query("phone"));
        String code = required(r.query("verifyCode"), "verifyCode");
        imageCodeGate(phone, "FAST_LOGIN");
        SmsCode sent;
        try {
            sent = verify(phone, "FAST_LOGIN", code);
        } catch (ApiError e) {
            throw e.code == WRONG_CODE ? failed(phone, "FAST_LOGIN", e) : e;
        }
        fails.remove(phone + "|FAST_LOGIN");
        JsonObject reply = new JsonObject();
        Member m = byPhone.get(phone);
        if (m != null) {
            codes.remove(phone + "|FAST_LOGIN");
            reply.addProperty("isRegistered", "1");
            reply.add("member", BackendServer.GSON.toJsonTree(m));
        } else {
            sent.checked = true;
            reply.addProperty("isRegistered", "0");
            reply.addProperty("desc", "新用户，请完善个人信息");
        }
        return reply;
    }

    /** Once a phone failed FAILS_BEFORE_IMAGE_CODE times for a type, only an image code lets it on. */
    private void imageCodeGate(String phone, String type) {
        Integer n = fails.get(phone + "|" + type);
        if (n != null && n >= FAILS_BEFORE_IMAGE_CODE) {
            throw new ApiError(403, IMAGE_CODE_NEEDED, "请输入图形验证码");
        }
    }

    /** Counts a failed login; the failure that reaches the limit asks for the image code. */
    private ApiError failed(String phone, String type, ApiError e) {
        int n = fails.merge(phone + "|" + type, 1, Integer::sum);
        return n >= FAILS_BEFORE_IMAGE_CODE
                ? new ApiError(403, IMAGE_CODE_NEEDED, e.getMessage() + "，请输入图形验证码") : e;
    }

    /** GET verifyimgcode?phone&type: a new 4-digit code for them, as {code: the URL of its image}. */
    private synchronized Object sendImageCode(Request r) {
        String phone = phone(r.query("phone"));
        String type = required(r.query("type"), "type");
        String code = String.format("%04d", random.nextInt(10000));
        String token = UUID.randomUUID().toString().replace("-", "");
        String old = imageCodes.put(phone + "|" + type, code);
        imageTokens.values().remove(phone + "|" + type);
        imageTokens.put(token, phone + "|" + type);
        System.out.println("Image code for " + phone + " (" + type + "): " + code + (old != null ? ", replaces " + old : ""));
        JsonObject reply = new JsonObject();
        reply.addProperty("code", r.baseUrl() + "imgcode/" + token + ".png");
        return reply;
    }

    /** POST verifyimgcode {phone, code, type}: the right code clears the failures of that phone and type. */
    private synchronized Object checkImageCode(Request r) {
        JsonObject body = r.json();
        String key = phone(str(body, "phone")) + "|" + required(str(body, "type"), "type");
        String code = required(str(body, "code"), "code");
        String expected = imageCodes.get(key);
        if (expected == null) {
            throw new ApiError(403, CODE_LOST, "验证码已失效，请重新获取");
        }
        imageCodes.remove(key);
        imageTokens.values().remove(key);
        if (!expected.equals(code)) {
            throw new ApiError(403, WRONG_IMAGE_CODE, "图形验证码错误");
        }
        fails.remove(key);
        return null;
    }

    /** /imgcode/{token}.png: the code drawn as a PNG, digit by digit in 3x5 blocks. */
    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = imageTokens.get(path.substring(path.lastIndexOf('/') + 1).replace(".png", ""));
        String code = key == null ? null : imageCodes.get(key);
        if (code == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(draw(code), "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream os = exchange.getResponseBody()) {
            png.writeTo(os);
        }
    }

    /** Rows of a 3x5 digit font, one bit a cell, high bit on the left. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    static BufferedImage draw(String code) {
        int cell = 6;
        BufferedImage img = new BufferedImage((code.length() * 4 + 1) * cell, 7 * cell, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new java.awt.Color(0x33, 0x33, 0x99));
        for (int i = 0; i < code.length(); i++) {
            int[] rows = DIGITS[code.charAt(i) - '0'];
            for (int y = 0; y < 5; y++) {
                for (int x = 0; x < 3; x++) {
                    if ((rows[y] >> (2 - x) & 1) != 0) {
                        g.fillRect((1 + i * 4 + x) * cell, (1 + y) * cell, cell, cell);
                    }
                }
            }
        }
        g.dispose();
        return img;
    }

    /** PATCH resetpassword {phone, code, newPassword}: by an SMS code sent for RESER_PASSWORD. */
    private synchronized Object resetPassword(Request r) {
        JsonObject body = r.json();
        String phone = phone(str(body, "phone"));
        String password = required(str(body, "newPassword"), "newPassword");
        Member m = byPhone.get(phone);
        if (m == null) {
            throw new ApiError(404, UNKNOWN_MEMBER, "该手机号未注册");
        }
        verify(phone, "RESER_PASSWORD", required(str(body, "code"), "code"));
        codes.remove(phone + "|RESER_PASSWORD");
        m.password = password;
        fails.remove(phone + "|LOGIN");
        return null;
    }

    /**
     * GET {member_id}/nicknameverify?nickname: free unless another member has it; a taken one comes
     * with free suggestions. The id may be a visitor's guid (a member being made).
     */
    private synchronized Object nicknameVerify(Request r) {
        String nickname = required(r.query("nickname"), "nickname");
        JsonObject reply = new JsonObject();
        reply.addProperty("nickname", nickname);
        boolean free = nicknameFree(nickname, r.path("member_id"));
        reply.addProperty("verifyResult", free);
        reply.addProperty("verifyResultMsg", free ? "昵称可用" : "昵称已被使用");
        JsonArray suggest = new JsonArray();
        for (int n = 1; !free && suggest.size() < 3; n++) {
            if (nicknameFree(nickname + n, null)) {
                suggest.add(nickname + n);
            }
        }
        reply.add("suggest", suggest);
        return reply;
    }

    private boolean nicknameFree(String nickname, String memberId) {
        for (Member m : byId.values()) {
            if (nickname.equals(m.nickname) && !m.id.equals(memberId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * PATCH {member_id}/profile, body PersonInfo: sets the given nickname, gender, birthday, headImg
     * and password (SetPswActivity's MD5).
     */
    private synchronized Object profile(Request r) {
        Member m = member(r.path("member_id"));
        JsonObject body = r.json();
        String nickname = str(body, "nickname");
        if (nickname != null && !nicknameFree(nickname, m.id)) {
            throw new ApiError(409, NICKNAME_TAKEN, "昵称已被使用");
        }
        m.nickname = nickname != null ? nickname : m.nickname;
        m.gender = str(body, "gender") != null ? str(body, "gender") : m.gender;
        m.birthday = str(body, "birthday") != null ? str(body, "birthday") : m.birthday;
        m.headImg = str(body, "headImg") != null ? str(body, "headImg") : m.headImg;
        m.password = str(body, "password") != null ? str(body, "password") : m.password;
        return null;
    }

    /** PATCH {member_id}/changepassword, body ChangePsw {oldPassword, newPassword}, both MD5. */
    private synchronized Object changePassword(Request r) {
        Member m = member(r.path("member_id"));
        JsonObject body = r.json();
        if (!required(str(body, "oldPassword"), "oldPassword").equals(m.password)) {
            throw new ApiError(403, WRONG_PASSWORD, "原密码错误");
        }
        m.password = required(str(body, "newPassword"), "newPassword");
        return null;
    }

    /**
     * PATCH {member_id}/changephone, body ChangePhone {oldPhone, newPhone, verifyCode}: the old
     * phone is the member's and its CHANGE_PHONE code was checked; verifyCode is the
     * CHANGE_PHONE_NEW code sent to the new one, which no member has. Both codes are used up.
     */
    private synchronized Object changePhone(Request r) {
        Member m = member(r.path("member_id"));
        JsonObject body = r.json();
        String oldPhone = phone(str(body, "oldPhone"));
        String newPhone = phone(str(body, "newPhone"));
        if (!oldPhone.equals(m.phonenum)) {
            throw new ApiError(403, NOT_OWN_PHONE, "不是当前绑定的手机号");
        }
        if (byPhone.containsKey(newPhone)) {
            throw new ApiError(409, PHONE_TAKEN, "该手机号已注册");
        }
        if (!live(oldPhone, "CHANGE_PHONE").checked) {
            throw new ApiError(403, CODE_UNCHECKED, "验证码未校验");
        }
        verify(newPhone, "CHANGE_PHONE_NEW", str(body, "verifyCode"));
        codes.remove(oldPhone + "|CHANGE_PHONE");
        codes.remove(newPhone + "|CHANGE_PHONE_NEW");
        byPhone.remove(oldPhone);
        byPhone.put(newPhone, m);
        m.phonenum = newPhone;
        return null;
    }

    /** GET interesttags: {tags: [{tagId, title}]}, the tags a member can pick. */
    private synchronized Object interestTags(Request r) {
        JsonObject reply = new JsonObject();
        reply.add("tags", BackendServer.GSON.toJsonTree(new ArrayList<>(tags.values())));
        return reply;
    }

    /** POST {member_id}/interesttags, body PersonInfo: its "interested" tags become the member's. */
    private synchronized Object postInterestTags(Request r) {
        Member m = member(r.path("member_id"));
        JsonElement sent = r.json().get("interested");
        List<Tag> picked = new ArrayList<>();
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                Tag tag = e.isJsonObject() ? tags.get(str(e.getAsJsonObject(), "tagId")) : null;
                if (tag == null) {
                    throw new ApiError(400, UNKNOWN_TAG, "未知的兴趣标签 " + e);
                }
                picked.add(tag);
            }
        }
        m.interested = picked;
        return null;
    }

    /**
     * POST memberbehaviour {params: Params as JSON text}: answers the params with the guid that the
     * device is to use: the one sent when it is a member's or a visitor's known here, else a new one.
     */
    private Object behaviour(Request r) {
        String text = required(str(r.json(), "params"), "params");
        JsonObject params = Request.object(text, "params 不是JSON对象");
        String guid = str(params, "guid");
        synchronized (this) {
            if (guid == null || !(byId.containsKey(guid) || visitors.containsKey(guid))) {
                guid = UUID.randomUUID().toString().replace("-", "");
                visitors.put(guid, true);
            }
        }
        params.addProperty("guid", guid);
        behaviours.put(guid, params);
        return params;
    }

    /** GET {member_id}/?sign: the member's PersonInfo. */
    private synchronized Object info(Request r) {
        return member(r.path("member_id"));
    }

    /** GET {member_id}/logout: a fresh visitor Guid {guid} for the logged-out device. */
    private synchronized Object logout(Request r) {
        member(r.path("member_id"));
        JsonObject guid = new JsonObject();
        guid.addProperty("guid", UUID.randomUUID().toString().replace("-", ""));
        visitors.put(guid.get("guid").getAsString(), true);
        return guid;
    }

    JsonObject behaviour(String guid) {
        return behaviours.get(guid);
    }

    Member member(String id) {
        Member m = byId.get(id);
        if (m == null) {
            throw new ApiError(404, UNKNOWN_MEMBER, "用户不存在");
        }
        return m;
    }

    /** The unexpired code for phone and type, or CODE_LOST. */
    private SmsCode live(String phone, String type) {
        SmsCode sent = codes.get(phone + "|" + type);
        if (sent == null || System.currentTimeMillis() > sent.expiresAt) {
            codes.remove(phone + "|" + type);
            throw new ApiError(403, CODE_LOST, "验证码已失效，请重新获取");
        }
        return sent;
    }

    /** Compares code with the one sent; after CODE_MAX_TRIES wrong tries the code is dropped. */
    private SmsCode verify(String phone, String type, String code) {
        SmsCode sent = live(phone, type);
        if (!sent.code.equals(code)) {
            if (++sent.tries >= CODE_MAX_TRIES) {
                codes.remove(phone + "|" + type);
            }
            throw new ApiError(403, WRONG_CODE, "验证码错误");
        }
        return sent;
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}|\\d{8}")) {
            throw new ApiError(400, BAD_PHONE, "手机号码有误");
        }
        return phone;
    }

    private static String required(String value, String name) {
        if (value == null) {
            throw new ApiError(400, BAD_INPUT, "缺少参数 " + name);
        }
        return value;
    }
}
