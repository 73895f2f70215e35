package com.belvalin.hospitalsupervision.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.IdentifyEntity;
import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.model.data.UserData;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.HospitalBackend;
import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    private Context context;
    private HospitalBackend backend;
    private HospitalApi api;
    private Object result;

    @Rule
    public final BackendRule server = new BackendRule();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        backend = server.backend;
        api = RetrofitManager.getInstance().createService(HospitalApi.class);
    }

    private <T> void call(Observable<BaseResponse<T>> request) {
        result = null;
        request.compose(RxLifecycleHelper.<BaseResponse<T>>bindActivity(context)).subscribe(new DataObserver<T>(context) {
            @Override
            public void onSuccess(T data) {
                result = data;
            }

            @Override
            public void onFailure(ResponeThrowable e) {
                result = e;
            }
        });
        awaitResult();
    }

    private void awaitResult() {
        long deadline = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result);
    }

    private UserData login(String username, String password, String hospitalId) {
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername(username);
        parameter.setPassword(password);
        parameter.setDeviceType("1");
        parameter.setId(hospitalId);
        call(api.login(parameter.toString()));
        return result instanceof UserData ? (UserData) result : null;
    }

    @Test
    public void rightPasswordGivesTokenAndUser() {
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername("13800000001");
        call(api.checkLogin(parameter.toString()));
        IdentifyEntity hospital = ((List<IdentifyEntity>) result).get(1);

        UserData data = login("13800000001", "Yb123456", hospital.getId());

        assertTrue(data.getTokenInfo().getAccess_token().length() > 0);
        assertEquals("13800000001", data.getTokenInfo().getLoginUser().getUserName());
        assertEquals(hospital.getName(), data.getTokenInfo().getLoginUser().getHospitalName());
    }

    @Test
    public void wrongPasswordGivesServerMessage() {
        assertEquals(null, login("13800000001", "wrong", null));
        assertEquals("用户名或密码错误", ((ResponeThrowable) result).getErrorMsg());
    }

    @Test
    public void expiredTokenIsRefreshedAndRequestRetried() {
        CacheManager2 prefs = CacheManager2.getInstance(context);
        prefs.saveToken(login("13800000001", "Yb123456", null).getTokenInfo());
        String expired = prefs.getAccessToken();
        backend.expire(expired);

        result = null;
        api.removeToken(expired).compose(RxLifecycleHelper.<BaseResponse>bindActivity(context)).subscribe(new ResultObserver(context) {
            @Override
            public void onSuccess(BaseResponse response) {
                result = response;
            }

            @Override
            public void onFailure(ResponeThrowable e) {
                result = e;
            }
        });
        awaitResult();

        assertTrue(result instanceof BaseResponse);
        assertNotEquals(expired, prefs.getAccessToken());
    }
}
