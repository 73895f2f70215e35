package cn.obdavio.sdk.zallero.senseid;

import android.app.Activity;
import android.os.Bundle;

import cn.obdavio.sdk.zallero.senseid.camera.SenseCameraPreview;

import com.sensetime.senseid.sdk.liveness.silent.common.type.CloudInternalCode;

import app.identity.internal.liveness.camera.source.CameraSource;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SilentLivenessManager;

/**
 * 静默活体页面：相机预览；静默活体引擎不在本构建中，检测以“无权限使用此功能”结束
 */
public class SilentLivenessActivity extends Activity {

    public SenseCameraPreview preview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preview = new SenseCameraPreview(this, null);
        preview.camera = new CameraSource();
        preview.startPending = true;
        setContentView(preview);
        SilentLvdtService.sendCode(CloudInternalCode.PERMISSION_DENIED);
        SilentLivenessManager.getInstance().finishWithResult(this, CloudInternalCode.PERMISSION_DENIED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        preview.camera.release();
    }
}
