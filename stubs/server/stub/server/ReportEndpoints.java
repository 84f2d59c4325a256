// Stand-in for the app's backend server, which can't be had here: the report reasons and the reports
// that members send, held in memory.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.BackendServer.ApiError;
import stub.server.BackendServer.Request;

import static stub.server.BackendServer.BAD_INPUT;
import static stub.server.BackendServer.Request.str;

class ReportEndpoints {

    static final int UNKNOWN_REASON = 100120;

    /** The app's ReportReson. */
    static class Reason {
        String title;
    }

    private final MemberEndpoints members;
    private final List<Reason> reasons = new ArrayList<>();
    /** Each member's reports, as "targetType targetId: reason", oldest first. */
    private final Map<String, List<String>> reports = new HashMap<>();

    ReportEndpoints(MemberEndpoints members) {
        this.members = members;
    }

    void install(BackendServer server) {
        server.route("GET", "gateway/delegate/reports/reasons", this::reasons)
                .route("POST", "gateway/members/{member_id}/reports", this::report);
    }

    void addReason(String title) {
        Reason reason = new Reason();
        reason.title = title;
        reasons.add(reason);
    }

    synchronized List<String> reports(String memberId) {
        List<String> own = reports.get(memberId);
        return own == null ? new ArrayList<String>() : new ArrayList<>(own);
    }

    /** GET reports/reasons: ReportResons {reasons}. */
    private synchronized Object reasons(Request r) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("reasons", reasons);
        return reply;
    }

    /** POST {member_id}/reports, body ReportPost {targetId, targetType, content}: kept, answered {}. */
    private synchronized Object report(Request r) {
        String id = members.member(r.path("member_id")).id;
        JsonObject body = r.json();
        String targetId = str(body, "targetId");
        String targetType = str(body, "targetType");
        String content = str(body, "content");
        if (targetId == null || targetType == null) {
            throw new ApiError(400, BAD_INPUT, "举报对象不明");
        }
        boolean known = false;
        for (Reason reason : reasons) {
            known |= reason.title.equals(content);
        }
        if (!known) {
            throw new ApiError(400, UNKNOWN_REASON, "请选择举报原因");
        }
        List<String> own = reports.get(id);
        if (own == null) {
            own = new ArrayList<>();
            reports.put(id, own);
        }
        own.add(targetType + " " + targetId + ": " + content);
        return null;
    }
}
