/*
 * Stand-in for the WeChat app (package com.tencent.mm), which these machines lack: the part of it
 * that the WeChat OpenSDK (com.tencent.mm.opensdk 6.8.0) in the app talks to. It is installed in
 * Robolectric's package manager as WeChat is on a phone (its package with WeChat's public signing
 * certificate, which the SDK checks, a launcher activity, the SDK's entry activity and its content
 * provider). What the SDK sends to WeChat (activity starts aimed at com.tencent.mm, provider
 * queries) is received here; an auth request is answered as WeChat answers it: the app's
 * <package>.wxapi.WXEntryActivity is started with a SendAuth.Resp in the SDK's message form, its
 * code issued for the WeChat account signed in here by WeChat's sign-in service (given).
 */
package wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

public class WeChat {

    public static final String PACKAGE = "com.tencent.mm";
    /** The activity the SDK hands its requests to (MMessageActV2). */
    public static final String ENTRY = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
    public static final String LAUNCHER = "com.tencent.mm.ui.LauncherUI";
    public static final String PROVIDER = "com.tencent.mm.sdk.comm.provider";

    private final String account;
    private final Function<String, String> signIn;
    /** Every activity start the app aimed at WeChat, oldest first. */
    public final List<Intent> requests = new ArrayList<>();
    /** Every query the app made on WeChat's provider: the path, then the selection arguments. */
    public final List<List<String>> queries = new ArrayList<>();

    /**
     * @param account the WeChat account signed in on this phone
     * @param signIn WeChat's sign-in service: the auth code it issues to that account
     */
    public WeChat(String account, Function<String, String> signIn) {
        this.account = account;
        this.signIn = signIn;
    }

    public WeChat install() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        // WeChat's public certificate, as the SDK keeps it to recognise WeChat
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        info.signatures = new Signature[] {new Signature((String) cert.get(null))};
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(PACKAGE, LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(PACKAGE, ENTRY));
        Robolectric.buildContentProvider(Provider.class).create(PROVIDER).get().weChat = this;
        // WeChat takes what is started in it; the app's own starts go on as before
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                if (intent.getComponent() == null || !PACKAGE.equals(intent.getComponent().getPackageName())) {
                    return null;
                }
                requests.add(new Intent(intent));
                return new Instrumentation.ActivityResult(Activity.RESULT_OK, null);
            }
        });
        return this;
    }

    /** The SDK command type of a request (ConstantsAPI.COMMAND_*), 0 for a plain start. */
    public static int type(Intent request) {
        return request.getIntExtra("_wxapi_command_type", 0);
    }

    /**
     * The user answers the last auth request: ERR_OK signs in (a code for this account), or
     * ERR_USER_CANCEL / ERR_AUTH_DENIED. WeChat then starts the requesting app's entry activity.
     */
    public Activity answerAuth(int errCode) throws ClassNotFoundException {
        Intent request = null;
        for (Intent each : requests) {
            if (type(each) == ConstantsAPI.COMMAND_SENDAUTH) {
                request = each;
            }
        }
        if (request == null) {
            throw new IllegalStateException("no auth request reached WeChat");
        }
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.transaction = req.transaction;
        resp.state = req.state;
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            resp.code = signIn.apply(account);
        }
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return reply(request.getStringExtra("_mmessage_appPackage"), extras);
    }

    private Activity reply(String appPackage, Bundle extras) throws ClassNotFoundException {
        String content = "weixin://sendresp?appid=" + appPackage;
        Intent intent = new Intent().setClassName(appPackage, appPackage + ".wxapi.WXEntryActivity")
                .putExtras(extras)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", checksum(content, Build.SDK_INT, PACKAGE))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Class<? extends Activity> entry = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    // the message checksum both sides compute, the SDK's own routine
    private static byte[] checksum(String content, int sdkVersion, String appPackage) {
        return com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, appPackage);
    }

    /** WeChat's provider: records the query (mini program launches, token asks) and has no rows. */
    public static class Provider extends ContentProvider {
        WeChat weChat;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<String> query = new ArrayList<>();
            query.add(uri.getPath());
            if (selectionArgs != null) {
                query.addAll(Arrays.asList(selectionArgs));
            }
            weChat.queries.add(query);
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
