/*
 * Stand-in for the feedback SDK's feedback screen (com.umeng.fb.ConversationActivity), which
 * FeedbackAgent.startFeedbackActivity opens. There is no feedback server here, so the screen shows
 * only its title and sends nothing.
 */
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("意见反馈");
        setContentView(title);
    }
}
