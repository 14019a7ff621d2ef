/*
 * Runs as a WorkManager coroutine job that uploads one local file, named by the "filePath" and
 * "fileName" input keys, to OSS. It takes OSS credentials from SharedPrefs, refreshing them with
 * the stored access token when stale, and on a non-empty eTag passes the file name to
 * UserRepository.addDataSwitch and deletes the local file.
 */
package com.pellavex.dralafen.network

import android.content.Context
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.constants.OssService
import app.constants.UserRepository
import app.storage.util.FileUtils2
import app.storage.util.Logger
import app.storage.util.SharedPrefs
import com.pellavex.dralafen.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class UploadWorker(val mContext: Context, workerParams: WorkerParameters) : CoroutineWorker(mContext, workerParams) {

    override suspend fun doWork(): Result = coroutineScope {
        val defaultFailureResult = Result.failure()
        // Missing keys become empty strings rather than failing here, and the upload call receives
        // them unchanged.
        val filePath = inputData.getString("filePath") ?: ""
        val fileName = inputData.getString("fileName") ?: ""

        val uploadResult = async(Dispatchers.IO) {
            val token = getOssToken()
            OssService.getInstance().uploadFile(mContext, token, filePath, fileName)
        }.await()

        // A null result or an empty eTag fails the work without a retry and leaves the local file
        // in place.
        if(TextUtils.isEmpty(uploadResult?.eTag)) {
            return@coroutineScope defaultFailureResult
        } else {
            Logger.log("${Thread.currentThread()}: ${filePath} uploaded (${uploadResult?.eTag})")
            addDataSwitch(fileName)
            FileUtils2.deleteFile(filePath)
            return@coroutineScope Result.success()
        }
    }

    suspend fun getOssToken(): AliOSS {
        val oss = SharedPrefs.getOss(App.instance)
        // 缓存的 OSS 凭证 15 分钟内有效，过期则重新获取
        if(oss == null || System.currentTimeMillis() - oss.lastRefreshTime.toLong() >= 900000) {
            val accessToken = SharedPrefs.getAccessToken(App.instance)
            val token = UserRepository.getInstance().getOssToken(accessToken)
            // The refreshed credentials are saved, so later workers inside the validity window
            // reuse them.
            SharedPrefs.saveOss(App.instance, token)
            return token
        }

        return oss
    }

    suspend fun addDataSwitch(fileName: String) {
        val accessToken = SharedPrefs.getAccessToken(App.instance)
        UserRepository.getInstance().addDataSwitch(accessToken, fileName)
    }
}
