package app.storage.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's files, all below its external cache folder (the internal one when there is no
 * external storage): downloads in /download/pdf/ and /download/img/, uploads in /upload/. A
 * report PDF is found again by its object key under /download/pdf/, where PdfActivity shares it.
 */
public class FileUtils2 {

    public static final String PDF_DIR = "/download/pdf/";
    public static final String UPLOAD_DATA_DIR = "/upload/data/";

    public static File baseDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * The file dir/name below the base folder; its folders are created so it can be written.
     */
    public static File getFile(Context context, String dir, String name) {
        File file = new File(baseDir(context).getAbsolutePath() + dir, name);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * The downloaded report PDF of this object key.
     */
    public static File getFile(Context context, String key) {
        return getFile(context, PDF_DIR, key);
    }

    public static boolean fileExists(Context context, String key) {
        return getFile(context, key).isFile();
    }

    /**
     * Creates the file (empty) if it is missing; null when it cannot be created.
     */
    public static File createFile(Context context, String dir, String name) {
        File file = getFile(context, dir, name);
        try {
            if (file.isFile() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            Logger.logError(e.getMessage());
        }
        return null;
    }

    /**
     * Writes the bytes to /upload/data/fileName, replacing an older file of that name, and
     * returns its path; null when it cannot be written.
     */
    public static String saveBytes(Context context, String fileName, byte[] bytes) {
        File file = getFile(context, UPLOAD_DATA_DIR, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.logError(e.getMessage());
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text, 32 chars.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An upload name made from a base name: its MD5, so the name carries no personal text.
     */
    public static String generateFileName(String baseName) {
        return md5(baseName);
    }
}
