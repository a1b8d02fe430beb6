// Server replacement: the search page's hot words and the words related to the typed text.
package portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class SearchApi implements Api {

    @Override
    public void register(PortalServer server) {
        // Every hot word of the store, in its order.
        server.on("discSearchHotWord", (params, store) -> {
            JSONObject reply = Store.reply("0");
            reply.put("hotwords", store.list("hotWords"));
            return reply;
        });
        // The related words that hold the typed text, those that start with it first.
        server.on("discSearchRelateWord", (params, store) -> {
            String keyword = params.getString("keyword");
            JSONArray starts = new JSONArray();
            JSONArray holds = new JSONArray();
            for (Object word : store.list("relateWords")) {
                String text = String.valueOf(word);
                if (keyword != null && !keyword.isEmpty() && text.contains(keyword)) {
                    (text.startsWith(keyword) ? starts : holds).add(text);
                }
            }
            starts.addAll(holds);
            JSONObject reply = Store.reply("0");
            reply.put("wd", starts);
            return reply;
        });
    }
}
