/*
 * Wraps the app's account, verification, report and download requests as suspend calls that run on
 * the IO dispatcher, reached through one lazily created instance. Every request except the config
 * fetch and the PDF download looks up its endpoint URL in the stored API configuration. That
 * configuration is parsed once per process and then cached, so fetchConfig must have saved one
 * before the first such request, or getApiConfig throws. Each request body is a fresh ApiReq
 * holding only the fields that call needs. Several calls that send an access token pass the reply
 * to checkAuthExpired, which opens the logout screen when the server reports an invalid credential
 * and still hands the reply back.
 */
package app.constants

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.google.gson.Gson
import com.pellavex.dralafen.App
import com.pellavex.dralafen.network.ApiConfig
import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.ResultData
import com.pellavex.dralafen.network.RetrofitManager
import com.pellavex.dralafen.ui.login.LogoutActivity
import app.login.viewmodel.Progress
import app.storage.util.FileUtils2
import app.storage.util.Logger
import app.storage.util.SharedPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * The constructor is private, so the only instance comes from getInstance.
 */
class UserRepository private constructor() {
    /**
     * After the first successful parse, the same ApiConfig is returned for the rest of the
     * process, even if fetchConfig later saves a newer one. If the initializer throws, Kotlin's
     * lazy stays uninitialized, so the next getApiConfig call reads and parses the stored JSON
     * again.
     */
    private val configLazy = lazy {
        SharedPrefs.getString2(App.instance, "KEY_API_CONFIG", "").let { json ->
            Gson().fromJson(json, ApiConfig::class.java)
                ?: run {
                    SharedPrefs.resetApiConfigTime(App.instance)
                    throw RuntimeException("err_config")
                }
        }
    }

    /**
     * Every request method calls this to find its URL, so a missing config surfaces as a
     * RuntimeException from that request.
     */
    fun getApiConfig(): ApiConfig {
        return configLazy.value
    }

    /**
     * Matches only the exact error text the server sends for an invalid credential; null data or
     * any other error does nothing. It neither throws nor changes the reply, so the caller still
     * gets its result while the logout screen opens.
     */
    private fun checkAuthExpired(data: ResultData<*>?) {
        //发现授权过期信息
        if (TextUtils.equals("授权凭证无效", data?.error)) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an activity.
            Intent(App.instance, LogoutActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                App.instance.startActivity(this)
            }
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still share one
         * instance.
         */
        private val instanceLazy = lazy { UserRepository() }
        fun getInstance() = instanceLazy.value
    }

    /**
     * No token is sent here, so the reply is not checked for an expired credential.
     */
    suspend fun getWechatInfo(code: String) = withContext(Dispatchers.IO) {
        RetrofitManager.api.userInfoOfOpenId(
            getApiConfig().`000002`.url,
            ApiReq().apply {
                this.code = code
            }
        ).data
    }

    suspend fun addDataSwitch(
        accessToken: String,
        dataKey: String
    ) = withContext(Dispatchers.IO) {
        // Returns the whole reply rather than its data, so callers can also read its error fields.
        RetrofitManager.api.addDataSwitch(
            getApiConfig().`000021`.url, ApiReq().apply {
                this.accessToken = accessToken
                this.dataKey = dataKey
            }
        ).also {
            checkAuthExpired(it)
        }
    }

    suspend fun getAngel(
        accessToken: String,
    ) = withContext(Dispatchers.IO) {
        RetrofitManager.api.angel(
            getApiConfig().`000014`.url, ApiReq().apply {
                this.accessToken = accessToken
            }
        ).also {
            checkAuthExpired(it)
        }.data
    }

    // Downloads and stores the API configuration only when the stored one has expired
    suspend fun fetchConfig() {
        // Returns nothing. A failure from config() reaches the caller as an exception. A newly
        // saved config only reaches getApiConfig if the config has not yet been read in this
        // process.
        withContext(Dispatchers.IO) {
            // While the stored config is still valid, no request is made.
            if (SharedPrefs.isApiConfigExpired(App.instance)) {
                // An empty reply (null) is not stored, so the old config stays until the next try.
                // -Ddralafen.config.url points it at another server (the stand-in on this machine)
                RetrofitManager.apiConfig.config(System.getProperty("dralafen.config.url", "https://config.example/api.json"))
                    ?.let {
                        SharedPrefs.saveApiConfig(
                            App.instance,
                            it
                        )

                        // Logs the saved object as Gson re-serialises it, not the raw response
                        // text.
                        Logger.logJson(Gson().toJson(it))
                    }
            }
        }
    }

    suspend fun checkToken(
        accessToken: String
    ) = withContext(Dispatchers.IO) {
        RetrofitManager.api.check(
            getApiConfig().`000010`.url,
            ApiReq().apply {
                this.accessToken = accessToken
            }
        ).also {
            checkAuthExpired(it)
        }.data
    }

