/*
 * Shared, stateless observer that opens WeChat through App's API when the value is 4 and ignores
 * null and every other value.
 */
package app.profile;

import androidx.lifecycle.Observer;

import com.pellavex.dralafen.App;

import org.jetbrains.annotations.Nullable;

public final class OpenWechatObserver<T> implements Observer<Integer> {
    public static final OpenWechatObserver instance = new OpenWechatObserver<>();

    @Override
    public final void onChanged(@Nullable Integer it) {
        if (it != null && it == 4) {
            App.Companion.getWxApi().openWXApp();
        }

    }
}
