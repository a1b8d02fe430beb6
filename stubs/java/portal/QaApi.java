// Server replacement for the Q&A screen: its tabs (jdDiscoveryQATabs) and each tab's feed of
// questions with their top answer and the tab's banners (jdDiscoveryQAFeeds).
package portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QaApi implements Api {

    static final int PAGE_SIZE = 4;

    @Override
    public void register(PortalServer server) {
        server.on("jdDiscoveryQATabs", (params, store) -> {
            JSONObject reply = Store.reply("0");
            reply.put("indexBanner", store.list("qaTabs"));
            return reply;
        });
        server.on("jdDiscoveryQAFeeds", QaApi::feeds);
    }

    /**
     * A page of the tab's questions, newest first. The first page (offset "") leaves out the ids
     * already shown (showIds), so a refresh brings what is new; the offset given back is the one
     * after the last question sent. Questions without a tab (just released) belong to the first tab.
     */
    static JSONObject feeds(JSONObject params, Store store) {
        String tabId = params.getString("tabId");
        String firstTab = store.list("qaTabs").isEmpty() ? null : store.list("qaTabs").getJSONObject(0).getString("id");
        List<JSONObject> questions = new ArrayList<>();
        for (Object o : store.list("questions")) {
            JSONObject q = (JSONObject) o;
            String qTab = q.getString("tabId");
            if (tabId != null && (tabId.equals(qTab) || (qTab == null || qTab.isEmpty()) && tabId.equals(firstTab))) {
                questions.add(q);
            }
        }
        questions.sort((a, b) -> Long.compare(b.getLongValue("created"), a.getLongValue("created")));
        String offset = params.getString("offset");
        JSONObject reply;
        if (offset == null || offset.isEmpty()) {
            List<String> shown = Arrays.asList(String.valueOf(params.getOrDefault("showIds", "")).split(","));
            List<JSONObject> fresh = new ArrayList<>();
            int next = 0;
            for (int i = 0; i < questions.size() && fresh.size() < PAGE_SIZE; i++) {
                if (!shown.contains(questions.get(i).getString("id"))) {
                    fresh.add(questions.get(i));
                    next = i + 1;
                }
            }
            reply = Store.reply("0");
            reply.put("offset", String.valueOf(next));
            reply.put("list", new JSONArray(new ArrayList<Object>(fresh)));
        } else {
            reply = Store.page(questions, offset, PAGE_SIZE);
        }
        JSONArray items = new JSONArray();
        for (Object q : reply.getJSONArray("list")) {
            items.add(item((JSONObject) q, store));
        }
        reply.put("list", items);
        JSONArray banners = new JSONArray();
        for (Object o : store.list("qaBanners")) {
            if (tabId != null && tabId.equals(((JSONObject) o).getString("tabId"))) {
                banners.add(o);
            }
        }
        reply.put("banners", banners);
        return reply;
    }

    /** A feed row: the question with its most liked answer and that answer's author. */
    static JSONObject item(JSONObject q, Store store) {
        JSONObject top = null;
        for (Object o : store.list("answers")) {
            JSONObject a = (JSONObject) o;
            if (q.getString("id").equals(a.getString("questionId"))
                    && (top == null || a.getIntValue("likeNum") > top.getIntValue("likeNum"))) {
                top = a;
            }
        }
        JSONObject item = new JSONObject(true);
        item.put("id", q.getString("id"));
        item.put("questionId", q.getString("id"));
        item.put("question", q.getString("title"));
        String authorId = top != null ? top.getString("authorId") : q.getString("authorId");
        JSONObject author = store.find("authors", "id", authorId);
        item.put("authorId", authorId);
        item.put("authorName", author != null ? author.getString("name") : "");
        item.put("authorPic", author != null ? author.getString("avatar") : "");
        item.put("authorArea", author != null ? author.getString("desc") : "");
        item.put("answer", top != null ? top.getString("text") : "");
        JSONArray imgs = top != null && top.getJSONArray("imgs") != null ? top.getJSONArray("imgs") : new JSONArray();
        item.put("imgs", imgs);
        item.put("appearance", imgs.isEmpty() ? 1 : imgs.size() < 3 ? 2 : 3);
        int pv = q.getIntValue("pv");
        item.put("pvStr", (pv >= 10000 ? String.format("%.1f万", pv / 10000f) : String.valueOf(pv)) + "浏览");
        item.put("jump", Store.jump("com.jd.lib.wenda.view.activity.WenDaQuestionActivity", "id", q.getString("id")));
        return item;
    }
}