    suspend fun checkSlidingImage(
        slidingImageNo: String,
        x: String
    ) = withContext(Dispatchers.IO) {
        RetrofitManager.api.checkSlidingImage(
            getApiConfig().`000018`.url, ApiReq().apply {
                this.slidingImageNo = slidingImageNo
                this.x = x
            }
        ).data
    }

    suspend fun checkVerifyCode(
        phone: String,
        verifyCode: String,
        verifyNo: String
    ) = withContext(Dispatchers.IO) {
        RetrofitManager.api.checkVerifyCode(
            getApiConfig().`000016`.url, ApiReq().apply {
                this.phone = phone
                this.verifyCode = verifyCode
                this.verifyNo = verifyNo
            }
        ).data
    }

    suspend fun downloadPdf(
        context: Context,
        url: String,
        onProgress: (Progress) -> Unit
    ) = withContext(Dispatchers.IO) {
        // The URL is used as given, not looked up in the API configuration, and the request goes
        // through the config client rather than api.
        RetrofitManager.apiConfig.downloadFile(url).let {
            // The file is created before the response is checked; a failed download throws instead
            // of returning its Uri. A fixed name means each download replaces the
            // previous one.
            val file = FileUtils2.createFile(context, "/download/pdf/", "sample.pdf")

            if (it.isSuccessful) {
                val fileOutputStream = FileOutputStream(file)
                val inputStream: InputStream? = it.body()?.byteStream()
                try {
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalBytesRead = 0L
                    // OkHttp reports -1 when the server sends no length, and that value is then
                    // passed as the total in every Progress.
                    val totalBytesLength = it.body()?.contentLength()!!

                    // The first callback reports zero bytes before anything is read. All callbacks
                    // run on the IO dispatcher, not on the caller's thread.
                    onProgress(Progress(totalBytesRead, totalBytesLength))

                    // read returns -1 at end of stream. Each pass writes only bytesRead bytes,
                    // because the last read usually fills just part of the buffer. For example, a
                    // 20000-byte body read in full 8192-byte chunks reports 8192, 16384 and then
                    // 20000.
                    while (inputStream?.read(buffer)!!.also { bytesRead = it } != -1) {
                        fileOutputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        onProgress(
                            Progress(
                                totalBytesRead,
                                totalBytesLength
                            )
                        )
                    }

                    fileOutputStream.flush()
                } catch (e: Exception) {
                    // A partial file would pass for a stored copy.
                    file?.delete()
                    // Rethrown so the caller sees the original failure instead of a Uri.
                    throw e
                } finally {
                    // Both streams are closed whether the copy succeeds or fails.
                    fileOutputStream.close()
                    inputStream?.close()
                }
            } else {
                // On failure no bytes are written; the error body is logged and an IOException is thrown.
                Logger.logError(it.errorBody()?.string())
                throw IOException("Download failed with status ${it.code()}")
            }
            // A file: Uri is returned only after a complete copy.
            Uri.fromFile(file)
        }
    }

    suspend fun getPhoneDaySendTimes(
        phone: String
    ) = withContext(Dispatchers.IO) {
        RetrofitManager.api.getPhoneDaySendTimes(
            getApiConfig().`000019`.url, ApiReq().apply {
                this.phone = phone
            }
        ).data
    }

    /**
     * Sends an ApiReq with no fields set.
     */
    suspend fun getSlidingImage() = withContext(Dispatchers.IO) {
        RetrofitManager.api.getSlidingImage(
            getApiConfig().`000017`.url, ApiReq(

            )
        ).data
    }

    suspend fun checkIdBindedPhone(
        id: String
    ) = withContext(Dispatchers.IO) {
        // Unlike checkIdExist, this returns the whole reply, not just its data; the same holds for
        // checkIdBindedWechat.
        RetrofitManager.api.idBindedPhone(
            getApiConfig().`000004`.url, ApiReq().apply {
                this.id = id
            }
        )
    }

    suspend fun checkIdBindedWechat(
        id: String
    ) = withContext(Dispatchers.IO) {
        RetrofitManager.api.idBindedWechat(
            getApiConfig().`000005`.url, ApiReq().apply {
                this.id = id
            }
        )
    }

    suspend fun checkIdExist(
        id: String
    ) = withContext(Dispatchers.IO) {
        RetrofitManager.api.idExist(
            getApiConfig().`000003`.url, ApiReq().apply {
                this.id = id
            }
        ).data
    }

    suspend fun loginByPhone(
        phone: String,
        verifyCode: String,
        verifyNo: String
    ) = withContext(Dispatchers.IO) {
        // No token exists yet at login, so the reply is returned whole with no credential check.
        RetrofitManager.api.loginPhone(
            getApiConfig().`000009`.url, ApiReq().apply {
                this.phone = phone
                this.verifyCode = verifyCode
                this.verifyNo = verifyNo
            }
        )
    }

