// Stand-in for the host SDK's comment list (absent here): lists the comments of one target
// (jdDiscoveryCommentList, paged by offset, the next page when the host list reaches its end),
// shows comments published meanwhile at the top, and (Jump) opens an input that publishes one
// (jdDiscoveryCommentRelease).
package com.weltetia.common.widget.custom.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListView extends LinearLayout {

    private CommentNetEntity data;
    private String offset = "";
    private boolean loading;
    private boolean more = true;

    private final CommentObservableManager.CommentListener published = new CommentObservableManager.CommentListener() {
        @Override
        public void changeCommentNum(boolean increase, CommentEntity entity) {
            if (increase && data != null && entity != null && data.soleTag != null && data.soleTag.equals(entity.soleTag)) {
                addView(row(entity.userName, entity.content), 1);
            }
        }

        @Override
        public void SyncCommentNum(int commentNum, String soleTag) {
        }
    };

    public interface OnCommentsShownListener {
        void onCommentsShown();
    }

    public CommentListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(24, 24, 24, 24);
        TextView header = new TextView(context);
        header.setText("评论");
        header.setTextSize(16);
        addView(header);
        CommentObservableManager.getManager().registerCommentObserver(published);
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    requestCommentWithResponse(null);
                }
            }
        };
    }

    public void setData(CommentNetEntity entity) {
        data = entity;
        offset = "";
        more = true;
        removeViews(1, getChildCount() - 1);
    }

    /** Loads the next page of comments and shows them; the listener hears when they are shown. */
    public void requestCommentWithResponse(final OnCommentsShownListener listener) {
        if (data == null || loading || !more) {
            return;
        }
        loading = true;
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("jdDiscoveryCommentList");
        setting.putJsonParam("eId", data.eId);
        setting.putJsonParam("offset", offset);
        setting.setPost(true);
        setting.setHost(Configuration.getPortalHost());
        final CommentNetEntity requested = data;
        final Handler main = new Handler(Looper.getMainLooper());
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(final HttpResponse response) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (requested != data) {
                            return;
                        }
                        JSONArray list = response.getJSONObject().optJSONArray("list");
                        more = list != null && list.length() > 0;
                        offset = response.getJSONObject().optString("offset", offset);
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject c = list.optJSONObject(i);
                            addView(row(c.optString("userName"), c.optString("content")));
                        }
                        if (listener != null) {
                            listener.onCommentsShown();
                        }
                    }
                });
            }

            @Override
            public void onError(HttpError error) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                    }
                });
            }
        });
        new HttpGroup().add(setting);
    }

    public void destroy() {
        CommentObservableManager.getManager().deregisterCommentObserver(published);
    }

    private TextView row(String user, String content) {
        TextView row = new TextView(getContext());
        row.setPadding(0, 16, 0, 16);
        row.setText(user + "：" + content);
        return row;
    }

    public static class Jump {

        /** Opens the comment input; its send button publishes the comment on the target eId. */
        public static void awakeCommentInputView(final Activity activity, final String eId, final CommentNetEntity entity) {
            final EditText input = new EditText(activity);
            input.setHint("写评论...");
            new AlertDialog.Builder(activity)
                    .setView(input)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("发布", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            release(activity, eId, entity, input.getText().toString());
                        }
                    })
                    .show();
        }

        static void release(final Activity activity, String eId, final CommentNetEntity entity, String content) {
            HttpSetting setting = new HttpSetting();
            setting.setFunctionId("jdDiscoveryCommentRelease");
            setting.putJsonParam("eId", eId);
            setting.putJsonParam("content", content);
            setting.setPost(true);
            setting.setHost(Configuration.getPortalHost());
            final Handler main = new Handler(Looper.getMainLooper());
            setting.setListener(new HttpGroup.OnCommonListener() {
                @Override
                public void onReady(HttpGroup.HttpSettingParams params) {
                }

                @Override
                public void onEnd(final HttpResponse response) {
                    final JSONObject c = response.getJSONObject().optJSONObject("data");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            CommentEntity comment = new CommentEntity();
                            comment.id = c.optString("id");
                            comment.eId = c.optString("eId");
                            comment.firstLevelCommentId = c.optString("firstLevelCommentId");
                            comment.userName = c.optString("userName");
                            comment.content = c.optString("content");
                            comment.soleTag = entity == null ? null : entity.soleTag;
                            CommentObservableManager.getManager().changeCommentNum(true, comment);
                            CommentMtaListener.MtaListener mta = CommentMtaListener.getInstance().get(comment.soleTag);
                            if (mta != null) {
                                mta.send();
                            }
                        }
                    });
                }

                @Override
                public void onError(final HttpError error) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            String message = error.getHttpResponse() == null ? ""
                                    : error.getHttpResponse().getJSONObject().optString("message");
                            Toast.makeText(activity, message.isEmpty() ? "评论发布失败" : message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            new HttpGroup().add(setting);
        }
    }
}
