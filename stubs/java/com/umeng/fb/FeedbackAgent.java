/*
 * Stand-in for com.umeng.fb.FeedbackAgent (the feedback SDK): no feedback server here, so sync
 * does nothing; the feedback screen is asked for by the SDK's own component name.
 */
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
        Intent intent = new Intent().setClassName(context, "com.umeng.fb.ConversationActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
