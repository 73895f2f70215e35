/*
 * Maps a notification entity to the screen that should open for it. The choice depends on the
 * message type and on the user role read from CacheManager2. The entity travels as the
 * "news_entity" extra on every intent. Combinations that match no branch, and a null entity, give
 * null, so callers must check the result before starting it.
 */
package com.belvalin.hospitalsupervision.utils;

import android.content.Context;
import android.content.Intent;

import com.belvalin.hospitalsupervision.model.NewsEntity;
import com.belvalin.hospitalsupervision.ui.activity.InspectWardListActivity;
import com.belvalin.hospitalsupervision.ui.activity.ReportDetailActivity;
import com.belvalin.hospitalsupervision.ui.activity.TaskListActivity;

public class NewsIntentUtils {
    public static Intent getNewsIntent(Context context, NewsEntity news) {
        Intent intent = null;
        if (news == null) {
            return null;
        }
        String currentRole = CacheManager2.getInstance(context).getUserRole();
        int msgType = news.getMsgType();
        // 根据当前用户角色跳转到对应页面
        if (msgType == 0 || msgType == 1) {
            if ("0".equals(currentRole)) {
                intent = new Intent(context, TaskListActivity.class).putExtra("menuCategory", "7").putExtra("news_entity", news);
            } else if ("1".equals(currentRole)) {
                intent = new Intent(context, TaskListActivity.class).putExtra("menuCategory", "5").putExtra("news_entity", news);
            } else if ("2".equals(currentRole)) {
                intent = new Intent(context, TaskListActivity.class).putExtra("menuCategory", "8").putExtra("news_entity", news);
            } else if ("3".equals(currentRole)) {
                intent = new Intent(context, InspectWardListActivity.class).putExtra("fromType", msgType).putExtra("news_entity", news);
            }
        }
        // Type 3 ignores the role and opens the report whose id is the task id. Any other type
        // returns null.
        if (msgType == 3) {
            intent = new Intent(context, ReportDetailActivity.class).putExtra("id", news.getTaskId()).putExtra("news_entity", news);
        }
        return intent;
    }
}
