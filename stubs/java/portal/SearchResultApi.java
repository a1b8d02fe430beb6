// Server replacement for the content search: discSearchExecute (contents and authors matching "txt",
// paged by "offset") and discSearchAuthorExecute (the authors matching "txt", paged).
package portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchResultApi implements Api {

    private static final int CONTENT_PAGE = 4;
    private static final int AUTHOR_PAGE = 3;
    private static final int AUTHORS_SHOWN = 3;

    @Override
    public void register(PortalServer server) {
        server.on("discSearchExecute", (params, store) -> {
            String txt = params.getString("txt");
            String offset = params.getString("offset");
            List<Object> contents = new ArrayList<>();
            for (Object o : store.list("searchContents")) {
                JSONObject item = (JSONObject) o;
                if (matches(txt, item.getString("title"), item.getString("summary"))) {
                    JSONObject card = new JSONObject(item);
                    card.put("highlight", Collections.singletonList(txt));
                    contents.add(card);
                }
            }
            JSONObject page = Store.page(contents, offset, CONTENT_PAGE);
            JSONObject reply = Store.reply("0");
            reply.put("searchAlgorithm", 1);
            reply.put("offset", page.getString("offset"));
            reply.put("searchContext", page.getJSONArray("list"));
            // The author block belongs to the first page only.
            if (offset == null || offset.isEmpty()) {
                List<Object> authors = matchingAuthors(store, txt);
                reply.put("author", new JSONArray(authors.subList(0, Math.min(AUTHORS_SHOWN, authors.size()))));
                reply.put("moreAuthor", authors.size() > AUTHORS_SHOWN);
            }
            return reply;
        });
        server.on("discSearchAuthorExecute", (params, store) ->
                Store.page(matchingAuthors(store, params.getString("txt")), params.getString("offset"), AUTHOR_PAGE));
    }

    /** The authors whose name or description holds the keyword, in the shape of the app's author entity. */
    private static List<Object> matchingAuthors(Store store, String txt) {
        List<Object> authors = new ArrayList<>();
        for (Object o : store.list("authors")) {
            JSONObject author = (JSONObject) o;
            if (matches(txt, author.getString("name"), author.getString("desc"))) {
                JSONObject entity = new JSONObject(true);
                entity.put("id", author.getString("id"));
                entity.put("name", author.getString("name"));
                entity.put("pic", author.getString("avatar"));
                entity.put("area", author.getString("area"));
                entity.put("synopsis", author.getString("desc"));
                entity.put("followNumStr", author.getIntValue("fansNum") + "粉丝");
                entity.put("shop", author.getIntValue("isShop"));
                entity.put("jump", Store.jump("com.jd.lib.author.v.activity.ContentAuthorActivity", "authorId", author.getString("id")));
                authors.add(entity);
            }
        }
        return authors;
    }

    private static boolean matches(String txt, String... fields) {
        if (txt == null || txt.trim().isEmpty()) {
            return false;
        }
        String word = txt.trim().toLowerCase();
        for (String field : fields) {
            if (field != null && field.toLowerCase().contains(word)) {
                return true;
            }
        }
        return false;
    }
}
