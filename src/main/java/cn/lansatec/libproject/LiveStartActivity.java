package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatec.libproject.config.CwLiveConfig;

/**
 * The ready page shown before the liveness screen: the config's hint and a start button. Back
 * cancels the run with 712, as on the liveness screen.
 */
public class LiveStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CwLiveConfig config = Builder.getCwLiveConfig();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView tips = new TextView(this);
        tips.setText(config == null ? null : config.getBottomTipsString());
        layout.addView(tips);
        Button start = new Button(this);
        start.setText("开始检测");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean landscape = config != null && config.isLandscape();
                startActivity(new Intent(LiveStartActivity.this,
                        landscape ? LiveActivityLandscape.class : LiveActivity.class));
                finish();
            }
        });
        layout.addView(start);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CwLiveConfig config = Builder.getCwLiveConfig();
        if (config != null && config.getFrontDetectCallback() != null) {
            config.getFrontDetectCallback().onLivenessCancel(712);
        }
    }
}
