/*
 * Keeps app settings and session data in one private SharedPreferences file. Primitives are stored
 * directly, and the token, user, storage credential and API config objects are stored as Gson JSON
 * strings. Typed put methods write through apply. The getX2 readers fall back to the caller's
 * default, and their $default variants use an empty or zero value instead. Object readers treat an
 * empty string as nothing stored, which is what the save methods write for a null object, so each
 * save and get pair must agree on its key and JSON shape. Token and API config freshness are
 * judged against a one-day window measured from stored times.
 */
package app.storage.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellavex.dralafen.network.AliOSS;
import com.pellavex.dralafen.network.ApiConfig;
import com.pellavex.dralafen.network.ResultData;
import com.pellavex.dralafen.network.Token;
import com.pellavex.dralafen.network.User;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Set;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SharedPrefs {

    /**
     * Every read and write opens this same file, so all keys share one namespace and clear() wipes
     * all of them.
     */
    public static final String PREF_NAME = "com.dralafen.share.preference";
    @NotNull
    public static final String DEVICE_PID_KEY = "KEY_DEVICE_PID";
    @NotNull
    public static final String DEVICE_NAME_KEY = "KEY_DEVICE_NAME";
    @NotNull
    public static final String API_CONFIG_KEY = "KEY_API_CONFIG";
    @NotNull
    public static final String API_CONFIG_UPDATE_TIME_KEY = "KEY_API_CONFIG_UPDATE_TIME";
    @NotNull
    public static final String TOKEN_KEY = "TOKEN";
    @NotNull
    public static final String OSS_TOKEN_KEY = "OSS_TOKEN";
    @NotNull
    public static final String USER_KEY = "USER";
    @NotNull
    public static final String AVATAR_KEY = "AVATAR";
    public static final SharedPrefs INSTANCE = new SharedPrefs();

    private SharedPrefs() {
    }

    @JvmStatic
    public static final void saveAvatar(@NotNull Context context,@NotNull Uri uri) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        // Only the path component is kept, and the scheme and host are dropped; getAvatarUri
        // rebuilds a Uri from the stored string. A Uri with no path throws a null-pointer
        // exception here.
        String path = uri.getPath();
        if (path == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(path, "uri.path!!");
        putString(context, AVATAR_KEY, path);
    }

    @JvmStatic
    public static final void putBoolean(@NotNull Context context,@NotNull String key,boolean value) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sp, "sp");
        SharedPreferences.Editor editor = sp.edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
        editor.putBoolean(key, value);
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // made right after already sees the value.
        editor.apply();
    }

    @JvmStatic
    public static final void saveDevice(@NotNull Context context,@NotNull String pid,@NotNull String name) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(pid, "pid");
        Intrinsics.checkParameterIsNotNull(name, "name");
        // Each value goes through its own editor. getDevicePid and getDeviceName read them back
        // and return "" while they are unset.
        putString(context, DEVICE_PID_KEY, pid);
        putString(context, DEVICE_NAME_KEY, name);
    }

    @JvmStatic
    public static final void putFloat(@NotNull Context context,@NotNull String key,float value) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sp, "sp");
        SharedPreferences.Editor editor = sp.edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
        editor.putFloat(key, value);
        editor.apply();
    }

    @JvmStatic
    public static final void putInt(@NotNull Context context,@NotNull String key,int value) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sp, "sp");
        SharedPreferences.Editor editor = sp.edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
        editor.putInt(key, value);
        editor.apply();
    }

    @JvmStatic
    public static final void putLong(@NotNull Context context,@NotNull String key,long value) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sp, "sp");
        SharedPreferences.Editor editor = sp.edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
        editor.putLong(key, value);
        editor.apply();
    }

    @JvmStatic
    public static final void saveOss(@NotNull Context context,@Nullable AliOSS aliOSS) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A null credential is stored as "", and getOss reads that back as null.
        if (aliOSS == null) {
            putString(context, OSS_TOKEN_KEY, "");
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(aliOSS);
            Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(aliOSS)");
            SharedPrefs.putString(context, OSS_TOKEN_KEY, json);
        }
    }

    @JvmStatic
    public static final void putString(@NotNull Context context,@NotNull String key,@NotNull String value) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sp, "sp");
        SharedPreferences.Editor editor = sp.edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
        editor.putString(key, value);
        editor.apply();
    }

    @JvmStatic
    public static final void putStringSet(@NotNull Context context,@NotNull String key,@Nullable Set<String> value) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sp, "sp");
        SharedPreferences.Editor editor = sp.edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
        // A null set handed to the editor removes the key, so getStringSet2 then returns null.
        editor.putStringSet(key, value);
        editor.apply();
    }

    @JvmStatic
    public static final void saveToken(@NotNull Context context,@NotNull ResultData<Token> t) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(t, "result");
        Gson gson = new Gson();
        // The whole ResultData envelope is stored, including its timestamp, which isTokenExpired
        // reads later.
        String json = gson.toJson(t);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(result)");
        putString(context, TOKEN_KEY, json);
    }

    @JvmStatic
    public static final void saveUser(@NotNull Context context,@Nullable User user) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (user == null) {
            // Clearing writes "" rather than removing the key; getUser maps both "" and "{}" to
            // null.
            putString(context, USER_KEY, "");
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(user);
            Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(user)");
            putString(context, USER_KEY, json);
        }
    }

    @JvmStatic
    public static final void updateToken(@NotNull Context context,@NotNull ResultData<String> result) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(result, "result");
        ResultData<Token> t = getToken(context);
        // Nothing is written when no token is stored yet, so this only refreshes an existing
        // session.
        if (t != null) {
            // The new access token comes from result's data, while the unique id, scope and expiry
            // are carried over from the stored token.
            Token token = new Token(result.getData(), t.getData().getUniqueId(), t.getData().getScope(), t.getData().getExpiresIn());
            // Error, random, sign and timestamp come from the new result, so the saved timestamp
            // restarts isTokenExpired's one-day window.
            ResultData<Token> tData = new ResultData<>(token, result.getError(), result.getRandom(), result.getSign(), result.getTimestamp());
            saveToken(context, tData);
        }
    }

    @JvmStatic
    public static final void clear(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sp, "sp");
        SharedPreferences.Editor editor = sp.edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
        // Every key in the file is marked for removal, not just this class's named keys. commit
        // writes synchronously before returning.
        editor.clear();
        editor.commit();
        editor.apply();
    }

    @JvmStatic
    public static final void resetApiConfigTime(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A time of 0 makes the next isApiConfigExpired call return true, which forces a refresh
        // without deleting the stored config.
        putLong(context, API_CONFIG_UPDATE_TIME_KEY, 0L);
    }

    @JvmStatic
    @NotNull
    public static final String getAccessToken(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Stays "" unless a token, its data and its access token all exist.
        String accessToken = "";
        ResultData<Token> t = getToken(context);
        if (t != null) {
            Token token = t.getData();
            if (token != null) {
                String str = token.getAccessToken();
                if (str != null) {
                    accessToken = str;
                }
            }
        }

        return accessToken;
    }

    @JvmStatic
    @Nullable
    public static final ApiConfig getApiConfig(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        ApiConfig config = null;
        // With mask 4 the read uses "" as its default, so a missing key and a cleared value both
        // make this return null.
        String backTicket = getString2$default(context, API_CONFIG_KEY, null, 4, null);
        if (TextUtils.equals(backTicket, "")) {
            return null;
        }
        // Gson throws JsonSyntaxException if the stored text is malformed JSON, and nothing here
        // catches it.
        config = new Gson().fromJson(backTicket, ApiConfig.class);
        return config;
    }

    @JvmStatic
    @NotNull
    public static final Uri getAvatarUri(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String path = getString2$default(context,AVATAR_KEY, null, 4, null);
        Uri uri;
        // The prefix match is case-sensitive, and any https string also starts with "http". Such
        // strings are parsed as network URIs. Anything else becomes a file URI, including "" when
        // nothing is stored.
        if (StringsKt.startsWith(path, "http", false) || StringsKt.startsWith(path, "https", false)) {
            uri = Uri.parse(path);
            Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(path)");
            return uri;
        } else {
            uri = Uri.fromFile(new File(path));
            Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.fromFile(File(path))");
            return uri;
        }
    }

    @JvmStatic
    public static final boolean getBoolean2(@NotNull Context context, @NotNull String key, boolean default1) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        // The same holds for the other typed getters.
        return sp.getBoolean(key, default1);
    }

    /**
     * Mask bit 4 marks the third argument as omitted and replaces it with false; the marker
     * argument is ignored. The int, long, float and string variants follow the same rule with 0,
     * 0L, 0.0F and "".
     */
    public static boolean getBoolean2$default(Context  context, String  key, boolean default1, int mask, Object marker) {
        boolean value;
        if ((mask & 4) != 0) {
            value = false;
        } else {
            value = default1;
        }
        return getBoolean2(context, key, value);
    }

    @JvmStatic
    @NotNull
    public static final String getDeviceName(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Returns "" until saveDevice has run.
        return getString2$default(context, DEVICE_NAME_KEY, null, 4, null);
    }

    @JvmStatic
    @NotNull
    public static final String getDevicePid(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return getString2$default(context, DEVICE_PID_KEY, null, 4, null);
    }

    @JvmStatic
    public static final float getFloat2(@NotNull Context context, @NotNull String key, float default1) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, default1);
    }

    public static float getFloat2$default(Context  context, String  key, float default1, int mask, Object marker) {
        float value;
        if ((mask & 4) != 0) {
            value = 0.0F;
        } else {
            value = default1;
        }
        return getFloat2(context, key, value);
    }

    @JvmStatic
    @NotNull
    public static final String getHeadImgKey(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        User user = getUser(context);
        String headImgKey;
        if (user != null) {
            headImgKey = user.getHeadImgKey();
        } else {
            headImgKey = null;
        }

        // Throws a null-pointer exception when no user is stored or the user has no head image
        // key, so callers never receive null or "".
        if (headImgKey == null) {
            Intrinsics.throwNpe();
        }
        return headImgKey;
    }

    @JvmStatic
    public static final int getInt2(@NotNull Context context, @NotNull String key, int default1) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, default1);
    }

    public static int getInt2$default(Context  context, String  key, int default1, int mask, Object marker) {
        int value;
        if ((mask & 4) != 0) {
            value = 0;
        } else {
            value = default1;
        }
        return getInt2(context, key, value);
    }

    @JvmStatic
    public static final long getLong2(@NotNull Context context, @NotNull String key, long default1) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, default1);
    }

    public static long getLong2$default(Context  context, String  key, long default1, int mask, Object marker) {
        long value;
        if ((mask & 4) != 0) {
            value = 0L;
        } else {
            value = default1;
        }

        return getLong2(context, key, value);
    }

    @JvmStatic
    @Nullable
    public static final AliOSS getOss(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        AliOSS ext = null;
        String backTicket = getString2$default(context, OSS_TOKEN_KEY, null, 4, null);
        if (TextUtils.equals(backTicket, "")) {
            return null;
        }
        ext = new Gson().fromJson(backTicket, AliOSS.class);
        return ext;

    }

    @JvmStatic
    @NotNull
    public static final String getString2(@NotNull Context context, @NotNull String key, @NotNull String default1) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(default1, "default");
        String nullKey = "";
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing key returns default1, and the null check below still falls back to "" if the
        // lookup yields null.
        String str = sp.getString(key, default1);
        if (str == null) {
            str = nullKey;
        }

        return str;
    }

    public static String getString2$default(Context  context, String  key, String default1, int mask, Object marker) {
        String value;
        if ((mask & 4) != 0) {
            value = "";
        } else {
            value = default1;
        }
        return getString2(context, key, value);
    }

    @JvmStatic
    @Nullable
    public static final Set<String> getStringSet2(@NotNull Context context, @NotNull String key) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(key, "key");
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns null for a missing key. The returned set belongs to SharedPreferences and must
        // not be modified in place.
        return sp.getStringSet(key, null);
    }

    @JvmStatic
    @Nullable
    public static final ResultData<Token> getToken(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        ResultData t = null;
        String backRet = getString2$default(context, TOKEN_KEY, null, 4, null);
        if (TextUtils.equals(backRet, "")) {
            return null;
        }
        // The anonymous TypeToken keeps the generic argument, so Gson builds a Token for data;
        // with ResultData.class alone, data would come back as a generic map.
        Type type = new TypeToken<ResultData<Token>>() {}.getType();
        t = new Gson().fromJson(backRet, (Type) type);
        return t;
    }

    /**
     * Empty when no token is stored or it has no unique id.
     */
    @JvmStatic
    @NotNull
    public static final String getUniqueId2(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        ResultData<Token> t = getToken(context);
        String uniqueId = null;
        if (t != null) {
            Token token = t.getData();
            if (token != null) {
                uniqueId = token.getUniqueId();
            }
        }

        if (uniqueId == null) {
            // Logged out: ECGService still writes its data log, with no id in the header.
            uniqueId = "";
        }
        return uniqueId;
    }

    @JvmStatic
    @Nullable
    public static final User getUser(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        User model = null;
        String backTicket = getString2$default(context, USER_KEY, null, 4, null);
        // An empty JSON object is also treated as no user.
        if (TextUtils.equals(backTicket, "") || TextUtils.equals(backTicket, "{}")) {
            return null;
        }
        model = new Gson().fromJson(backTicket, User.class);
        return model;
    }

    @JvmStatic
    public static final boolean isTokenExpired(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // value is never reassigned, so every path outside the one-day window returns true.
        boolean value = true;
        long oneDay = 86400000L;
        ResultData<Token> result = getToken(context);
        if (result == null) {
            return true;
        } else {
            // The stored timestamp is read as milliseconds and must be numeric, or
            // NumberFormatException is thrown. If it was saved at 1,000 and is checked at
            // 86,400,999, the gap is 86,399,999, under one day, so it is not expired; one
            // millisecond later it is.
            return (System.currentTimeMillis() - Long.parseLong(result.getTimestamp())) < oneDay? false : value;
        }
    }

    @JvmStatic
    public static final boolean isApiConfigExpired(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        long oneDay = 86400000L;
        // A missing time reads as 0, so a config that was never saved counts as expired on the
        // first call.
        long configTime = getLong2$default(context, API_CONFIG_UPDATE_TIME_KEY, 0L, 4, null);
        return (System.currentTimeMillis() - configTime) < oneDay ? false : true;
    }

    @JvmStatic
    public static final void saveApiConfig(@NotNull Context context,@NotNull ApiConfig config) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(config, "config");
        Gson gson = new Gson();
        String json = gson.toJson(config);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(config)");
        // The config is written before its time, so an update time is only ever recorded together
        // with a stored config.
        putString(context, API_CONFIG_KEY, json);
        putLong(context, API_CONFIG_UPDATE_TIME_KEY, System.currentTimeMillis());
    }
}
