// Server replacement for the Q&A list screens (the app's server is absent): the question page's
// answers, the question follow and answer like toggles, the followed-question list and the Q&A home
// list, all computed from the request and the store.
package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class WendaApi implements Api {

    static final String IMGHOST = "asset:///";
    static final int PAGE = 5;

    @Override
    public void register(PortalServer server) {
        server.on("discoveryAnswerList", WendaApi::answerList);
        server.on("jdDiscoveryZan", WendaApi::zan);
        server.on("discFocusQuesList", WendaApi::focusList);
        server.on("discoveryQuestionList", WendaApi::questionList);
    }

    /** The question's answers, hottest (style 0) or newest (style 1) first; the header on showQuestion 1. */
    static JSONObject answerList(JSONObject p, Store store) {
        JSONObject q = store.find("questions", "id", p.getString("id"));
        if (q == null) {
            return Store.reply("1");
        }
        if (q.getBooleanValue("closed")) {
            JSONObject reply = Store.reply("0");
            reply.put("subCode", 1);
            return reply;
        }
        List<JSONObject> answers = answersOf(store, q.getString("id"));
        Comparator<JSONObject> newest = Comparator.comparingLong(a -> -a.getLongValue("created"));
        answers.sort(p.getIntValue("style") == 1 ? newest
                : Comparator.<JSONObject>comparingInt(a -> -a.getIntValue("likeNum")).thenComparing(newest));
        JSONObject page = Store.page(answers, p.getString("offset"), PAGE);
        JSONArray rows = new JSONArray();
        for (Object o : page.getJSONArray("list")) {
            rows.add(answerRow(store, (JSONObject) o));
        }
        JSONObject data = new JSONObject(true);
        data.put("imghost", IMGHOST);
        JSONObject share = new JSONObject(true);
        share.put("url", "https://wenda.example/question/" + q.getString("id"));
        share.put("title", q.getString("title"));
        share.put("content", q.getString("detail"));
        share.put("avatar", q.getString("img"));
        data.put("shareInfo", share);
        data.put("list", rows);
        if (p.getIntValue("showQuestion") == 1) {
            data.put("id", q.getString("id"));
            data.put("title", q.getString("title"));
            data.put("detail", q.getString("detail"));
            data.put("img", q.getString("img"));
            data.put("followed", q.getBooleanValue("followed"));
            data.put("followNum", String.valueOf(q.getIntValue("followNum")));
            data.put("answerNum", String.valueOf(answers.size()));
        }
        JSONObject reply = Store.reply("0");
        reply.put("subCode", 0);
        reply.put("offset", page.getString("offset"));
        reply.put("data", data);
        return reply;
    }

    /** Type 53 follows (cancel 0) or unfollows a question; type 51 likes or unlikes an answer. */
    static JSONObject zan(JSONObject p, Store store) {
        int type = p.getIntValue("type");
        boolean on = p.getIntValue("cancel") == 0;
        JSONObject item = store.find(type == 53 ? "questions" : "answers", "id", p.getString("id"));
        if (item == null || (type != 53 && type != 51)) {
            return Store.reply("1");
        }
        String flag = type == 53 ? "followed" : "liked";
        String count = type == 53 ? "followNum" : "likeNum";
        int status = 1;
        if (item.getBooleanValue(flag) != on) {
            item.put(flag, on);
            item.put(count, item.getIntValue(count) + (on ? 1 : -1));
            if (type == 53 && on) {
                item.put("followTime", store.now());
            }
            status = 0;
        }
        JSONObject data = new JSONObject(true);
        data.put("status", status);
        data.put("cntStr", String.valueOf(item.getIntValue(count)));
        JSONObject reply = Store.reply("0");
        reply.put("data", data);
        return reply;
    }

    /** The followed questions, last followed first, each with its newest answer; updateNum counts answers since requestTime. */
    static JSONObject focusList(JSONObject p, Store store) {
        long since = parse(p.getString("requestTime"));
        List<JSONObject> rows = new ArrayList<>();
        int updates = 0;
        for (Object o : store.list("questions")) {
            JSONObject q = (JSONObject) o;
            if (!q.getBooleanValue("followed")) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", q.getString("id"));
            row.put("title", q.getString("title"));
            row.put("followTime", q.getLongValue("followTime"));
            row.put("jump1", q.getJSONObject("jump"));
            List<JSONObject> answers = answersOf(store, q.getString("id"));
            long last = q.getLongValue("created");
            for (JSONObject a : answers) {
                if (since > 0 && a.getLongValue("created") > since) {
                    updates++;
                }
                if (a.getLongValue("created") >= last) {
                    last = a.getLongValue("created");
                    row.put("answers", answerRow(store, a));
                    // a copy: the reply writes a repeated object as a reference
                    row.put("jump2", JSON.parseObject(a.getString("jump")));
                }
            }
            row.put("updateTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(last)));
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong(r -> -r.getLongValue("followTime")));
        JSONObject reply = Store.page(rows, p.getString("offset"), PAGE);
        reply.put("requestTime", String.valueOf(store.now()));
        reply.put("updateNum", String.valueOf(updates));
        return reply;
    }

    /** The Q&A home list, newest question first, each with its tip (new answers since requestTime) and newest answer. */
    static JSONObject questionList(JSONObject p, Store store) {
        long since = parse(p.getString("requestTime"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.list("questions")) {
            JSONObject q = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", q.getString("id"));
            row.put("title", q.getString("title"));
            row.put("created", q.getLongValue("created"));
            row.put("followNum", String.valueOf(q.getIntValue("followNum")));
            row.put("jump", q.getJSONObject("jump"));
            List<JSONObject> answers = answersOf(store, q.getString("id"));
            int fresh = 0;
            for (JSONObject a : answers) {
                if (since > 0 && a.getLongValue("created") > since) {
                    fresh++;
                }
                if (!row.containsKey("answer") || a.getLongValue("created") > row.getJSONObject("answer").getLongValue("created")) {
                    row.put("answer", answerRow(store, a));
                }
            }
            row.put("answerNum", String.valueOf(answers.size()));
            row.put("tip", fresh > 0 ? fresh + "条新回答" : q.getString("tip"));
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong(r -> -r.getLongValue("created")));
        JSONObject reply = Store.page(rows, p.getString("offset"), PAGE);
        reply.put("requestTime", String.valueOf(store.now()));
        return reply;
    }

    static List<JSONObject> answersOf(Store store, String questionId) {
        List<JSONObject> answers = new ArrayList<>();
        for (Object o : store.list("answers")) {
            if (questionId.equals(((JSONObject) o).getString("questionId"))) {
                answers.add((JSONObject) o);
            }
        }
        return answers;
    }

    /** An answer as the lists show it: its author from the authors collection, counts as text and its jumps. */
    static JSONObject answerRow(Store store, JSONObject a) {
        JSONObject row = new JSONObject(true);
        row.put("id", a.getString("id"));
        row.put("text", a.getString("text"));
        row.put("imgs", a.getJSONArray("imgs"));
        row.put("created", a.getLongValue("created"));
        JSONObject author = store.find("authors", "id", a.getString("authorId"));
        row.put("authorName", author == null ? "" : author.getString("name"));
        row.put("authorPic", author == null ? "" : author.getString("avatar"));
        row.put("likeNum", String.valueOf(a.getIntValue("likeNum")));
        row.put("liked", a.getBooleanValue("liked"));
        row.put("commentNum", String.valueOf(a.getIntValue("commentNum")));
        JSONObject jump = a.getJSONObject("jump");
        row.put("jump", jump);
        JSONObject commentJump = (JSONObject) jump.clone();
        JSONObject params = new JSONObject(true);
        params.putAll(jump.getJSONObject("params"));
        params.put("comment", "com");
        commentJump.put("params", params);
        row.put("commentJump", commentJump);
        return row;
    }

    static long parse(String time) {
        try {
            return time == null || time.isEmpty() ? 0 : Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
