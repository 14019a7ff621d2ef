/*
 * Pairs an object key with the upload result and the download Uri of one stored object. The key is
 * fixed at construction, while the two results are set later through their setters. Reading either
 * result before its setter has run throws an uninitialized-property exception instead of returning
 * null. Equality, hash code, copies and the text form all use the key alone, so two results with
 * the same key compare equal whatever they hold.
 */
package app.login.viewmodel;

import android.net.Uri;

import com.alibaba.sdk.android.oss.model.PutObjectResult;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OssObjectResult {
    @NotNull
    public Uri downloadResult;
    @NotNull
    public final String objectKey;
    @NotNull
    public PutObjectResult uploadResult;

    public OssObjectResult(@NotNull String objectKey) {
        Intrinsics.checkNotNullParameter(objectKey, "objectKey");
        this.objectKey = objectKey;
    }

    @NotNull
    public final Uri getDownloadResult() {
        if (this.downloadResult != null) {
            return this.downloadResult;
        }
        Intrinsics.throwUninitializedPropertyAccessException("downloadResult");
        return null;
    }

    @NotNull
    public final String getKey() {
        return this.objectKey;
    }

    @NotNull
    public final PutObjectResult getUploadResult() {
        if (this.uploadResult != null) {
            return this.uploadResult;
        }
        Intrinsics.throwUninitializedPropertyAccessException("uploadResult");
        return null;
    }

    public final void setDownloadResult(@NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<set-?>");
        this.downloadResult = uri;
    }

    public final void setUploadResult(@NotNull PutObjectResult putObjectResult) {
        Intrinsics.checkNotNullParameter(putObjectResult, "<set-?>");
        this.uploadResult = putObjectResult;
    }

    /**
     * Fills defaults from a bit mask: bit 1 set means keep this object's key. So copy(r, null, 1,
     * null) gives a new result with r's key, while a mask of 0 uses str as given. The last
     * argument is not read.
     */
    public static OssObjectResult copy(OssObjectResult aliOSSResult, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            str = aliOSSResult.objectKey;
        }
        return aliOSSResult.copy(str);
    }

    @NotNull
    public final String getObjectKey() {
        return this.objectKey;
    }

    @NotNull
    public final OssObjectResult copy(@NotNull String objectKey) {
        Intrinsics.checkNotNullParameter(objectKey, "objectKey");
        // The copy carries only the key. Its upload and download results start unset, so reading
        // them from the copy throws until they are set again.
        return new OssObjectResult(objectKey);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            return other instanceof OssObjectResult && Intrinsics.areEqual(this.objectKey, ((OssObjectResult) other).objectKey);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String str = this.objectKey;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    @NotNull
    public String toString() {
        return "AliOSSResult(objectKey=" + this.objectKey + ")";
    }
}
