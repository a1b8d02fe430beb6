// Server replacement for the answer/post detail (the real server is absent): the detail of an
// answer (type 1, shared "answers"/"questions"/"authors") or a post (type 2, "posts"), and the
// comments of either ("comments": listed newest first, released ones added to the store).
package portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AnswerApi implements Api {

    static final String IMGHOST = "https://img.example.com/";

    @Override
    public void register(PortalServer server) {
        server.on("jdDiscoveryAnswerDetail", (params, store) -> {
            String id = params.getString("id");
            boolean isPost = "2".equals(params.getString("type"));
            JSONObject item = store.find(isPost ? "posts" : "answers", "id", id);
            if (item == null) {
                return Store.reply("1");
            }
            JSONObject data = new JSONObject(true);
            data.put("id", id);
            data.put("isPost", isPost);
            data.put("title", item.getString("title"));
            data.put("imghost", IMGHOST);
            JSONObject reply = Store.reply("0");
            JSONObject author = store.find("authors", "id", item.getString("authorId"));
            if (author != null) {
                data.put("authorId", author.getString("id"));
                data.put("authorPic", relative(author.getString("avatar")));
                data.put("authorName", author.getString("name"));
                data.put("hasfollowed", author.getBooleanValue("followed") ? 1 : 0);
                data.put("showTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getLongValue("created"))));
                reply.put("authorPageJump", Store.jump("com.jd.lib.author.v.activity.ContentAuthorActivity", "authorId", author.getString("id")));
            }
            JSONArray description = item.getJSONArray("description");
            if (description == null) {
                description = new JSONArray();
                JSONObject text = new JSONObject(true);
                text.put("type", 1);
                text.put("content", item.getString("text"));
                description.add(text);
                for (Object img : item.getJSONArray("imgs") == null ? new JSONArray() : item.getJSONArray("imgs")) {
                    JSONObject block = new JSONObject(true);
                    block.put("type", 16);
                    block.put("content", "{\"imgUrl\":\"" + img + "\"}");
                    description.add(block);
                }
            }
            data.put("description", description);
            String title = item.getString("title");
            if (!isPost) {
                String questionId = params.getString("questionId");
                JSONObject q = store.find("questions", "id",
                        questionId == null || questionId.isEmpty() ? item.getString("questionId") : questionId);
                if (q != null) {
                    JSONObject question = new JSONObject(true);
                    question.put("id", q.getString("id"));
                    question.put("title", q.getString("title"));
                    question.put("answerNum", String.valueOf(count(store.list("answers"), "questionId", q.getString("id"))));
                    question.put("jump", Store.jump("com.jd.lib.wenda.view.activity.WenDaQuestionActivity", "id", q.getString("id")));
                    data.put("question", question);
                    title = q.getString("title");
                }
            }
            JSONObject share = new JSONObject(true);
            share.put("url", "https://wenda.example.com/" + (isPost ? "post/" : "answer/") + id);
            share.put("title", title);
            share.put("content", firstText(description));
            share.put("avatar", author == null ? "" : relative(author.getString("avatar")));
            data.put("shareInfo", share);
            data.put("unionId", "");
            data.put("pin", Store.ME);
            data.put("subPosition", 0);
            int commentNum = count(store.list("comments"), "eId", id);
            data.put("commentNum", commentNum);
            data.put("commentNumStr", String.valueOf(commentNum));
            reply.put("data", data);
            return reply;
        });
        server.on("jdDiscoveryCommentList", (params, store) -> {
            List<Object> comments = new ArrayList<>();
            for (Object o : store.list("comments")) {
                if (params.getString("eId") != null && params.getString("eId").equals(((JSONObject) o).getString("eId"))) {
                    comments.add(0, o);
                }
            }
            return Store.page(comments, params.getString("offset"), 10);
        });
        server.on("jdDiscoveryCommentRelease", (params, store) -> {
            String eId = params.getString("eId");
            String content = params.getString("content");
            if (content == null || content.trim().isEmpty()) {
                return message("2", "评论内容不能为空");
            }
            if (store.sensitive(content)) {
                return message("131", "评论含有敏感词");
            }
            JSONObject target = store.find("answers", "id", eId);
            if (target == null) {
                target = store.find("posts", "id", eId);
            }
            if (target == null) {
                return message("1", "内容已下线");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("id", store.nextId("comments"));
            comment.put("eId", eId);
            comment.put("userName", Store.ME);
            comment.put("content", content);
            comment.put("created", store.now());
            comment.put("firstLevelCommentId", comment.getString("id"));
            store.list("comments").add(comment);
            target.put("commentNum", count(store.list("comments"), "eId", eId));
            JSONObject reply = Store.reply("0");
            reply.put("data", comment);
            return reply;
        });
    }

    private static int count(JSONArray list, String field, String value) {
        int n = 0;
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                n++;
            }
        }
        return n;
    }

    /** Image paths go out relative to IMGHOST (the client prefixes it). */
    private static String relative(String path) {
        return path != null && path.startsWith(IMGHOST) ? path.substring(IMGHOST.length()) : (path == null ? "" : path);
    }

    private static String firstText(JSONArray description) {
        for (Object o : description) {
            JSONObject block = (JSONObject) o;
            if (block.getIntValue("type") == 1 && block.getString("content") != null) {
                String text = block.getString("content");
                return text.length() > 50 ? text.substring(0, 50) : text;
            }
        }
        return "";
    }

    private static JSONObject message(String code, String message) {
        JSONObject reply = Store.reply(code);
        reply.put("message", message);
        return reply;
    }
}
