// Stand-in for the app's backend server, which can't be had here: the members' credits (score), each
// reward and its record held in memory, and the address of the score shop.
package stub.server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.BackendServer.Request;

import static stub.server.BackendServer.Request.str;

class CreditEndpoints {

    /** Points a reward title gives, once for each title and description; other titles give none. */
    static final Map<String, Integer> REWARDS = new HashMap<>();

    static {
        REWARDS.put("注册奖励", 100);
        REWARDS.put("添加信息奖励", 20);
        REWARDS.put("添加场景奖励", 10);
    }

    /** The app's ScoreList; direction "0" is income, "1" is spending. */
    static class Record {
        String description;
        String creationTime;
        String direction;
        int changePoints;
        transient String reason;
    }

    /** The app's ScoreData. */
    static class Page {
        int currentCredits;
        int frozenCredits;
        int totalCredits;
        int totalCount;
        List<Record> credits = new ArrayList<>();
    }

    private final MemberEndpoints members;
    /** Each member's records, newest first. */
    private final Map<String, List<Record>> records = new HashMap<>();

    CreditEndpoints(MemberEndpoints members) {
        this.members = members;
    }

    void install(BackendServer server) {
        server.route("POST", "gateway/members/{member_id}/credits/add", this::add)
                .route("GET", "gateway/members/{member_id}/credits", this::list)
                .route("GET", "gateway/members/{member_id}/credits/linkurl", this::linkUrl);
    }

    /**
     * GET {member_id}/credits/linkurl?redirect: ScoreData {url}, the score shop's address on this
     * stand-in for the member (a guest sends " " and gets it for no one), with the page to go on to.
     */
    private Object linkUrl(Request r) {
        String id = r.path("member_id").trim();
        String redirect = r.query("redirect") == null ? "" : r.query("redirect").trim();
        Map<String, Object> reply = new HashMap<>();
        try {
            reply.put("url", r.baseUrl() + "pages/creditshop.html?memberId=" + (id.isEmpty() ? "" : members.member(id).id)
                    + (redirect.isEmpty() ? "" : "&redirect=" + URLEncoder.encode(redirect, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    /** POST {member_id}/credits/add, body ScoreBody {title, description}: ScoreAdd {status, point}. */
    private synchronized Object add(Request r) {
        String id = members.member(r.path("member_id")).id;
        String title = String.valueOf(str(r.json(), "title"));
        String description = String.valueOf(str(r.json(), "description"));
        Integer point = REWARDS.get(title);
        List<Record> own = records(id);
        for (Record done : own) {
            if (done.reason.equals(title + "|" + description)) {
                point = null;
            }
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("status", point != null);
        reply.put("point", point != null ? point : 0);
        if (point != null) {
            Record record = new Record();
            record.description = title + "：" + description;
            record.creationTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            record.direction = "0";
            record.changePoints = point;
            record.reason = title + "|" + description;
            own.add(0, record);
        }
        return reply;
    }

    /**
     * GET {member_id}/credits?direction&count&start: the member's credits and one page (start from 1)
     * of records, of one direction ("0" income, "1" spending) or, for 2, all.
     */
    private synchronized Object list(Request r) {
        String id = members.member(r.path("member_id")).id;
        String direction = r.query("direction");
        int count = r.query("count") == null ? 10 : Integer.parseInt(r.query("count"));
        int start = r.query("start") == null ? 1 : Integer.parseInt(r.query("start"));
        Page page = new Page();
        List<Record> matching = new ArrayList<>();
        for (Record record : records(id)) {
            int signed = "0".equals(record.direction) ? record.changePoints : -record.changePoints;
            page.currentCredits += signed;
            page.totalCredits += Math.max(signed, 0);
            if ("2".equals(direction) || direction == null || direction.equals(record.direction)) {
                matching.add(record);
            }
        }
        page.totalCount = matching.size();
        int from = Math.max(start - 1, 0) * count;
        page.credits.addAll(matching.subList(Math.min(from, matching.size()), Math.min(from + count, matching.size())));
        return page;
    }

    private List<Record> records(String memberId) {
        List<Record> own = records.get(memberId);
        if (own == null) {
            own = new ArrayList<>();
            records.put(memberId, own);
        }
        return own;
    }
}
