// Server replacement: the author page's function ids (the author's head record, the author's
// released contents per tab, and following an author).
package portal;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AuthorApi implements Api {

    /** The most contents one page carries, whatever page size is asked for. */
    static final int MAX_PAGE = 5;

    @Override
    public void register(PortalServer server) {
        server.on("jdDiscoveryAuthorPageHead", (params, store) -> {
            JSONObject author = store.find("authors", "id", params.getString("authorId"));
            if (author == null) {
                return Store.reply("1");
            }
            JSONObject data = new JSONObject(true);
            data.put("authorName", author.getString("name"));
            data.put("authorSynopsis", author.getString("desc"));
            data.put("authorPic", author.getString("avatar"));
            data.put("backgroundPic", author.getString("backgroundPic"));
            data.put("authorLevelPic", author.getString("levelPic"));
            data.put("focusAreaStr", author.getString("area"));
            data.put("authorRole", author.getString("role"));
            data.put("followNumsStr", author.getIntValue("fansNum") + "粉丝");
            data.put("goodsNumsStr", author.getIntValue("goodsNum") + "好物");
            data.put("hasfollowed", author.getBooleanValue("followed") ? 1 : 0);
            data.put("isShop", author.getIntValue("isShop"));
            data.put("shareUrl", author.getString("shareUrl"));
            data.put("shareTitle", author.getString("shareTitle"));
            data.put("shareSubTitle", author.getString("shareSubTitle"));
            data.put("shareImage", author.getString("avatar"));
            JSONObject reply = Store.reply("0");
            reply.put("data", data);
            return reply;
        });
        server.on("discAuthorRelaseList", (params, store) -> {
            int size = MAX_PAGE;
            try {
                size = Math.min(MAX_PAGE, Math.max(1, Integer.parseInt(params.getString("pagesize"))));
            } catch (NumberFormatException ignored) {
            }
            JSONObject page = Store.page(contents(store, params.getString("authorId"), params.getIntValue("type")),
                    params.getString("offset"), size);
            JSONObject body = new JSONObject(true);
            body.put("pageSize", String.valueOf(size));
            body.put("offset", page.getString("offset"));
            body.put("content", page.getJSONArray("list"));
            JSONObject reply = Store.reply("0");
            reply.put("page", body);
            return reply;
        });
        server.on("jdDiscoveryFollow", (params, store) -> {
            JSONObject author = store.find("authors", "id", params.getString("authorId"));
            if (author == null) {
                return Store.reply("1");
            }
            boolean follow = params.getIntValue("follow") == 1;
            if (follow != author.getBooleanValue("followed")) {
                author.put("followed", follow);
                author.put("fansNum", author.getIntValue("fansNum") + (follow ? 1 : -1));
            }
            JSONObject reply = Store.reply("0");
            reply.put("hasfollowed", follow ? 1 : 0);
            reply.put("fansNum", author.getIntValue("fansNum"));
            reply.put("msg", follow ? "关注成功" : "已取消关注");
            return reply;
        });
    }

    /** The author's contents of the tab type, in the store's order (newest release first). */
    static List<Object> contents(Store store, String authorId, int type) {
        List<Object> items = new ArrayList<>();
        for (Object o : store.list("authorContents")) {
            JSONObject item = (JSONObject) o;
            if (item.getString("authorId").equals(authorId) && item.getIntValue("type") == type) {
                items.add(item);
            }
        }
        return items;
    }
}
