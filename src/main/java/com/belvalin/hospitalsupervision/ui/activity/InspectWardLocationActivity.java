/*
 * Runs a check-in screen for a ward round or spot check: Baidu location fixes the device position,
 * the record's hospital address and radius are fetched, and a circle overlay decides whether the
 * user is in range. Committing needs a remark when out of range, then camera and storage
 * permissions. It binds a local face-authentication service, fetches a cert token and launches
 * authentication. A success code or a matching local broadcast runs submitRecord, which uploads
 * the check-in with the chosen address, remark, token and optional photo. A separate exception
 * path needs a remark and a photo and posts a declaration instead. When the declare screen returns
 * OK, this activity also finishes with OK.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import image.compress.core.CompressListener;
import image.compress.core.ImageCompressor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obdavio.sdk.zallero.IIdAuthAidlListener;
import cn.obdavio.sdk.zallero.IZalleRoAidlInterface;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.AuthResultContent;
import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean;
import cn.obdavio.sdk.zallero.util.WaUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.AddressEntity;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.ReasonLabelEntity;
import com.belvalin.hospitalsupervision.model.UserInfo;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.CameraUtils;
import com.belvalin.hospitalsupervision.utils.DialogUtils;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.TwoBtnTipDialog;
import com.belvalin.hospitalsupervision.widget.flowlayout.FlowLayout;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagAdapter;
import com.belvalin.hospitalsupervision.widget.flowlayout.TagFlowLayout;
import com.belvalin.hospitalsupervision.widget.progressdialog.LoadingDialog;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 抽检的打卡定位
 */
public class InspectWardLocationActivity extends BaseActivity implements CustomAdapt {

