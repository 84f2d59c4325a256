// Stand-in for the app's backend server, which can't be had here: each member's delivery addresses,
// held in memory.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;

import static stub.server.BackendServer.BAD_INPUT;
import static stub.server.BackendServer.Request.str;

class AddressEndpoints {

    static final int UNKNOWN_ADDRESS = 100250;

    /** Types an address may have and their names; an address sent without a type is "other". */
    static final String[][] TYPES = {{"home", "家"}, {"company", "公司"}, {"school", "学校"}, {"other", "其他"}};

    /** The app's AddressItem; isDefault is "true" for one address of the member at most. */
    static class Address {
        String id;
        String type;
        String typeName;
        String title;
        String contact;
        String phone;
        String location;
        String address;
        String isDefault;
    }

    private final MemberEndpoints members;
    private final Map<String, List<Address>> addresses = new HashMap<>();

    AddressEndpoints(MemberEndpoints members) {
        this.members = members;
    }

    void install(BackendServer server) {
        server.route("GET", "gateway/members/{member_id}/addresses", this::list)
                .route("POST", "gateway/members/{member_id}/addresses", this::add)
                .route("PATCH", "gateway/members/{member_id}/addresses/{address_id}", this::patch)
                .route("DELETE", "gateway/members/{member_id}/addresses/{address_id}", this::delete);
    }

    /** GET {member_id}/addresses: AddressBean {addresses}, oldest first. */
    private synchronized Object list(Request r) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("addresses", own(r));
        return reply;
    }

    /** POST {member_id}/addresses, body AddressItem: a new address; the member's first is the default. */
    private synchronized Object add(Request r) {
        List<Address> own = own(r);
        Address a = new Address();
        a.id = UUID.randomUUID().toString().replace("-", "");
        a.isDefault = own.isEmpty() ? "true" : "false";
        set(a, r.json());
        for (String field : new String[]{a.contact, a.phone, a.location, a.address}) {
            if (field == null) {
                throw new ApiError(400, BAD_INPUT, "联系人、手机号和地址都不能为空");
            }
        }
        own.add(a);
        return null;
    }

    /** PATCH {member_id}/addresses/{address_id}, body AddressItem: sets the fields sent. */
    private synchronized Object patch(Request r) {
        List<Address> own = own(r);
        Address a = find(own, r.path("address_id"));
        JsonObject body = r.json();
        set(a, body);
        if ("true".equals(str(body, "isDefault"))) {
            for (Address other : own) {
                other.isDefault = other == a ? "true" : "false";
            }
        }
        return null;
    }

    /** DELETE {member_id}/addresses/{address_id}. */
    private synchronized Object delete(Request r) {
        List<Address> own = own(r);
        own.remove(find(own, r.path("address_id")));
        return null;
    }

    private static void set(Address a, JsonObject body) {
        a.contact = str(body, "contact") != null ? str(body, "contact") : a.contact;
        a.phone = str(body, "phone") != null ? str(body, "phone") : a.phone;
        a.location = str(body, "location") != null ? str(body, "location") : a.location;
        a.address = str(body, "address") != null ? str(body, "address") : a.address;
        a.title = str(body, "title") != null ? str(body, "title") : a.title;
        String type = str(body, "type") != null ? str(body, "type") : a.type == null ? "other" : a.type;
        a.type = null;
        for (String[] known : TYPES) {
            if (known[0].equals(type)) {
                a.type = known[0];
                a.typeName = known[1];
            }
        }
        if (a.type == null) {
            throw new ApiError(400, BAD_INPUT, "未知的地址类型 " + type);
        }
    }

    private static Address find(List<Address> own, String id) {
        for (Address a : own) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new ApiError(404, UNKNOWN_ADDRESS, "地址不存在");
    }

    private List<Address> own(Request r) {
        String id = members.member(r.path("member_id")).id;
        if (!addresses.containsKey(id)) {
            addresses.put(id, new ArrayList<Address>());
        }
        return addresses.get(id);
    }
}
