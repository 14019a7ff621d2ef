/*
 * Drives the login screen's phone step with the Screens helpers until the server asks for the
 * slider captcha, then drags the dialog's SeekBar with synthetic touch events. The target is the
 * gap the server holds for the picture the dialog shows. A pass shows as a new code recorded for
 * the phone. The main looper is then idled 1.1 s so the dialog can close, or the slider can reset,
 * before the checks.
 */
package app.login.verifycode;

import static com.pellavex.dralafen.ui.login.Screens.askUntilCaptcha;
import static com.pellavex.dralafen.ui.login.Screens.click;
import static com.pellavex.dralafen.ui.login.Screens.openLogin;
import static com.pellavex.dralafen.ui.login.Screens.phoneStep;
import static com.pellavex.dralafen.ui.login.Screens.top;
import static com.pellavex.dralafen.ui.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.dralafen.pro.R;
import com.pellavex.dralafen.network.ServerRule;
import com.pellavex.dralafen.ui.login.LoginActivity;
import com.pellavex.dralafen.view.ImageCaptchaView;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The slider captcha that a fourth code of the day asks for. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaDialogTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private LoginActivity login;
    private View dialog;

    /** The captcha for this phone, its image loaded. */
    private void captcha(String phone) {
        login = phoneStep();
        askUntilCaptcha(login, phone, server::lastCode);
        dialog = top(login);
        // An enabled bar is the sign used here that the picture has loaded.
        until(() -> dialog.findViewById(R.id.seekBar).isEnabled());
    }

    /** Drags the slider from its start so that the piece lies at imageX of the picture, and lets go. */
    private void slideTo(int imageX) {
        SeekBar bar = dialog.findViewById(R.id.seekBar);
        ImageCaptchaView picture = dialog.findViewById(R.id.captcha_view);
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // Image x times getRatio gives bar progress, and over the max it becomes a fraction of the
        // track; imageX 120, ratio 0.5, max 300 and a 600 px track give 120 px past the padding.
        float x = bar.getPaddingLeft() + imageX * picture.getRatio() / bar.getMax() * track;
        // A move, then a release at the same x, 300 and 400 ms after the press, so the bar sees
        // one drag let go at x.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int thumb(SeekBar bar) {
        // The resource the thumb was created from, or 0 with no thumb, so the normal and failed
        // thumbs can be told apart.
        return bar.getThumb() == null ? 0 : shadowOf(bar.getThumb()).getCreatedFromResId();
    }

    private int gap() {
        // The gap the server holds for the image number the dialog's picture carries.
        return server.api().captchaGap(((ImageCaptchaView) dialog.findViewById(R.id.captcha_view)).getSlidingImageNo());
    }

    @Test
    public void theSliderLetGoAtTheGapPassesSendsTheCodeAndCloses() {
        captcha("13800000501");
        String before = server.lastCode("13800000501");
        slideTo(gap());
        // A changed last code means the captcha passed and the code was sent; after 1.1 s the
        // dialog is gone and the activity's own window is on top.
        until(() -> !before.equals(server.lastCode("13800000501")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertSame(login.getWindow().getDecorView(), top(login));
    }

    @Test
    public void theCaptchaAlsoComesAfterTheScreenIsTurnedOnThePhoneStep() {
        ActivityController<LoginActivity> screen = openLogin();
        click(screen.get(), "手机号登录");
        // The activity is rebuilt while on the phone step, as after a configuration change.
        screen.recreate();
        login = screen.get();
        // The screen made again shows its phone step twice; the user sees the last one, on top.
        List<Fragment> steps = login.getSupportFragmentManager().getFragments();
        // The helper is given the last fragment's view, the step on top.
        askUntilCaptcha(login, steps.get(steps.size() - 1).requireView(), "13800000503", server::lastCode);
        dialog = top(login);
        until(() -> dialog.findViewById(R.id.seekBar).isEnabled());
    }

    @Test
    public void letGoElsewhereItShowsTheFailureAndResetsThenTheGapOnTheSamePicturePasses() {
        captcha("13800000502");
        SeekBar bar = dialog.findViewById(R.id.seekBar);
        int gap = gap();
        // Lands 60 off the gap, on the low side only when the gap is over 100, so the target never
        // falls below 40.
        slideTo(gap > 100 ? gap - 60 : gap + 60);
        until(() -> thumb(bar) == R.drawable.seekbar_thumb_failed);
        // Right after the failure the failed thumb shows and the bar stays where it was let go;
        // after 1.1 s the normal thumb is back at 0.
        assertTrue(bar.getProgress() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(R.drawable.seekbar_thumb, thumb(bar));
        assertEquals(0, bar.getProgress());

        String before = server.lastCode("13800000502");
        // Same picture, now let go at the gap, and it passes.
        slideTo(gap);
        until(() -> !before.equals(server.lastCode("13800000502")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertSame(login.getWindow().getDecorView(), top(login));
    }
}
