/*
 * Runs user-account requests on the repository inside viewModelScope and publishes the results
 * through LiveData fields for the UI to observe. A successful login stores its token in
 * SharedPrefs. Later calls read the access token back from there, so they depend on a login or
 * token refresh having happened first. checkLogin decides whether the stored token is still
 * usable, refreshing it when it has expired and opening LoginActivity when it is not. User and OSS
 * credentials are read from SharedPrefs before falling back to the repository.
 */
package app.login.viewmodel

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.constants.UserRepository
import app.storage.util.CoroutineLauncher
import app.storage.util.SharedPrefs
import com.pellavex.dralafen.App
import com.pellavex.dralafen.network.AliOSS
import com.pellavex.dralafen.network.Angel
import com.pellavex.dralafen.network.ResultData
import com.pellavex.dralafen.network.Token
import com.pellavex.dralafen.network.User
import com.pellavex.dralafen.ui.login.LoginActivity

class UserViewModel(private val repository: UserRepository) : ViewModel() {

    /**
     * Receives every login reply, whether it failed or not, so observers must check its error
     * themselves.
     */
    val tokenResult = MutableLiveData<ResultData<Token>>()
    val user = MutableLiveData<User>()
    val angel = MutableLiveData<Angel>()
    val oss = MutableLiveData<AliOSS>()
    val bindResult = MutableLiveData<Boolean>()
    val updateResult = MutableLiveData<Boolean>()
    /**
     * Set only by checkLogin when toLogin is true; true means the user must sign in.
     */
    val loginState = MutableLiveData<Boolean>()

    fun loadAngel() = CoroutineLauncher.launch(viewModelScope) {
        angel.value = repository.getAngel(SharedPrefs.getAccessToken(App.instance))
    }

    fun refreshData() = CoroutineLauncher.launch(viewModelScope) {
        repository.fetchConfig()
    }

    /**
     * Without a stored token needLogin stays true. An unexpired token clears it. An expired token
     * is checked, then refreshed, and needLogin is cleared only if the refresh returns no error.
     * With toLogin false, nothing is published or opened; only the token refresh and its save
     * still happen.
     */
    fun checkLogin(activity: Activity, toLogin: Boolean) = CoroutineLauncher.launch(viewModelScope) {
        // true when the user has to sign in again
        var needLogin = true
        SharedPrefs.getToken(App.instance)?.let {
            if (SharedPrefs.isTokenExpired(App.instance)) {
                val accessToken = SharedPrefs.getAccessToken(App.instance)
                // An error reply has no data: read as Boolean? so it counts as refused, not an NPE.
                val accepted: Boolean? = repository.checkToken(accessToken)
                if (accepted == true) {
                    // refreshToken
                    val newToken: ResultData<String> = repository.refreshToken(accessToken)
                    // A refused refresh keeps needLogin true, so the user signs in again.
                    if (TextUtils.isEmpty(newToken.error)) {
                        SharedPrefs.updateToken(App.instance, newToken)
                        needLogin = false
                    }
                }
            } else needLogin = false
        }
        // Opens the login screen only when the caller asked for it and no usable token is left.
        if (needLogin && toLogin) {
            Intent(activity, LoginActivity::class.java).apply {
                activity.startActivity(this)
            }
        }
        if (toLogin) {
            loginState.value = needLogin
        }
    }

    fun loadAngelById(id: String) = CoroutineLauncher.launch(viewModelScope) {
        // Publishes whatever the repository's ID check returns.
        bindResult.value = repository.checkIdExist(id)
    }

    fun loginByPhone(phone: String, verifyCode: String, verifyNo: String) = CoroutineLauncher.launch(viewModelScope) {
        val token: ResultData<Token> = repository.loginByPhone(phone, verifyCode, verifyNo)
        // TextUtils.isEmpty treats a null error as empty, so a reply without error text counts as
        // success and its token is saved.
        if (TextUtils.isEmpty(token.error)) {
            SharedPrefs.saveToken(App.instance, token)
        }
        tokenResult.value = token
    }

    fun loginByOpenId(accessToken: String, openId: String) = CoroutineLauncher.launch(viewModelScope) {
        val token: ResultData<Token> = repository.loginByWechat(accessToken, openId)
        if (TextUtils.isEmpty(token.error)) {
            SharedPrefs.saveToken(App.instance, token)
        }
        tokenResult.value = token
    }

    /**
     * Cached credentials are reused while lastRefreshTime is less than 1000 * 60 * 15 = 900000 ms
     * old. For example, credentials refreshed 10 minutes ago are returned as they are, while
     * 20-minute-old ones trigger a new repository request, whose result may be null.
     */
    suspend fun loadOss(): AliOSS? {
        var r: AliOSS? = SharedPrefs.getOss(App.instance)
        if (r != null) {
            if (System.currentTimeMillis() - r.lastRefreshTime.toLong() < 1000 * 60 * 15) return r
        }
        r = repository.getOssToken(SharedPrefs.getAccessToken(App.instance));
        return r
    }

    fun register(phone: String, verifyCode: String, verifyNo: String, headImgKey: String, name: String, sex: String, birthDay: String, height: String, weight: String) = CoroutineLauncher.launch(viewModelScope) {
        val token: ResultData<Any> = repository.registerPhone(phone, verifyCode, verifyNo, headImgKey, name, sex, birthDay, height, weight)
        // True when the error is null or empty, matching the success test used by the login
        // methods.
        updateResult.value = TextUtils.isEmpty(token.error)
    }

    fun updateUserInfo(
        headImgKey: String,
        name: String,
        sex: String,
        birthDay: String,
        height: String,
        weight: String
    ) = CoroutineLauncher.launch(viewModelScope) {
        val r: ResultData<Any> = repository.updateUserInfo(
            SharedPrefs.getAccessToken(App.instance),
            headImgKey,
            name,
            sex,
            birthDay,
            height,
            weight
        )
        // Clearing the cached user makes the next loadUser fetch the updated profile from the
        // repository.
        if (r.error == null) {
            SharedPrefs.saveUser(App.instance, null)
        }
        // Shows the server's error text, or a fixed success message when there is none.
        Toast.makeText(App.instance, r.error ?: "资料更新成功", Toast.LENGTH_SHORT).show()
    }

    fun loadUser() = CoroutineLauncher.launch(viewModelScope) {
        val accessToken = SharedPrefs.getAccessToken(App.instance)
        // The repository is asked only when no user is cached, and its result is then stored for
        // later calls.
        var r: User? = SharedPrefs.getUser(App.instance)
        if (r == null) {
            r = repository.getUserInfo(accessToken)
            SharedPrefs.saveUser(App.instance, r)
        }
        user.value = r
    }
}
