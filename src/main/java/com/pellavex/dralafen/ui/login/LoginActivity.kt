/*
 * Runs the login flow as three fragments swapped in one container: phoneLoginFragment for type 8,
 * loadingFragment for type 9 and bindPhoneFragment for type 10. Messages from ContainerViewModel
 * choose the step and carry its data, and the screen opens on step 8. A WeChat code arriving in
 * onNewIntent is exchanged for WechatInfo, kept in wechatInfo; if its openId already exists the
 * user logs in through UserViewModel, otherwise step 9 starts with true and step 10 later hands
 * the stored wechatInfo to bindPhoneFragment. Back presses are swallowed.
 */
package com.pellavex.dralafen.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.common.util.EventBusHelper
import app.databinding2.LoginActivityBinding
import app.constants.UserRepository
import app.login.verifycode.LoginFragment
import app.login.verifycode.ProfileEditFragment
import app.login.verifycode.VerifyCodeFragment
import app.login.viewmodel.ContainerViewModel
import app.login.viewmodel.SampleViewModelFactory
import app.login.viewmodel.UserViewModel
import app.login.viewmodel.UserViewModelFactory
import app.storage.util.CoroutineLauncher
import com.dralafen.pro.R
import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.WechatInfo
import com.pellavex.dralafen.ui.MainActivity
import com.pellavex.dralafen.ui.base.BaseActivity

class LoginActivity : BaseActivity<LoginActivityBinding>() {

    private val messageViewModel: ContainerViewModel by lazy {
        ViewModelProvider(this, SampleViewModelFactory()).get(ContainerViewModel::class.java)
    }

    private val loginViewModel: UserViewModel by lazy {
        ViewModelProvider(this, UserViewModelFactory(UserRepository.getInstance())).get(UserViewModel::class.java)
    }

    private fun showFragment(type: Int,data: Any?){
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_left,
            R.anim.slide_out_left,
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
        hideFragments(transaction)
        // data must match the type, a Boolean for 9 and an ApiReq for 10, or the cast throws; for
        // 8 it is unused.
        when(type){
            8->{
                if (phoneLoginFragment.isAdded) {
                    transaction.show(phoneLoginFragment)
                } else {
                    transaction.add(R.id.container, phoneLoginFragment)
                }
            }
            9->{
                // With false the stored wechatInfo is cleared, so a later step 10 passes null to
                // bindPhoneFragment; with true it is kept.
                if (!(data as Boolean)){
                    wechatInfo = null
                }

                loadingFragment.setBindMode(data)
                if (loadingFragment.isAdded) {
                    transaction.show(loadingFragment)
                } else {
                    transaction.add(R.id.container, loadingFragment)
                }
            }
            10->{
                val apiReq = data as ApiReq
                // The fields are copied onto the fragment each time step 10 runs, so an already
                // added bindPhoneFragment also gets the latest request.
                bindPhoneFragment.phone = apiReq.phone
                bindPhoneFragment.verifyCode = apiReq.verifyCode
                bindPhoneFragment.verifyNo = apiReq.verifyNo
                bindPhoneFragment.wechatInfo = wechatInfo
                if (bindPhoneFragment.isAdded) {
                    transaction.show(bindPhoneFragment)
                } else {
                    transaction.add(R.id.container, bindPhoneFragment)
                }
            }
        }
        // Unlike commitNow this runs later, so isAdded only turns true once the transaction has
        // executed.
        transaction.commit()
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        if (phoneLoginFragment.isAdded) {
            transaction.hide(phoneLoginFragment)
        }
        if (loadingFragment.isAdded) {
            transaction.hide(loadingFragment)
        }
        if (bindPhoneFragment.isAdded) {
            transaction.hide(bindPhoneFragment)
        }
    }

    /**
     * 登录界面
     */
    private val phoneLoginFragment: LoginFragment by lazy {
        LoginFragment()
    }

    /**
     * 验证码
     */
    private val loadingFragment: VerifyCodeFragment by lazy {
        VerifyCodeFragment()
    }

    private val bindPhoneFragment: ProfileEditFragment by lazy {
        ProfileEditFragment()
    }

    /**
     * Set in onNewIntent from the WeChat code and read at step 10; stays null until then and is
     * reset by step 9 with false.
     */
    private var wechatInfo:WechatInfo ?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    override  fun initialize(savedInstanceState: Bundle?) {
        EventBusHelper.register(this)
        // it.what selects the step and it.obj is the data that step expects.
        messageViewModel.message.observe(this, Observer {
            showFragment(it.what,it.obj)
        })
        showFragment(8,null)

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        // Intents without a non-empty code extra change nothing.
        val code = intent.getStringExtra("code")
        if (TextUtils.isEmpty(code)){
            return
        }

        // An empty error means login succeeded, so MainActivity opens and this screen finishes.
        // Otherwise the error is shown as a toast.
        // One observer only: each WeChat code comes through here, and stacked observers would
        // open MainActivity once per earlier attempt.
        loginViewModel.tokenResult.removeObservers(this)
        loginViewModel.tokenResult.observe(this,  Observer { it ->
            if (TextUtils.isEmpty(it.error)){
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            }else{
                Toast.makeText(this,it.error,Toast.LENGTH_SHORT).show()
            }
        })


        CoroutineLauncher.launch(this@LoginActivity) {
            // code!! holds after the empty check above, but a WechatInfo without accessTokenData
            // or openId makes the following !! throw inside the coroutine.
            wechatInfo = UserRepository.getInstance().getWechatInfo(code!!)
            val binded = UserRepository.getInstance().checkIdExist(wechatInfo?.accessTokenData?.openId!!)
            if (binded){
                // The token result arrives through the observer registered above, which opens
                // MainActivity or shows the error.
                loginViewModel.loginByOpenId(wechatInfo?.accessTokenData?.accessToken!!,wechatInfo?.accessTokenData?.openId!!)
            }else{
                // Registering logs in later on step 10, which opens MainActivity itself.
                loginViewModel.tokenResult.removeObservers(this@LoginActivity)
                showFragment(9,true)
            }
        }
    }

    /**
     * Left empty, so the back key does not close the login screen.
     */
    override fun onBackPressed() {
    }

}
