/*
 * Runs when a slide finishes on the Bluetooth auth screen: on devices matched by
 * AuthSdk.isVivoOppoMeizuDevice it shows the OTG warning dialog, whose button opens the system
 * Settings screen; on other devices it does nothing.
 */
package wdoa.wdoa.wdoa.wdoa.wga.callback;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.activities.ga_auth.GaAuth79BleActivity;
import cn.obdavio.sdk.zallero.base.BasePageActivity;

import app.identity.AuthSdk;

/**
 * OTG安全警告提示
 */
public class OtgWarningPrompt implements BasePageActivity.SlideCallback {
    public final GaAuth79BleActivity activity;

    public OtgWarningPrompt(GaAuth79BleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        if (AuthSdk.isVivoOppoMeizuDevice()) {
            activity.showDialog(activity.getString(R.string.wa_otg_warning), null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the general Settings screen, not a specific page within it.
                    activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            }, null, true, true);
        }
    }
}
