// Stand-in for the app's backend server, which can't be had here: the shop's sign-in (startShop),
// one shop token for each member, held in memory.
package stub.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stub.server.BackendServer.Request;

class MallEndpoints {

    /** The app's StartShop. */
    static class StartShop {
        String token;
        String memberId;
    }

    private final MemberEndpoints members;
    /** Shop token by member id. */
    private final Map<String, String> tokens = new HashMap<>();

    MallEndpoints(MemberEndpoints members) {
        this.members = members;
    }

    void install(BackendServer server) {
        server.route("GET", "gateway/mall", this::start);
    }

    /** GET mall?memberId: the member's shop token, made on the first request and kept. */
    private synchronized Object start(Request r) {
        StartShop reply = new StartShop();
        reply.memberId = members.member(String.valueOf(r.query("memberId"))).id;
        reply.token = tokens.get(reply.memberId);
        if (reply.token == null) {
            reply.token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(reply.memberId, reply.token);
        }
        return reply;
    }
}
