package com.belvalin.hospitalsupervision.ui.activity;

import static com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest.awaitStarted;
import static com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest.click;
import static com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest.identityService;
import static com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest.licenceRefusal;
import static com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest.text;
import static com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest.type;
import static com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.model.data.UserData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.identity.server.AuthServers;

/** The account: register, reset a forgotten password, change the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private AuthServers authServers;

    @Before
    public void freshState() throws Exception {
        LoginJobsTest.freshState();
    }

    @After
    public void stopAuthServers() throws Exception {
        if (authServers != null) {
            authServers.stop();
        }
    }

    /** The stand-in's answer to a password login. */
    static BaseResponse<UserData> login(String username, String password) {
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername(username);
        parameter.setPassword(password);
        return RetrofitManager.getInstance().createService(HospitalApi.class).login(parameter.toString()).blockingFirst();
    }

    /** A session stored as the login screen stores it. */
    static String signIn(String username, String password) {
        UserData data = login(username, password).getData();
        CacheManager2 prefs = CacheManager2.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveToken(data.getTokenInfo());
        prefs.saveUserInfo(data.getTokenInfo().getLoginUser());
        prefs.setLogin(true);
        return data.getTokenInfo().getAccess_token();
    }

    private RegistActivity registForm(String phone, String password, String again) throws Exception {
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(activity, R.id.et_cellphone, phone);
        click(activity, R.id.tv_send_code);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        type(activity, R.id.et_code, String.valueOf(server.backend.sms.get(phone)));
        type(activity, R.id.et_pwd, password);
        type(activity, R.id.et_pwd_again, again);
        return activity;
    }

    @Test
    public void registerWithCodeRoleAndFaceCheckGivesTheNumberToLogin() throws Exception {
        authServers = identityService(app);
        RegistActivity regist = registForm("13800000009", "abc123", "abc123");
        click(regist, R.id.btn_regist);
        Intent started = awaitStarted(regist);
        SelectIdentityActivity select = Robolectric.buildActivity(SelectIdentityActivity.class, started).setup().get();
        select.viewPager.setCurrentItem(select.viewPager.getCurrentItem() + 1);
        click(select, R.id.btn_nextStep);
        licenceRefusal(app, authServers);
        assertFalse(login("13800000009", "abc123").isSuccess());

        // behind the licence check: what the screen does on the SDK's success (10000)
        select.handler.sendEmptyMessage(1);
        waitFor(select::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        regist.onActivityResult(3007, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(regist.isFinishing());
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginScreen.onActivityResult(3007, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
        assertEquals("13800000009", text(loginScreen, R.id.et_cellphone));
        // the second role on the pager: 科室负责人
        assertEquals("2", login("13800000009", "abc123").getData().getTokenInfo().getLoginUser().getUserRole());
    }

    @Test
    public void registrationRefusals() throws Exception {
        // a number that has an account gets no code
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(activity, R.id.et_cellphone, "13800000001");
        click(activity, R.id.tv_send_code);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // the two passwords differ: refused before any request
        activity = registForm("13800000009", "abc123", "abc124");
        click(activity, R.id.btn_regist);
        assertEquals("俩次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // a wrong code: the check call refuses it
        type(activity, R.id.et_pwd_again, "abc123");
        type(activity, R.id.et_code, "1" + text(activity, R.id.et_code));
        click(activity, R.id.btn_regist);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetBehindTheFaceCheck() throws Exception {
        authServers = identityService(app);
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent(app, ForgetPasswordActivity.class).putExtra("cellphone", "13800000001")).setup().get();
        type(activity, R.id.et_newPwd, "abc456");
        type(activity, R.id.et_newPwdAgain, "abc456");
        click(activity, R.id.btn_commit);
        licenceRefusal(app, authServers);
        assertTrue(login("13800000001", "Yb123456").isSuccess());

        activity.handler.sendEmptyMessage(1);
        waitFor(activity::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(login("13800000001", "Yb123456").isSuccess());
        assertTrue(login("13800000001", "abc456").isSuccess());
    }

    @Test
    public void changedPasswordEndsTheSession() throws Exception {
        signIn("13800000001", "Yb123456");
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        click(settings, R.id.tv_update_pwd);
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        type(activity, R.id.et_oldPwd, "Yb123456");
        type(activity, R.id.et_newPwd, "abc789");
        type(activity, R.id.et_newPwdAgain, "abc789");
        click(activity, R.id.btn_commit);

        assertEquals(LoginActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheManager2.getInstance(app).isLogin());
        assertTrue(login("13800000001", "abc789").isSuccess());
    }

    @Test
    public void passwordRulesAndAWrongOldPassword() throws Exception {
        String token = signIn("13800000001", "Yb123456");
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class,
                new Intent(app, UpdatePasswordActivity.class).putExtra("accessToken", token)).setup().get();
        assertFalse(activity.findViewById(R.id.btn_commit).isEnabled());
        String[][] refused = {
                {"abc789", "abc788", "俩次密码输入不一致"},
                {"ab7", "ab7", "新密码至少为6位,不能超过16位"},
                {"abcdefg", "abcdefg", "新密码必须包含字母和数字"},
                {"abc789", "abc789", "原密码错误"},
        };
        type(activity, R.id.et_oldPwd, "Yb000000");
        for (String[] input : refused) {
            type(activity, R.id.et_newPwd, input[0]);
            type(activity, R.id.et_newPwdAgain, input[1]);
            click(activity, R.id.btn_commit);
            waitFor(() -> input[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertTrue(CacheManager2.getInstance(app).isLogin());
        assertTrue(login("13800000001", "Yb123456").isSuccess());
    }

    /** An account still on its initial password is sent to change it first; the login form then wants the new one. */
    @Test
    public void initialPasswordIsChangedFromTheLoginScreen() throws Exception {
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(loginScreen, R.id.et_cellphone, "13800000002");
        click(loginScreen, R.id.btn_nextStep);
        waitFor(() -> loginScreen.findViewById(R.id.id_login_second_step).isShown());
        type(loginScreen, R.id.et_pwd, "123456");
        click(loginScreen, R.id.btn_login);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_konwn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_konwn).performClick();
        Intent started = shadowOf(loginScreen).getNextStartedActivityForResult().intent;
        assertEquals(1, started.getIntExtra("type", 0));

        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class, started).setup().get();
        type(activity, R.id.et_oldPwd, "123456");
        type(activity, R.id.et_newPwd, "wang2024");
        type(activity, R.id.et_newPwdAgain, "wang2024");
        click(activity, R.id.btn_commit);
        waitFor(activity::isFinishing);
        loginScreen.onActivityResult(30032, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("", text(loginScreen, R.id.et_pwd));
        assertFalse(CacheManager2.getInstance(app).isLogin());
        assertEquals("0", login("13800000002", "wang2024").getData().getType());
    }

    /** The number check (started by class name): a number and a code enable 下一步. */
    @Test
    public void cellphoneAndCodeEnableNextStep() throws Exception {
        CellphoneValidateActivity activity = Robolectric.buildActivity(CellphoneValidateActivity.class).setup().get();
        type(activity, R.id.et_cellphone, "13800000001");
        type(activity, R.id.et_code, "123456");
        assertTrue(activity.findViewById(R.id.btn_nextStep).isEnabled());
    }
}
