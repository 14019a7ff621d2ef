package app.profile;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirotro.sdk.VitalClient;
import com.dralafen.pro.R;
import com.pellavex.dralafen.network.ServerRule;
import com.pellavex.dralafen.ui.MainActivity;
import com.pellavex.dralafen.ui.base.PdfActivity;
import com.pellavex.dralafen.ui.login.Screens;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.databinding2.ReportFragmentBinding2;
import app.storage.util.NameFormatter;
import app.storage.util.SharedPrefs;
import server.ApiServer;

/**
 * The My tab as a signed-in user reaches it: the server stand-ins (ServerRule), an account of the
 * server signed in as a phone login leaves it, MainActivity launched from the launcher and its tab
 * "my" tapped (the steps themselves: the login screens' Screens).
 */
public class MyTab extends ServerRule {
    public final Application app = RuntimeEnvironment.getApplication();
    public ApiServer.Account account;
    public MainActivity activity;

    @Override
    protected void after() {
        VitalClient.getInstance().destroy();
    }

    /** Signs in as the server's account of this phone, with this name as the app stores it. */
    public ApiServer.Account signIn(String phone, String name) {
        account = login(app, phone, NameFormatter.encode(name));
        account.name = NameFormatter.encode(name);
        return account;
    }

    /** Launches the app and taps My: the personal page. */
    public PersonalFragment open() {
        activity = Screens.launchMain().get();
        // the config is read on start, before a user gets to tap My
        Screens.until(() -> !SharedPrefs.isApiConfigExpired(app));
        activity.findViewById(R.id.tabMy).performClick();
        return await(PersonalFragment.class);
    }

    /** Waits until the My tab shows a fragment of this class, and returns it. */
    public <T extends Fragment> T await(Class<T> type) {
        Fragment[] found = new Fragment[1];
        Screens.until(() -> type.isInstance(found[0] = shown()));
        return type.cast(found[0]);
    }

    /** The My tab's visible page, or null. */
    public Fragment shown() {
        Fragment my = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        if (my instanceof ContainerFragment && my.isVisible()) {
            for (Fragment f : my.getChildFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Signs in with data uploaded on these days (ms) and opens the reports page. */
    public ReportFragmentBinding2 openReports(String phone, long... days) {
        ApiServer.Account account = signIn(phone, "小明");
        for (long day : days) {
            api().addData(account, "data/" + phone + "/" + day, new byte[] {1, 2, 3}, day);
        }
        open().getBinding().settingsLayout.performClick();
        return await(ReportFragment.class).getBinding();
    }

    /** A report of today's data, opened from the reports page. */
    public PdfActivity openReport(String phone) {
        ReportFragmentBinding2 page = openReports(phone, System.currentTimeMillis());
        row(page.recyclerView, 0).performClick();
        return started(PdfActivity.class);
    }

    /** The row at this position, once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        View[] row = new View[1];
        Screens.until(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder != null ? holder.itemView : null) != null;
        });
        return row[0];
    }

    /** Noon of this day of this month, so many years back. */
    public static long day(int yearsBack, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR) - yearsBack, month - 1, day, 12, 0, 0);
        return c.getTimeInMillis();
    }

    /** The activity the app started last of this class, built as Android starts it. */
    public <T extends Activity> T started(Class<T> type) {
        T started = Robolectric.buildActivity(type, Screens.started(type)).setup().get();
        Screens.idle();
        return started;
    }

    /** The pixel of the image view's picture at this fraction of its width and height. */
    public static int pixel(ImageView view, float at) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel((int) ((bitmap.getWidth() - 1) * at), (int) ((bitmap.getHeight() - 1) * at));
    }

    /** What the server stand-in serves at this URL. */
    public static byte[] served(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A PNG of one colour, as a picture a user has. */
    public static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