    suspend fun loginByWechat(
        accessToken: String,
        openId: String
    ) = withContext(Dispatchers.IO) {
        // Sends an access token but, unlike the token calls that follow, does not run
        // checkAuthExpired.
        RetrofitManager.api.loginWechat(
            getApiConfig().`000008`.url, ApiReq().apply {
                this.accessToken = accessToken
                this.openId = openId
            }
        )
    }

    suspend fun getOssToken(
        accessToken: String
    ) = withContext(Dispatchers.IO) {
        RetrofitManager.api.ossToken(
            getApiConfig().`000020`.url, ApiReq().apply {
                this.accessToken = accessToken
            }
        ).also {
            checkAuthExpired(it)
        }.data
    }

    suspend fun refreshToken(
        accessToken: String
    ) = withContext(Dispatchers.IO) {
        // The reply is returned whole; an invalid credential here also opens the logout screen.
        RetrofitManager.api.refresh(
            getApiConfig().`000011`.url, ApiReq().apply {
                this.accessToken = accessToken
            }
        ).also {
            checkAuthExpired(it)
        }
    }

    suspend fun registerPhone(
        phone: String,
        verifyCode: String,
        verifyNo: String,
        headImgKey: String,
        name: String,
        sex: String,
        birthDay: String,
        height: String,
        weight: String
    ) = withContext(Dispatchers.IO) {
        // Every profile field is a string and is sent exactly as given; nothing is validated here.
        RetrofitManager.api.registPhone(
            getApiConfig().`000007`.url, ApiReq().apply {
                this.phone = phone
                this.verifyCode = verifyCode
                this.verifyNo = verifyNo
                this.headImgKey = headImgKey
                this.name = name
                this.sex = sex
                this.birthDay = birthDay
                this.height = height
                this.weight = weight
            }
        )
    }

    suspend fun registerWechat(
        accessToken: String,
        openId: String,
        phone: String,
        verifyCode: String,
        verifyNo: String,
        headImgKey: String,
        name: String,
        sex: String,
        birthDay: String,
        height: String,
        weight: String
    ) = withContext(Dispatchers.IO) {
        // Sends the same fields as phone registration plus the WeChat token and openId; the reply
        // is returned whole with no credential check.
        RetrofitManager.api.registWechat(
            getApiConfig().`000006`.url, ApiReq().apply {
                this.accessToken = accessToken
                this.openId = openId
                this.phone = phone
                this.verifyCode = verifyCode
                this.verifyNo = verifyNo
                this.headImgKey = headImgKey
                this.name = name
                this.sex = sex
                this.birthDay = birthDay
                this.height = height
                this.weight = weight
            }
        )
    }

    suspend fun getReportOfMonth(
        accessToken: String,
        dataTimestamp: String
    ) = withContext(Dispatchers.IO) {
        RetrofitManager.api.reportOfMonth(
            getApiConfig().`000022`.url, ApiReq().apply {
                this.accessToken = accessToken
                this.dataTimestamp = dataTimestamp
            }
        ).also {
            checkAuthExpired(it)
        }.data
    }

    suspend fun sendVerifyCode(
        phone: String,
        slidingImageNo: String?,
        x: String?
    ) = withContext(Dispatchers.IO) {
        RetrofitManager.api.sendVerifyCode(
            getApiConfig().`000015`.url, ApiReq().apply {
                this.phone = phone
                // A null slidingImageNo or x leaves that field unset, so a code can be requested
                // with or without a sliding-image answer.
                slidingImageNo?.let { this.slidingImageNo = it }
                x?.let { this.x = it }
            }
        ).data
    }

    suspend fun updateUserInfo(
        accessToken: String,
        headImgKey: String,
        name: String,
        sex: String,
        birthDay: String,
        height: String,
        weight: String
    ) = withContext(Dispatchers.IO) {
        // Returns the whole reply, so callers can read its error fields after an update.
        RetrofitManager.api.updateUserInfo(
            getApiConfig().`000013`.url, ApiReq().apply {
                this.accessToken = accessToken
                this.headImgKey = headImgKey
                this.name = name
                this.sex = sex
                this.birthDay = birthDay
                this.height = height
                this.weight = weight
            }
        ).also {
            checkAuthExpired(it)
        }
    }

    suspend fun getUserInfo(
        accessToken: String
    ) = withContext(Dispatchers.IO) {
        // Only the data is returned; the error text is seen solely by checkAuthExpired.
        RetrofitManager.api.userInfo(
            getApiConfig().`000012`.url, ApiReq().apply {
                this.accessToken = accessToken
            }
        ).also {
            checkAuthExpired(it)
        }.data
    }
}
