package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatec.libproject.code.CwLiveCode;

/**
 * The result page of a liveness run: the result's message and a button back.
 */
public class LiveResultActivity extends Activity {
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_FRONT_HACK = "frontHack";

    public static void start2LiveFrontResultActivity(Activity activity, int code, boolean frontHack) {
        Intent intent = new Intent(activity, LiveResultActivity.class);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_FRONT_HACK, frontHack);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText(CwLiveCode.getMessageByCode(getIntent().getIntExtra(EXTRA_CODE, 706)));
        layout.addView(message);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(back);
        setContentView(layout);
    }
}
