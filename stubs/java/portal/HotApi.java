// Server replacement for the Hot feeds: the single-column feed (discoveryRecommend: items of
// appearances 11..16 with the banners and a click token) and the two-column feeds
// (discoveryRecommendDoubleFeed, discoveryUnifiedFeedExecute: cards 700/701/711, of the sent style).
// Items not yet released wait in the store; each first-page request (a load or a refresh) releases
// the next ones, which then lead the feed, newest first.
package portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HotApi implements Api {

    static final int PAGE_SIZE = 6;
    static final int RELEASED_PER_REFRESH = 2;

    @Override
    public void register(PortalServer server) {
        server.on("discoveryRecommend", (params, store) -> {
            JSONObject reply = feed(store, "hotItems", params, null, null);
            JSONArray banners = new JSONArray();
            for (Object o : store.list("hotItems")) {
                if (((JSONObject) o).getBooleanValue("banner")) {
                    banners.add(o);
                }
            }
            reply.put("bannerConfig", banners);
            return reply;
        });
        server.on("discoveryRecommendDoubleFeed", (params, store) ->
                feed(store, "staggeredCards", params, "recommend", params.getString("style")));
        server.on("discoveryUnifiedFeedExecute", (params, store) ->
                feed(store, "staggeredCards", params, "unified", params.getString("style")));
    }

    /**
     * A page of the collection's released entries of the feed and style (when given), newest first,
     * with the click token of the request. A first page (offset "") releases the next waiting ones.
     */
    static JSONObject feed(Store store, String collection, JSONObject params, String feed, String style) {
        String offset = params.getString("offset");
        List<JSONObject> entries = new ArrayList<>();
        int releasing = offset == null || offset.isEmpty() ? RELEASED_PER_REFRESH : 0;
        for (Object o : store.list(collection)) {
            JSONObject e = (JSONObject) o;
            if (e.getBooleanValue("banner") || feed != null && !feed.equals(e.getString("feed"))
                    || style != null && !style.isEmpty() && !style.equals(e.getString("style"))) {
                continue;
            }
            if (!e.getBooleanValue("released") && releasing > 0) {
                releasing--;
                e.put("released", true);
                e.put("releasedAt", store.now());
            }
            if (e.getBooleanValue("released")) {
                entries.add(e);
            }
        }
        entries.sort((a, b) -> Long.compare(b.getLongValue("releasedAt"), a.getLongValue("releasedAt")));
        JSONObject reply = Store.page(entries, offset, PAGE_SIZE);
        reply.put("clk", collection + "-" + store.now());
        return reply;
    }
}
