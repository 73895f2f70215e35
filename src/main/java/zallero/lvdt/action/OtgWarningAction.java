/*
 * After a slide completes, warns the user about OTG on devices flagged by AuthSdk. The warning
 * offers a button that opens the system settings screen.
 */
package zallero.lvdt.action;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BaseCloudDecodeActivity;
import cn.obdavio.sdk.zallero.base.BasePageActivity;

import app.identity.AuthSdk;

public class OtgWarningAction implements BasePageActivity.SlideCallback {

    public final BaseCloudDecodeActivity activity;

    public OtgWarningAction(BaseCloudDecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // On any other device onComplete does nothing.
        if (AuthSdk.isVivoOppoMeizuDevice()) {
            activity.showDialog(activity.getString(R.string.wa_otg_warning),null,null,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            },null,true,true);
        }
    }
}
