package com.pellavex.dralafen.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.dralafen.pro.R;
import com.pellavex.dralafen.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.login.viewmodel.LoginViewModel;

/**
 * Steps of the login screens as a user takes them: MainActivity from the launcher, the login
 * screen it opens, clicks on the views by their text, typed text; the main looper is idled after
 * each step until the server's answers have come back.
 */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until cond holds (the server answers on other threads), at most 10 s. */
    public static void until(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        AssertionError last = new AssertionError("the screen did not get there in 10 s");
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (cond.getAsBoolean()) {
                    return;
                }
            } catch (AssertionError notYet) {
                last = notYet;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw last;
    }

    /** Lets an answer that is on its way (the server has done its part) reach the screen. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static ActivityController<MainActivity> launchMain() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        return main;
    }

    /** The next activity the app started, which must be of this class (others before it are skipped). */
    public static Intent started(Class<? extends Activity> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                throw new AssertionError("no " + type.getSimpleName() + " was started");
            }
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    /** Of the activities the app has started, exactly one was of this class: its intent. */
    public static Intent startedOnce(Class<? extends Activity> type) {
        Intent once = started(type);
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue("a second " + type.getSimpleName() + " was started",
                    next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()));
        }
        return once;
    }

    /** My tab chosen with no session: the login screen that the login check opens. */
    public static ActivityController<LoginActivity> openLogin() {
        MainActivity main = launchMain().get();
        main.findViewById(R.id.tabMy).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup();
    }

    /** The login screen's phone button: the verify-code step in login mode. */
    public static LoginActivity phoneStep() {
        LoginActivity login = openLogin().get();
        click(login, "手机号登录");
        assertTrue(view(login, "手机号登录").isShown() && view(login, "获取验证码").isShown());
        return login;
    }

    /**
     * Logs in by phone from the start as a user does, with the code the server sent (a new phone
     * registers first, as "tester"); returns the MainActivity that the login opens.
     */
    public static MainActivity logIn(String phone, Function<String, String> lastCode) {
        LoginActivity login = phoneStep();
        verify(login, phone, lastCode, "登录");
        until(() -> login.isFinishing() || field(login, "昵称").isShown());
        if (!login.isFinishing()) {
            pick(login, "昵称", "tester", "确认");
            pick(login, "性别", null, "确定");
            fillProfile(login);
            click(login, "保存");
            until(login::isFinishing);
        }
        return Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
    }

    /** The shown view with this text (a field: hint; or content description) under root. */
    public static View view(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        assertEquals("views showing " + text, 1, found.size());
        return found.get(0);
    }

    public static View view(Activity activity, String text) {
        return view(top(activity), text);
    }

    private static void find(View view, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        boolean shows = view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view instanceof EditText && text.contentEquals(String.valueOf(((EditText) view).getHint()))
                || text.contentEquals(String.valueOf(view.getContentDescription()));
        if (shows) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Clicks the view showing this text and idles. */
    public static void click(Activity activity, String text) {
        click(top(activity), text);
    }

    /** Clicks the view showing this text under root and idles. */
    public static void click(View root, String text) {
        View view = view(root, text);
        assertTrue(text + " is enabled", view.isEnabled());
        view.performClick();
        idle();
    }

    public static void type(EditText field, String text) {
        field.setText(text);
        idle();
    }

    /** The shown field with this hint. */
    public static EditText hinted(Activity activity, String hint) {
        return (EditText) view(activity, hint);
    }

    /** The field in the form row labelled so (the label's next sibling). */
    public static EditText field(Activity activity, String label) {
        View row = view(activity, label);
        ViewGroup parent = (ViewGroup) row.getParent();
        return (EditText) parent.getChildAt(parent.indexOfChild(row) + 1);
    }

    /**
     * The verify-code step: the phone typed, a code asked for and read where the server keeps it,
     * typed, and the step's button (登录, or 绑定 in bind mode) tapped.
     */
    public static void verify(Activity login, String phone, Function<String, String> lastCode, String next) {
        type(hinted(login, "请输入手机号"), phone);
        click(login, "获取验证码");
        type(hinted(login, "请输入验证码"), codeSent(login, phone, lastCode));
        click(login, next);
    }

    /**
     * The code the server sent to this phone, once the app has its answer too (the verifyNo that
     * the code is checked with), as a user has it when the text message arrives.
     */
    public static String codeSent(Activity login, String phone, Function<String, String> lastCode) {
        LoginViewModel codes = new ViewModelProvider((ViewModelStoreOwner) login).get(LoginViewModel.class);
        until(() -> lastCode.apply(phone) != null && codes.getMessage().getValue() != null);
        return lastCode.apply(phone);
    }

    /**
     * Asks for codes for this phone, a minute apart, until the slider captcha comes instead;
     * returns how many codes were sent before it.
     */
    public static int askUntilCaptcha(Activity login, String phone, Function<String, String> lastCode) {
        return askUntilCaptcha(login, login.getWindow().getDecorView(), phone, lastCode);
    }

    /** The same on the phone step under root, where the screen shows more than one. */
    public static int askUntilCaptcha(Activity login, View root, String phone, Function<String, String> lastCode) {
        type((EditText) view(root, "请输入手机号"), phone);
        for (int sent = 0; ; sent++) {
            String before = String.valueOf(lastCode.apply(phone));
            click(root, "获取验证码");
            until(() -> !before.equals(String.valueOf(lastCode.apply(phone))) || top(login) != login.getWindow().getDecorView());
            if (top(login) != login.getWindow().getDecorView()) {
                return sent;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
    }

    /** Opens the picker of a form row, types text in it (if any) and confirms. */
    public static void pick(Activity activity, String label, String text, String confirm) {
        field(activity, label).performClick();
        idle();
        if (text != null) {
            type((EditText) ((ViewGroup) top(activity).findViewById(R.id.input)).getChildAt(0), text);
        }
        click(activity, confirm);
    }

    /** Picks a birth date (today), height 172 and weight 65 in the register form's pickers. */
    public static void fillProfile(Activity screen) {
        pick(screen, "出生日期", null, "确认");
        pick(screen, "身高", "172", "确认");
        pick(screen, "体重", "65", "确认");
    }

    /** The root the user sees on top: the last dialog shown over the activity, else its window. */
    public static View top(Activity activity) {
        View top = activity.getWindow().getDecorView();
        if (activity instanceof FragmentActivity) {
            DialogFragment dialog = dialog(((FragmentActivity) activity).getSupportFragmentManager());
            if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                top = dialog.getDialog().getWindow().getDecorView();
            }
        }
        return top;
    }

    private static DialogFragment dialog(FragmentManager manager) {
        DialogFragment shown = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                shown = (DialogFragment) fragment;
            }
            DialogFragment child = fragment.isAdded() ? dialog(fragment.getChildFragmentManager()) : null;
            if (child != null) {
                shown = child;
            }
        }
        return shown;
    }
}
