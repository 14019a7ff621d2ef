/*
 * Fetches images, the avatar and PDFs from OSS object storage, uploads files there, and publishes
 * each outcome through one LiveData per kind of result. Each public method starts a coroutine in
 * viewModelScope through launchWith. The paths that reach OSS first call getValidOss, then
 * OssService, and then set the matching LiveData. getValidOss shares credentials cached in
 * SharedPrefs across all calls and refreshes them through UserRepository when they have expired.
 * PDF downloads also report byte progress.
 */
package app.login.viewmodel

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.pellavex.dralafen.App
import com.pellavex.dralafen.network.AliOSS
import app.constants.OssService
import app.constants.UserRepository
import app.storage.util.FileUtils2
import app.storage.util.SharedPrefs
import app.storage.util.launchWith

class FileViewModel(private val ossRepository: OssService,
                    private val apiRepository: UserRepository) : ViewModel() {
    val uploadResult = MutableLiveData<OssObjectResult>()
    val avatarItem = MutableLiveData<OssObjectResult>()
    val imageItem = MutableLiveData<OssObjectResult>()

    val pdfUri = MutableLiveData<Uri>()

    /**
     * Fed from both the OSS progress callback and the sample-download lambda, so one observer sees
     * progress from either source.
     */
    val progress = MutableLiveData<Progress>()

    /**
     * Always downloads from OSS into /download/img/ with no progress callback and, unlike
     * loadAvatar, never checks a local copy first.
     */
    fun downloadImage(objectKey: String) {
        viewModelScope.launchWith {
            val result = OssObjectResult(objectKey)
            val oss = getValidOss()
            val uri = ossRepository.downloadFile(App.instance, oss, objectKey, "/download/img/", null)
            result.setDownloadResult(uri!!)
            imageItem.value = result
        }
    }

    /**
     * Works like downloadImage but adds a cache in SharedPrefs that is read and written only for
     * the current user's head image key, and posts to avatarItem instead.
     */
    fun loadAvatar(objectKey: String) {
        viewModelScope.launchWith {
            val result = OssObjectResult(objectKey)
            // The current user's avatar is served from the local cache when one is stored
            if (TextUtils.equals(objectKey, SharedPrefs.getHeadImgKey(App.instance)) && !TextUtils.equals("", SharedPrefs.getString2(App.instance, "AVATAR", ""))) {
                val uri = SharedPrefs.getAvatarUri(App.instance)
                result.setDownloadResult(uri)
                avatarItem.value = result
                return@launchWith
            }
            val oss = getValidOss()
            val uri = ossRepository.downloadFile(App.instance, oss, objectKey, "/download/img/", null)
            // Saved only when the key matches the stored head image key, the only key it is read
            // back for.
            if (TextUtils.equals(objectKey, SharedPrefs.getHeadImgKey(App.instance))) {
                SharedPrefs.saveAvatar(App.instance, uri!!)
            }
            result.setDownloadResult(uri!!)
            avatarItem.value = result
        }
    }

    /**
     * Checks three sources in order and stops at the first that applies: a file already stored
     * locally under objectKey, then the sample path from the API config when the key is exactly
     * sample.pdf, then OSS into /download/pdf/.
     */
    fun downloadPdf(objectKey: String) {
        viewModelScope.launchWith {
            if (FileUtils2.fileExists(App.instance, objectKey)) {
                val file = FileUtils2.getFile(App.instance, objectKey)
                pdfUri.value = Uri.fromFile(file)
                return@launchWith
            }
            if (TextUtils.equals(objectKey, "sample.pdf")) {
                val samplePath = apiRepository.getApiConfig().sample
                val uri = apiRepository.downloadPdf(App.instance, samplePath) {
                    // postValue may be called from any thread, so the lambda need not run on the
                    // main thread.
                    progress.postValue(it)
                }
                pdfUri.value = uri
                return@launchWith
            }

            val oss = getValidOss()
            val progressCallback = object : OSSProgressCallback<GetObjectRequest> {
                override fun onProgress(request: GetObjectRequest?, currentSize: Long, totalSize: Long) {
                    progress.postValue(Progress(currentSize, totalSize))
                }
            }
            val uri = ossRepository.downloadFile(App.instance, oss, objectKey, "/download/pdf/", progressCallback)
            pdfUri.value = uri
        }
    }

    /**
     * Example: with a cached lastRefreshTime 899,999 ms old, the cached value is reused. At
     * 900,000 ms, the >= check fetches a new token and saves it before returning.
     */
    suspend fun getValidOss(): AliOSS {
        var oss = SharedPrefs.getOss(App.instance)
        // Cached OSS credentials are reused for 15 minutes
        val validDuration = 15 * 60 * 1000
        if (oss == null || (System.currentTimeMillis() - oss.lastRefreshTime.toLong()) >= validDuration) {
            val token = SharedPrefs.getAccessToken(App.instance)
            oss = apiRepository.getOssToken(token).apply {
                SharedPrefs.saveOss(App.instance, this)
            }
        }
        return oss!!
    }

    /**
     * Credentials are obtained before the upload starts, and the result is built from objectKey
     * together with the upload response.
     */
    fun uploadFile(filePath: String, objectKey: String) {
        viewModelScope.launchWith {
            val oss = getValidOss()
            val result = OssObjectResult(objectKey)
            val r = ossRepository.uploadFile(App.instance, oss, filePath, objectKey)
            result.setUploadResult(r!!)
            uploadResult.value = result
        }
    }
}
