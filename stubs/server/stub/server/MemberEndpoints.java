// Stand-in for the app's backend server, which can't be had here: the member endpoints (SMS codes,
// register, login, member info, logout) with members and codes held in memory.
package stub.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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
    /** The app's ConstantValues.CODE_LOST. */
    static final int CODE_LOST = 100071;

    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    static final int CODE_MAX_TRIES = 5;

    /** Field names follow the app's PersonInfo getters; transient fields never leave the server. */
    static class Member {
        String id;
        String phonenum;
        String nickname;
        String gender;
        String birthday;
        String headImg;
        transient String password;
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

    void install(BackendServer server) {
        server.route("GET", "gateway/members/verifysms", this::sendSms)
                .route("POST", "gateway/members/verifysms", this::checkSms)
                .route("POST", "gateway/members/register", this::register)
                .route("GET", "gateway/members/login", this::login)
                .route("GET", "gateway/members/{member_id}/", this::info)
                .route("GET", "gateway/members/{member_id}/logout", this::logout);
    }

    String lastSmsCode(String phone) {
        return lastSent.get(phone);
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
        if (password != null) {
            if (!password.equals(m.password)) {
                throw new ApiError(401, WRONG_PASSWORD, "密码错误");
            }
        } else if (code != null) {
            verify(phone, "LOGIN", code);
            codes.remove(phone + "|LOGIN");
        } else {
            throw new ApiError(400, BAD_INPUT, "缺少参数 password");
        }
        return m;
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
        return guid;
    }

    private Member member(String id) {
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
