/*
 * Opens the profile page by tapping the avatar on the personal page, then checks that each row
 * edits and saves. After each save, the test compares the server account's fields and the rows'
 * shown values. It also checks that logout returns to the home tab with the token cleared, so My
 * then asks for a login. Two tests walk the avatar change: the permission request, the gallery or
 * camera, then the crop app. In each step the test answers as the system or the other app would,
 * using Robolectric's shadow activity, and then idles so the app reacts.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dralafen.pro.R;
import com.pellavex.dralafen.ui.MainActivity;
import com.pellavex.dralafen.ui.login.LoginActivity;
import com.pellavex.dralafen.ui.login.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.databinding2.LabelValueBinding;
import app.databinding2.ProfileBinding;
import app.storage.util.DateFormatUtils;
import app.storage.util.NameFormatter;
import app.storage.util.SharedPrefs;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileFragmentTest {
    @Rule
    public final MyTab my = new MyTab();

    private ProfileBinding openProfile() {
        my.open().getBinding().avatarImage.performClick();
        return my.await(ProfileFragment.class).getBinding();
    }

    /** Taps the row, types text in its dialog (if any), confirms, and waits for the save. */
    private void edit(LabelValueBinding row, String text, String confirm) {
        // Clearing toasts first makes sure the wait below matches this save's notice and not an
        // earlier one.
        ShadowToast.reset();
        row.root.performClick();
        Screens.idle();
        if (text != null) {
            // The dialog's input field is taken from the top window: the first child of the
            // R.id.input group.
            Screens.type((EditText) ((ViewGroup) Screens.top(my.activity).findViewById(R.id.input)).getChildAt(0), text);
        }
        Screens.click(my.activity, confirm);
        Screens.until(() -> "资料更新成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Field order matches the list compared in the first test: name, sex, birthday, height,
     * weight.
     */
    private static String[] profile(ApiServer.Account a) {
        return new String[] {a.name, a.sex, a.birthDay, a.height, a.weight};
    }

    private static String shown(LabelValueBinding row) {
        return row.valueText.getText().toString();
    }

    @Test
    public void eachRowSavesItsNewValueAndShowsIt() {
        // Starting as "2", shown as 女, makes the later default pick visibly change the value to
        // "1", shown as 男.
        my.signIn("13800000011", "小明").sex = "2";
        ProfileBinding profile = openProfile();
        assertEquals("小明", shown(profile.itemFourth));
        assertEquals("女", shown(profile.itemSecond));
        edit(profile.itemFourth, "小刚", "确认");
        edit(profile.itemSecond, null, "确定");
        // Confirming the birthday picker unchanged saves today; the expected value is midnight
        // local time.
        edit(profile.itemFirst, null, "确认");
        edit(profile.itemThird, "175", "确认");
        edit(profile.itemFifth, "65", "确认");
        Calendar today = Calendar.getInstance();
        // Zeroing the hour, minute and second here, and the milliseconds on the next line, gives
        // the same midnight value the app stores, so the strings compare equal.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        // A weight typed as 65 is stored as "65000", and a height of 175 is stored as typed.
        assertEquals(Arrays.asList(NameFormatter.encode("小刚"), "1", String.valueOf(today.getTimeInMillis()), "175", "65000"),
                Arrays.asList(profile(my.account)));
        // The rows show the plain name, 男 for sex "1", the formatted date, and height and weight
        // with their units.
        assertEquals("小刚|男|" + DateFormatUtils.formatMillis(today.getTimeInMillis()) + "|175 CM|65 KG",
                shown(profile.itemFourth) + "|" + shown(profile.itemSecond) + "|" + shown(profile.itemFirst) + "|"
                        + shown(profile.itemThird) + "|" + shown(profile.itemFifth));

        // back on the personal page, which shows the new name
        profile.toolbarBinding.back.performClick();
        TextView title = my.await(PersonalFragment.class).getBinding().emailText;
        // contentEquals is used because getText returns a CharSequence, not a String.
        Screens.until(() -> "小刚".contentEquals(title.getText()));
    }

    @Test
    public void logoutEndsTheSessionOnTheHomeTab() {
        my.signIn("13800000013", "小明");
        // The profile page's button is the logout; it should start MainActivity anew, which the
        // next line builds.
        openProfile().button.performClick();
        MainActivity main = my.started(MainActivity.class);
        assertNull(SharedPrefs.getToken(my.app));
        assertTrue(((RadioButton) main.findViewById(R.id.tabHome)).isChecked());
        // The home tab's ContainerFragment, named in full because it is a different class from
        // app.profile's ContainerFragment that MyTab.shown looks for.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof app.ui.home.ContainerFragment);
        // My now asks for a login
        main.findViewById(R.id.tabMy).performClick();
        // Tapping My without a token should start another activity; the next line expects it to be
        // LoginActivity.
        Screens.until(() -> shadowOf(my.app).peekNextStartedActivity() != null);
        Screens.started(LoginActivity.class);
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        my.signIn("13800000012", "小明");
        ProfileBinding profile = openProfile();
        ((View) profile.rightImage.getParent()).performClick();
        Screens.idle();
        Screens.click(my.activity, "从相册选择");
        // the system asks for the camera and the storage, and the user allows them
        ShadowActivity.PermissionsRequest ask = shadowOf(my.activity).getLastRequestedPermission();
        shadowOf(my.app).grantPermissions(ask.requestedPermissions);
        // An int array starts as all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission asked for comes back allowed.
        my.activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        Screens.idle();
        // the gallery: the user picks a picture
        Intent gallery = shadowOf(my.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The picked picture is written as a real file in the public pictures folder, so the crop
        // step has something to read.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), MyTab.png(0xFF22AA44));
        // Answers the gallery request with the file's URI, as a user's pick would.
        shadowOf(my.activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.idle();
        // the crop app: 132 x 132 of the picked picture, written where the app asks
        Intent crop = shadowOf(my.activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picture), crop.getData());
        // The crop is asked for a 132-pixel-wide output, which the upload check below relies on.
        assertEquals(132, crop.getIntExtra("outputX", 0));
        byte[] picked = Files.readAllBytes(picture.toPath());
        // Acts as the crop app: scales the picked picture to 132 by 132 and writes it as JPEG to
        // the path the app gave in EXTRA_OUTPUT.
        Bitmap cropped = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(picked, 0, picked.length), 132, 132, true);
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(my.activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Screens.until(() -> "资料更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // the upload is the cropped picture, saved as the profile's head image and shown on the personal page
        byte[] uploaded = my.store().get(ApiServer.BUCKET, my.account.headImgKey);
        // The uploaded bytes are found under the account's new head-image key, and a width of 132
        // shows it is the cropped file.
        assertEquals(132, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
        profile.toolbarBinding.back.performClick();
        ImageView avatar = my.await(PersonalFragment.class).getBinding().avatarImage;
        // JPEG slightly shifts the colour, so only the high half of each channel is compared:
        // 0xFF22AA44 masked with 0xF0F0F0 gives 0x20A040, and the mask also drops alpha.
        Screens.until(() -> (MyTab.pixel(avatar, 0.5f) & 0xF0F0F0) == 0x20A040);
    }

    @Test
    public void aPhotoFromTheCameraIsTheOneCropped() throws Exception {
        my.signIn("13800000014", "小明");
        ProfileBinding profile = openProfile();
        // allowed before: no system dialog this time
        shadowOf(my.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ((View) profile.rightImage.getParent()).performClick();
        Screens.idle();
        Screens.click(my.activity, "拍照");
        Intent camera = shadowOf(my.activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told where to write its photo; the test keeps that URI to compare with the
        // crop request.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The result carries no data intent, because the photo is at the output URI, not in the
        // result.
        shadowOf(my.activity).receiveResult(camera, Activity.RESULT_OK, null);
        Screens.idle();
        Intent crop = shadowOf(my.activity).getNextStartedActivityForResult().intent;
        // The crop goes to the system camera's crop action, started for a result like the gallery
        // was.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the camera wrote its photo where it was asked: that is what gets cropped
        assertEquals(photo, crop.getData());
    }
}
