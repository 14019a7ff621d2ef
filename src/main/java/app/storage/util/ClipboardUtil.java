/*
 * Clipboard and cache helpers: copyToClipboard copies text as a plain clip, clear empties the
 * clipboard, and clearCache deletes the cache folder's contents through the recursive delete. When
 * no clipboard service is available, both clipboard calls do nothing.
 */
package app.storage.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import java.io.File;

public class ClipboardUtil {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Empties the clipboard, so text copied from the app does not outlive the session.
     */
    public static void clear(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        // clearPrimaryClip needs API 28, so older versions get an empty plain clip in its place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip();
        } else {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /**
     * Deletes everything in the app's internal cache folder; the folder itself stays.
     */
    public static void clearCache(Context context) {
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    public static void delete(File file) {
        // listFiles returns null for a plain file, so the loop only runs for folders. A folder's
        // children are deleted first, because File.delete fails on a non-empty folder. Failed
        // deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
