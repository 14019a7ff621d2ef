/*
 * Exercises FileUtils2, NameFormatter and ClipboardUtil against the Robolectric application
 * context. The tests cover PDF files kept under the external cache directory by their key,
 * MD5-based upload file names, and byte saves that overwrite. They also cover Base64 name storage
 * that still shows names stored as plain text, and clearing both the clipboard and the cache
 * directory.
 */
package app.storage.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void downloadedPdfIsFoundAgainByItsKey() {
        // A key with slashes becomes nested folders below the download folder.
        String key = "report/2024-12/ab12.pdf";
        // The file does not exist before createFile.
        assertFalse(FileUtils2.fileExists(context, key));
        File created = FileUtils2.createFile(context, "/download/pdf/", key);
        assertTrue(FileUtils2.fileExists(context, key));
        // getFile with the key alone resolves to the same File that createFile made.
        assertEquals(created, FileUtils2.getFile(context, key));
        // PdfActivity shares "$externalCacheDir/download/pdf/<key>".
        assertEquals(new File(context.getExternalCacheDir() + "/download/pdf/" + key), created);
        // Asking for a file in a folder makes sure that folder exists, even though the file does
        // not.
        assertTrue(FileUtils2.getFile(context, "/upload/img/", "avatar.jpg").getParentFile().isDirectory());
    }

    @Test
    public void uploadFilesAreSavedNamedAndDeleted() throws Exception {
        String name = FileUtils2.md5("1700000000000" + "4821093") + ".txt";
        // 32 hex digits of MD5 plus the 4 characters of ".txt" make 36.
        assertEquals(36, name.length());
        // The MD5 of "abc" is written as lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtils2.md5("abc"));
        // generateFileName is the MD5 alone, with no extension.
        assertEquals(FileUtils2.md5("avatar123"), FileUtils2.generateFileName("avatar123"));

        String path = FileUtils2.saveBytes(context, name, new byte[]{1, 2, 3});
        assertTrue(path.endsWith("/upload/data/" + name));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(path).toPath()));
        // A second save under the same name replaces the bytes rather than appending.
        FileUtils2.saveBytes(context, name, new byte[]{9});
        assertArrayEquals(new byte[]{9}, Files.readAllBytes(new File(path).toPath()));
        assertTrue(FileUtils2.deleteFile(path));
        assertFalse(new File(path).exists());
    }

    @Test
    public void namesEncodeReversiblyAndDisplayDecoded() {
        String name = "张小明 Li";
        String stored = NameFormatter.encode(name);
        assertNotEquals(name, stored);
        // The stored form uses only Base64 characters.
        assertTrue(stored.matches("[A-Za-z0-9+/=]+"));
        assertEquals(name, NameFormatter.decode(stored));
        // format decodes stored names for display.
        assertEquals(name, NameFormatter.format(stored));
        // Names stored before encoding are shown as they are.
        assertEquals("张三", NameFormatter.format("张三"));
        assertEquals("Tom", NameFormatter.format("Tom"));

        byte[] upload = "@@uid@@xbtPro@@".getBytes(StandardCharsets.UTF_8);
        // The byte overload encodes with Base64 NO_WRAP.
        assertArrayEquals(upload, Base64.decode(NameFormatter.encode(upload), Base64.NO_WRAP));
    }

    @Test
    public void clipboardAndCacheAreCleared() throws Exception {
        ClipboardUtil.copyToClipboard(context, "guardian 13800000000");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("guardian 13800000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        File cached = new File(context.getCacheDir(), "img/a.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});

        ClipboardUtil.clear(context);
        ClipboardUtil.clearCache(context);
        assertFalse(clipboard.hasPrimaryClip());
        // clearCache keeps the cache directory itself but removes everything in it, including the
        // nested img folder.
        assertTrue(context.getCacheDir().isDirectory());
        assertEquals(0, context.getCacheDir().listFiles().length);
    }
}
