// Stand-in for the app's backend server, which can't be had here: the system messages, held in
// memory and listed newest first.
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.BackendServer.Request;

class NewsEndpoints {

    /** The app's news.entity.SystemNews; time is "yyyy-MM-dd HH:mm". */
    private static class SystemNews {
        final String title;
        final String content;
        final String time;

        SystemNews(String title, String content, String time) {
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }

    private final List<SystemNews> news = new CopyOnWriteArrayList<>();

    void install(BackendServer server) {
        server.route("GET", "gateway/delegate/news", this::list);
    }

    void addNews(String title, String content, String time) {
        news.add(new SystemNews(title, content, time));
    }

    private List<SystemNews> list(Request request) {
        List<SystemNews> sorted = new ArrayList<>(news);
        sorted.sort(Comparator.comparing((SystemNews n) -> n.time).reversed());
        return sorted;
    }
}
