// Server replacement for the Q&A editors (the real server is absent): releasing a question
// (jdDiscoveryQuestionRelease) and an answer (jdDiscoveryAnswerRelease) into the shared
// collections "questions" and "answers".
package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class QaEditApi implements Api {

    @Override
    public void register(PortalServer server) {
        server.on("jdDiscoveryQuestionRelease", (params, store) -> {
            String title = params.getString("title");
            String detail = content(params);
            if (store.sensitive(title) || store.sensitive(detail)) {
                return Store.reply("131");
            }
            JSONObject question = new JSONObject(true);
            question.put("id", store.nextId("questions"));
            question.put("title", title);
            question.put("detail", detail);
            question.put("img", "");
            question.put("authorId", Store.ME);
            question.put("created", store.now());
            question.put("followed", false);
            question.put("followNum", 0);
            question.put("closed", false);
            question.put("jump", Store.jump("com.jd.lib.wenda.view.activity.WenDaQuestionActivity", "id", question.getString("id")));
            store.list("questions").add(question);
            JSONObject reply = Store.reply("0");
            reply.put("id", question.getString("id"));
            return reply;
        });
        server.on("jdDiscoveryAnswerRelease", (params, store) -> {
            String questionId = params.getString("id");
            String text = content(params);
            if (store.sensitive(text)) {
                return Store.reply("131");
            }
            if (store.find("questions", "id", questionId) == null) {
                return Store.reply("136");
            }
            JSONObject answer = null;
            for (Object o : store.list("answers")) {
                JSONObject a = (JSONObject) o;
                if (questionId.equals(a.getString("questionId")) && Store.ME.equals(a.getString("authorId"))) {
                    answer = a;
                }
            }
            if (answer != null && !params.getBooleanValue("overrides")) {
                return Store.reply("137");
            }
            if (answer == null) {
                answer = new JSONObject(true);
                answer.put("id", store.nextId("answers"));
                answer.put("questionId", questionId);
                answer.put("authorId", Store.ME);
                answer.put("likeNum", 0);
                answer.put("liked", false);
                answer.put("commentNum", 0);
                JSONObject jump = Store.jump("com.jd.lib.wenda.view.activity.AnswerActivity", "id", answer.getString("id"));
                jump.getJSONObject("params").put("questionId", questionId);
                jump.getJSONObject("params").put("type", "1");
                answer.put("jump", jump);
                store.list("answers").add(answer);
            }
            answer.put("text", text);
            answer.put("created", store.now());
            JSONObject reply = Store.reply("0");
            reply.put("id", answer.getString("id"));
            return reply;
        });
    }

    /** The text items (type 1) of the request's "data", a JSON array in a string, joined. */
    static String content(JSONObject params) {
        StringBuilder text = new StringBuilder();
        String data = params.getString("data");
        JSONArray items = data == null || data.isEmpty() ? new JSONArray() : JSON.parseArray(data);
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("type") == 1 && item.getString("content") != null) {
                text.append(item.getString("content"));
            }
        }
        return text.toString();
    }
}