    @BindView(R.id.img_resetLocation)
    ImageView img_resetLocation;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.img_photo)
    ImageView img_photo;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; null means the auth service
     * is not bound yet, which onPermissionResult checks before starting authentication.
     */
    IZalleRoAidlInterface authService;

    /**
     * Stays null until bindAuthService runs; onDestroy unbinds only when it is set.
     */
    ServiceConnection serviceConnection;
    /**
     * Kept as a field so the confirm dialog's own action callback can dismiss it.
     */
    private TwoBtnTipDialog tipDialog;
    LocationClient locationClient;
    public LocationListener2 locationListener = new LocationListener2();
    /**
     * Coordinates of the latest valid fix, starting at 0.0 until onReceiveLocation stores one;
     * showLocationRange tests this point against the hospital circle.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Zoom applied each time the map is recentred on a new fix.
     */
    float zoomLevel = 17f;
    BaiduMap baiduMap;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_location)
    TextView tv_location;

    private TagAdapter tagAdapter;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    /**
     * False until showLocationRange runs; when false, committing requires a remark in et_reason.
     */
    private boolean inRange;
    /**
     * The hospital address when in range, otherwise the street address of the fix; submitRecord
     * sends this value.
     */
    private String checkedAddress;
    /**
     * Read from et_reason only when commit or declare is clicked, so later edits are picked up on
     * the next click.
     */
    private String reason;
    /**
     * Record id from the "id" extra; used to look up the hospital address and sent with the
     * check-in and the auth-failure report.
     */
    private String recordId;
    private String taskId;
    private int fromType;//来源，0 来自查房界面，1来自抽检界面
    /**
     * Compressed photo set by the compressor's onSuccess; optional for commit but required before
     * an exception can be declared.
     */
    private File photoFile;
    /**
     * Filled in by startFaceAuth from the token response, then sent by submitRecord and
     * reportAuthFailure.
     */
    private String certToken;
    /**
     * District plus street of the latest fix, used as checkedAddress when out of range.
     */
    private String currentAddress;
    private PatientEntity patient;
    private FaceCheckReceiver faceCheckReceiver;
    /**
     * Set when permission is granted before the service is bound, so onServiceConnected knows to
     * start authentication once the binding is ready.
     */
    private boolean faceAuthPending;
    /**
     * Final backing list handed to tagAdapter; loadReasonLabels appends to it in place so the
     * adapter keeps seeing the same list.
     */
    private final List<ReasonLabelEntity> reasonLabels = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_inspect_ward_location;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Reads the launch extras first, because the map callbacks and network calls below depend
        // on recordId, taskId, fromType and patient.
        recordId = getIntent().getStringExtra("id");
        taskId = getIntent().getStringExtra("taskId");
        fromType = getIntent().getIntExtra("fromType", 0);

        LogUtils.d(".......type:"+fromType);
        patient = (PatientEntity) getIntent().getSerializableExtra("entity");
        // Starts location here; the fix arrives later in LocationListener2, which chains to the
        // hospital lookup.
        initMap();

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a label replaces the remark text with the label's content.
                et_reason.setText(reasonLabels.get(position).getContent());
                // Moves the cursor to the end of the inserted label text.
                et_reason.setSelection(reasonLabels.get(position).getContent().length());
                return true;
            }
        });
        final LayoutInflater inflater = LayoutInflater.from(this);
        tagAdapter = new TagAdapter<ReasonLabelEntity>(reasonLabels) {
            @Override
            public View getView(FlowLayout parent, int position, ReasonLabelEntity s) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_exception_input_tag,
                        mFlowLayout, false);
                tv.setText(s.getContent());
                return tv;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        faceCheckReceiver = new FaceCheckReceiver();
        // Listens for the "FaceLoginActivity" local broadcast, which also submits the record;
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(faceCheckReceiver, new IntentFilter("FaceLoginActivity"));
        // Fetches remark labels with patient type "2"; the tags appear when the response fills
        // reasonLabels.
        loadReasonLabels("2");
    }


    @OnClick({R.id.btn_declare_exception, R.id.btn_commit, R.id.lv_take_photo,
            R.id.img_resetLocation, R.id.text_right})
    public void btnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // A remark is needed only when out of range; otherwise the flow goes straight to
            // permissions, then face authentication and submitRecord.
            case R.id.btn_commit:
                reason = et_reason.getText().toString();
                if (!inRange && StringUtils.isEmpty(reason)) {
                    ToastUtils.show(context, "不在打卡范围，请先填写备注信息");
                } else {
                    checkPermissions();
                }
                break;

            // Declaring an exception checks for a remark first, then for a photo, and only then
            // asks for confirmation.
            case R.id.btn_declare_exception:
                reason = et_reason.getText().toString();
                if (StringUtils.isEmpty(reason)) {
                    ToastUtils.show(context, "请先填写异常原因");
                } else if (photoFile == null) {
                    ToastUtils.show(context, "请先拍摄照片");
                } else
                    confirmDeclare();
                break;

            case R.id.img_resetLocation:
                relocate();
                break;
            case R.id.lv_take_photo:
                CameraUtils.openCamera(this);
                break;

            // Opens the declare screen with flag 2; an OK result under request code 30024 closes
            // this screen as well.
            case R.id.text_right:
                intent.setClass(context, InspectResultDeclareActivity.class);
                intent.putExtra("taskId", taskId);
                intent.putExtra("fromType", fromType);
                intent.putExtra("flag", 2);
                intent.putExtra("entity", patient);
                startActivityForResult(intent, 30024);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .init();
    }


    /**
     * With isBaseOnWidth false, AutoSize scales this screen so its height maps to 640 dp.
     */
    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Shown when submitRecord fails. The retry button runs checkPermissions again, restarting face
     * authentication. The other button opens the declare screen with flag 1 under the same request
     * code 30024.
     */
    public void openLockPattern() {
        final TwoBtnTipDialog tipDialog = new TwoBtnTipDialog(this,
                "打卡异常，是否重新打卡或报备异常", "重新打卡", "报备异常");
        tipDialog.setListener(new DialogActionListener() {
            @Override
            public void onCancel() {
                checkPermissions();
            }

            @Override
            public void onAction(int viewId) {
                tipDialog.dismiss();
                Intent intent = new Intent(context, InspectResultDeclareActivity.class);
                intent.putExtra("taskId", taskId);
                intent.putExtra("fromType", fromType);
                intent.putExtra("flag", 1);
                intent.putExtra("entity", patient);
                startActivityForResult(intent, 30024);
            }
        });
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.show();
    }

    /**
     * Clears earlier overlays so that relocating redraws a single circle, then tests the last fix
     * against it. Example: radius 500 and a fix 600 from the centre give inRange false, the label
     * "not in range" in the warning colour, and checkedAddress set to currentAddress.
     */
    private void showLocationRange(AddressEntity hospital) {
        baiduMap.clear();
        LatLng center = new LatLng(hospital.getLatitude(), hospital.getLongitude());
        CircleOptions circleOptions = new CircleOptions()
                .fillColor(Color.parseColor("#333C82FE"))
                .stroke(new Stroke(1, Color.parseColor("#333C82FE")))
                .center(center)
                .radius(hospital.getRadius());
        baiduMap.addOverlay(circleOptions);
        LatLng location = new LatLng(latitude, longitude);
        // Uses the coordinates stored by the fix that triggered this lookup, so a later fix
        // updates the answer only after its own lookup returns.
        inRange = SpatialRelationUtil.isCircleContainsPoint(location, hospital.getRadius(), center);
        String content = inRange ? hospital.getHospitalName() : "不在打卡范围";
        checkedAddress = inRange ? hospital.getAddress() : currentAddress;
        tv_location.setText(content);
        tv_location.setTextColor(getResources().getColor(inRange ? R.color.title_bar_color :
                R.color.un_complete_task_bg_color));
    }

    /**
     * Handles two results: an OK from the declare screen (request code 30024) and a captured photo
     * (request code 3001).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the declare screen's OK up to the caller and closes, since the declaration
        // replaces this check-in.
        if (requestCode == 30024 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            // The camera helper leaves the captured path in a static field rather than in the
            // result intent.
            final String imagePath = CameraUtils.imagePath;
            if (StringUtils.isNotEmpty(imagePath)) {
                final File imgFile = new File(imagePath);
                String out = FileUtils.getTempDirectory(InspectWardLocationActivity.this, null).getAbsolutePath();

                // Compresses into the app temp directory, with 100 passed as the ignoreBy
                // threshold; the result arrives asynchronously in the listener.
                ImageCompressor.with(InspectWardLocationActivity.this).load(imgFile).ignoreBy(100)
                        .setTargetDir(out).setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Only the compressed file is kept for upload; photoFile stays unchanged
                        // if compression fails.
                        photoFile = file;
                        Glide.with(context).load(imgFile).into(img_photo);
                    }

                    @Override
                    public void onError(Throwable th) {
                        ToastUtils.show(context, "图片裁剪失败,请重新选取");
                    }
                }).launch();
            } else {
                ToastUtils.show(context, "图片获取失败");
            }
        }

        if (requestCode == 30024 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    // 定位SDK监听函数
    public class LocationListener2 extends BDAbstractLocationListener {

        /**
         * Dismisses the loading dialog from relocate and shows the reset button whatever the
         * outcome. Only GPS, network and offline fixes count as valid; the error types set the
         * "not in range" label and show a hint, but leave inRange at its previous value.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            LoadingDialog.dismiss();
            img_resetLocation.setVisibility(View.VISIBLE);
            LogUtils.d("定位回调。。。。。。");
            // mapView is nulled in onDestroy, so a late callback after destruction skips the map
            // work.
            if (null != location && mapView != null) {
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    currentAddress = location.getDistrict() + location.getStreet();

                    // Feeds the fix to the location layer that initMap enabled, so the marker
                    // moves with it.
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(0)
                            .direction(0).latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    baiduMap.setMyLocationData(locData);
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(zoomLevel);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    // Each valid fix, including one from relocate, fetches the hospital again and
                    // recomputes inRange.
                    loadHospitalAddress();
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    tv_location.setText("不在打卡范围");
                    ToastUtils.show(context, "定位失败，请您检查是否禁用获取位置信息权限，尝试重新请求定位");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    tv_location.setText("不在打卡范围");
                    ToastUtils.show(context, "网络异常,请确认当前手机网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    tv_location.setText("不在打卡范围");
                    ToastUtils.show(context, "定位失败，请检查运营商网络或者WiFi网络是否正常开启");
                } else {
                    tv_location.setText("不在打卡范围");
                    ToastUtils.show(context, "位置获取失败");
                }
            } else {
                ToastUtils.show(context, "当前位置信息获取失败");
            }
        }
    }

    /**
     * Fetches the hospital location and radius for recordId with the stored access token; the call
     * is bound to the activity lifecycle, and a success draws the range.
     */
    private void loadHospitalAddress() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .findDicYljgJdWd(prefs.getAccessToken(), recordId)
                .compose(RxLifecycleHelper.bindActivity(InspectWardLocationActivity.this))
                .subscribe(new DataObserver<AddressEntity>(this) {
                    @Override
                    public void onSuccess(AddressEntity data) {
                        showLocationRange(data);
                    }

                    @Override
                    public void onFailure(ResponeThrowable t) {
                        ToastUtils.show(context, t.getErrorMsg());
                    }
                });
    }

    /**
     * Appends the returned labels and refreshes the tag view; initViews calls it once, while
     * reasonLabels is still empty.
     */
    private void loadReasonLabels(String patientType) {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getReportTips(patientType)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<List<ReasonLabelEntity>>(this) {
                    @Override
                    public void onFailure(ResponeThrowable t) {
                        ToastUtils.show(context, t.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(List<ReasonLabelEntity> data) {
                        reasonLabels.addAll(data);
                        tagAdapter.notifyDataChanged();
                    }
                });
    }

    /**
     * Created on the main thread, so handleMessage runs submitRecord there even when the message
     * comes from the auth service's binder callback.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0x001 is posted only by the authentication callback when it gets return code
            // 10000.
            if (msg.what == 0x001) {
                submitRecord();
            }
        }
    };

    /**
     * Posts an exception declaration for taskId with the remark, the source as fromType + 1 (0
     * becomes "1", 1 becomes "2") and the constant "1". The photo is added as a multipart body
     * when present. Success closes with OK.
     */
    private void submitInspection() {
        Observable<BaseResponse> publish;
        if (photoFile != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
            publish = RetrofitManager.getInstance().createService(HospitalApi.class)
                    .confirmDeclare(prefs.getAccessToken(), taskId, reason, (fromType + 1) + "", "1", fileBody);
        } else {
            publish = RetrofitManager.getInstance().createService(HospitalApi.class)
                    .confirmDeclare(prefs.getAccessToken(), taskId, reason, (fromType + 1) + "", "1");
        }
        publish
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver(this, "") {

                    @Override
                    public void onFailure(ResponeThrowable t) {
                        ToastUtils.show(context, t.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Declaring happens only after the user confirms; cancel does nothing.
     */
    private void confirmDeclare() {
        tipDialog = DialogUtils.showTwoBtnTipDialog(this,
                "您确定要异常申报吗?", "取消", "确定", new DialogActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onAction(int viewId) {
                        // Guards against the callback firing before the dialog reference is
                        // assigned.
                        if (tipDialog == null)
                            return;
                        tipDialog.dismiss();
                        submitInspection();
                    }
                });
    }

    /**
     * Re-requests a fix from the running client and does nothing if the client is missing or
     * stopped.
     */
    private void relocate() {
        synchronized (this) {
            if (locationClient == null || !locationClient.isStarted()) {
                return;
            }
            int result = locationClient.requestLocation();
            // A zero return means the request was accepted; the loading dialog then stays up until
            // onReceiveLocation dismisses it.
            if (result == 0) {
                LoadingDialog.show(this, "正在重新定位");
            } else {
                ToastUtils.show(context, "定位失败");
            }
        }
    }

    /**
     * Requests camera and both storage permissions together; RxPermissions emits one combined
     * boolean, true only when all are granted.
     */
    private void checkPermissions() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult, InspectWardLocationActivity::logError);
    }

    /**
     * Error consumer for the permission stream, which only prints the stack trace.
     */
    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * Binds the authentication service inside this app's own package; BIND_AUTO_CREATE creates it
     * if needed. On connection it applies a default configuration and starts any authentication
     * deferred by faceAuthPending.
     */
    private void bindAuthService() {
        Intent intent = new Intent("android.intent.action.zallero.service");
        intent.setPackage(getPackageName());
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                authService = IZalleRoAidlInterface.Stub.asInterface(service);
                // 服务连接后修改相关配置
                ZalleRoConfigBean configBean = new ZalleRoConfigBean();
                try {
                    authService.setZalleRoConfig(configBean);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Clears the flag before starting, so a reconnect does not launch a second
                // authentication.
                if (faceAuthPending) {
                    faceAuthPending = false;
                    startFaceAuth("");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                authService = null;
            }
        };
        this.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Starts authentication at once when the service is already bound; otherwise it defers via
     * faceAuthPending and binds.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            if (authService != null) {
                startFaceAuth("");
            } else {
                faceAuthPending = true;
                bindAuthService();
            }
        } else {
            ToastUtils.show(context, "请在设置－应用程序开启相关权限");
        }
    }

    /**
     * Fetches a cert token for the given nonce (callers pass an empty string), stores it, and sets
     * faceCheckType to 3 so FaceCheckReceiver accepts broadcasts. It then launches authentication
     * with the patient's name and id number. The callback sends code 10000 to submitRecord through
     * the handler. Codes 4101 and 4132 show the message and report the failure; any other code
     * only shows the message.
     */
    private void startFaceAuth(String nonce) {
        RetrofitManager.getInstance().createService(HospitalApi.class).getToken(nonce)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new DataObserver<UserInfo>(this, "") {
                    @Override
                    public void onSuccess(final UserInfo data) throws RemoteException {

                        certToken = data.getCertToken();
                        application.faceCheckType = 3;
                        AuthRequestContent content = new AuthRequestContent();
                        // 设置请求参数，详见AuthRequestContent
                        content.setCertToken(certToken);
                        content.setCertTokenSignature(data.getCertTokenSignature());
                        content.setMode(66);
                        // patient comes from the "entity" extra; authentication needs its name and
                        // id number.
                        content.setFullName(patient.getName());
                        content.setIdNum(patient.getSfzh());
                        content.setOperationType("OPERATION_INPUT_TAKE_PHOTO");
                        LogUtils.d("活体检测版本：" + WaUtils.getWaSdkVersion());
                        // authService is assigned asynchronously in onServiceConnected, and
                        // this request is only started once the binding has connected.
                        authService.launchAuth(content);
                        // The result callback is registered on the service right after the launch
                        // call.
                        authService.setIdAuthResultCallback(new IIdAuthAidlListener.Stub() {
                            @Override
                            public void onAuthResult(AuthResultContent result) {
                                int retCode = result.getRetCode();
                                String retMessage = result.getRetMessage();
                                // 生产环境正式请去掉此段log
                                String msg = String.format(Locale.CHINA, "调试：\n\n 返回码: %d\n\n" +
                                        " 返回信息: %s", retCode, retMessage);
                                Log.d("LoginActivity", msg);
                                if (retCode == 10000) {
                                    handler.sendEmptyMessage(0x001);
                                } else if (retCode == 4101 ||
                                        retCode == 4132) {
                                    ToastUtils.show(context, retMessage);
                                    // Reports these two failure codes to the server with the cert
                                    // token and record id.
                                    reportAuthFailure();
                                } else {
                                    ToastUtils.show(context, retMessage);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(ResponeThrowable t) {
                        ToastUtils.show(context, t.getErrorMsg());
                    }
                });
    }

    /**
     * Uploads the check-in with taskId, recordId, fromType + 1, checkedAddress, the remark and
     * certToken, plus the photo when there is one. A failure opens the retry-or-declare dialog. A
     * success shows a round or spot-check message chosen by fromType and closes with OK.
     */
    private void submitRecord() {
        Observable<BaseResponse> publisher;
        if (photoFile != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
            publisher = RetrofitManager.getInstance().createService(HospitalApi.class)
                    .samplingClock(prefs.getAccessToken(), taskId, recordId, (fromType + 1) + "", checkedAddress, reason, certToken, fileBody);
        } else {
            publisher = RetrofitManager.getInstance().createService(HospitalApi.class)
                    .samplingClock(prefs.getAccessToken(), taskId, recordId, (fromType + 1) + "", checkedAddress, reason, certToken);
        }
        publisher.compose(RxLifecycleHelper.bindActivity(InspectWardLocationActivity.this))
                .subscribe(new ResultObserver(this, "") {
                    @Override
                    public void onFailure(ResponeThrowable t) {
                        // Any failure, whether server or network, offers a new authentication or
                        // an exception declaration.
                        openLockPattern();
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        String msg = "";
                        if (fromType == 0) {
                            msg = "查房成功：已确认为本人实名住院";
                        } else {
                            msg = "抽检成功：已确认为本人实名住院";
                        }
                        ToastUtils.show(context, msg);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * A second trigger for submitRecord: a local "FaceLoginActivity" broadcast with extras counts
     * only while faceCheckType is 3, which startFaceAuth sets.
     */
    public class FaceCheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (application.faceCheckType != 3) {
                return;
            }
            Bundle extras = intent.getExtras();
            String action = intent.getAction();
            if (extras != null && action != null && action.equals("FaceLoginActivity")) {
                submitRecord();
            }
        }
    }

    /**
     * Stops location before the map is torn down. mapView is nulled so that late location
     * callbacks skip their map work. The receiver is unregistered, and the auth service is unbound
     * only if it was ever bound.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (locationClient != null)
            locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(faceCheckReceiver);
        super.onDestroy();
        if (serviceConnection != null)
            unbindService(serviceConnection);
    }

    /**
     * Forwards pause and resume to the MapView, which tracks the activity lifecycle.
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * Sets up the map and starts the location client; the first fix arrives in locationListener.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        // 隐藏缩放控件
        mapView.showZoomControls(false);
        // 显示比例尺控件
        mapView.showScaleControl(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setOpenGps(true);
        // bd09ll matches the Baidu map coordinates, so fixes line up with the hospital circle
        // drawn in showLocationRange.
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // Address data is needed for the district and street that form currentAddress.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // FOLLOWING mode keeps the map centred on the location marker as new fixes arrive.
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true,
                BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location)));
        locationClient.start();
    }

    /**
     * Sends the patient id number, cert token and record id after a rejected authentication; both
     * outcomes are ignored, so the user sees only the earlier toast.
     */
    private void reportAuthFailure() {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .authhist(patient.getSfzh(), certToken, recordId)
                .compose(RxLifecycleHelper.bindActivity(InspectWardLocationActivity.this))
                .subscribe(new ResultObserver(this) {
                    @Override
                    public void onFailure(ResponeThrowable t) {
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                    }
                });
    }
}
