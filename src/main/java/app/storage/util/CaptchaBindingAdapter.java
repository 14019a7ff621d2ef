package app.storage.util;

import android.text.TextUtils;
import android.webkit.WebView;

import com.pellavex.dralafen.view.ImageCaptchaView;

/**
 * Binding adapters the captcha and web screen bindings call as plain statics (no annotation
 * processing runs). The captcha images come as Base64 text from the server.
 */
public class CaptchaBindingAdapter {

    public static void setBackImage(ImageCaptchaView view, String backImage) {
        view.setBackImage(backImage);
    }

    public static void setSlidingImageNo(ImageCaptchaView view, String slidingImageNo) {
        view.setSlidingImageNo(slidingImageNo);
    }

    public static void setSlidingImage(ImageCaptchaView view, String slidingImage) {
        view.setSlidingImage(slidingImage);
    }

    /**
     * Loads the page the web screen was opened for; nothing else loads it. A null url leaves the
     * view as it is.
     */
    public static void bindTitle(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            view.loadUrl(url);
        }
    }
}
