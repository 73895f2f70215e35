/*
 * Supplies fixed keys, the API host, the SDK version and broadcast action names, plus deprecated
 * helpers that start the auth activities and build matching intent filters. Each launch helper
 * puts its request into a Bundle under the getKeyRequest key, sets only the no-animation flag and
 * starts the target activity from the given context.
 */
package cn.obdavio.sdk.zallero.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;
import cn.obdavio.sdk.zallero.activities.ga_auth.AuthEntryGaAuthActivity;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;

public class WaUtils {

    @Deprecated
    public static String getKeyRequest() {
        return "authRequestContent";
    }

    @Deprecated
    public static String getKeyResult() {
        return "authResultContent";
    }

    @Deprecated
    public static String getKeyDecodeResult() {
        return "decodeResult";
    }

    @Deprecated
    public static void launchAuth(Context context, AuthRequestContent authRequestContent) {

        Bundle bundle = new Bundle();
        // The receiving activity has to read the extra with the same key and as a Parcelable.
        bundle.putParcelable(getKeyRequest(), authRequestContent);

        Intent intent = new Intent(context, AuthEntryActivity.class);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Deprecated
    public static void launchGaAuth(Context context, String gaContent) {
        Bundle bundle = new Bundle();
        // Same key as launchAuth, but holding a String, so the reader must fetch it as a string.
        bundle.putString(getKeyRequest(), gaContent);

        Intent intent = new Intent(context, AuthEntryGaAuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static String getWaHOST() {
        return "https://api.example/enc/apiauth/";
    }

    public static String getWaSdkVersion() {
        return "5.9.6";
    }

    @Deprecated
    public static String getWaReceiverAction() {
        return "cn.obdavio.sdk.android.ZALLERO";
    }

    @Deprecated
    public static String getWaNiaReceiverAction() {
        return "cn.obdavio.sdk.android.NIAWIIAUTH";
    }

    @Deprecated
    public static String getWaReceiverActionDecode() {
        return "cn.obdavio.sdk.android.ZALLERO_DECODE";
    }

    /**
     * Builds the same intent as launchAuth, with the same target activity and extras, so the
     * receiver cannot tell the two calls apart from the intent alone.
     */
    @Deprecated
    public static void launchDecode(Context context, AuthRequestContent authRequestContent) {

        Bundle bundle = new Bundle();
        bundle.putParcelable(getKeyRequest(), authRequestContent);

        Intent intent = new Intent(context, AuthEntryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Deprecated
    public static IntentFilter getWaIntentFilter(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WaUtils.getWaReceiverAction());
        intentFilter.addAction(WaUtils.getWaReceiverActionDecode());
        return intentFilter;
    }

    @Deprecated
    public static IntentFilter getWaNiaIntentFilter(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WaUtils.getWaNiaReceiverAction());
        return intentFilter;
    }
}
