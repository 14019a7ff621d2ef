/*
 * Drives a phone-number screen that requests an SMS code, counts down a resend delay, checks the
 * entered code, and then either forwards a bind request or logs in. Text watchers on the two
 * inputs set binding flags that enable the get-code and next buttons. The get-code click asks
 * LoginViewModel to send the SMS and starts CountdownHandler, which edits the fragment's binding
 * and codeSendable once per second. The message observer stores the verifyNo that onNextClick
 * later sends with the phone and code, and the tokenResult observer opens MainActivity on an
 * error-free login or toasts the error.
 */
package app.login.verifycode

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.constants.UserRepository
import app.databinding2.FragmentVerifyCodeBinding
import app.login.viewmodel.ContainerViewModel
import app.login.viewmodel.FragmentViewModelFactory
import app.login.viewmodel.LoginViewModel
import app.login.viewmodel.SampleViewModelFactory
import app.login.viewmodel.UserViewModel
import app.login.viewmodel.UserViewModelFactory
import app.storage.util.CoroutineLauncher
import app.storage.util.Logger
import app.ui.base.BaseBindingFragment
import com.dralafen.pro.R
import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.ResultData
import com.pellavex.dralafen.network.Token
import com.pellavex.dralafen.ui.MainActivity
import java.lang.ref.WeakReference

class VerifyCodeFragment : BaseBindingFragment<FragmentVerifyCodeBinding>() {

    /**
     * Scoped to the activity, so fragments of the same activity share this instance; its setStep
     * and sendRequest calls are how this screen hands control onward.
     */
    private val sharedViewModel: ContainerViewModel by lazy { ViewModelProvider(requireActivity(), SampleViewModelFactory()).get(ContainerViewModel::class.java) }
    // The view model outlives a fragment that is made again, so it is pointed at this one.
    private val verifyNoViewModel: LoginViewModel by lazy { ViewModelProvider(requireActivity(), FragmentViewModelFactory(this, UserRepository.getInstance())).get(LoginViewModel::class.java).also { it.fragment = this } }
    private val loginViewModel: UserViewModel by lazy { ViewModelProvider(requireActivity(), UserViewModelFactory(UserRepository.getInstance())).get(UserViewModel::class.java) }
    /**
     * Lazy, so one handler and its count are made on the first get-code click and reused, keeping
     * the remaining seconds across clicks.
     */
    private val countdownHandler: CountdownHandler by lazy { CountdownHandler(this) }

    /**
     * Picks both the labels and the branch in onNextClick; set from outside through setBindMode,
     * while the labels only follow it in initView and onHiddenChanged.
     */
    private var bindMode = true
    private var verifyNo = ""
    /**
     * False while a countdown runs; ANDed with phone validity to enable the get-code button, both
     * in the phone watcher and in the handler.
     */
    private var codeSendable = true

    override val layoutId: Int get() = R.layout.fragment_verify_code

    // Mainland mobile number: 11 digits starting with 13-19
    private fun isValidPhone(p: String): Boolean {
        // For example 13912345678 matches, 12912345678 fails on the second digit, and a ten-digit
        // number fails the {9} count.
        return p.matches(Regex("^[1]([3-9])[0-9]{9}$"))
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.selectedOption = this
        refreshButtons()
        mBinding.includedLayout.text = ""
        mBinding.includedLayout.back.setOnClickListener(View.OnClickListener {
            hideKeyboard(it)
            sharedViewModel.setStep(8)
        })
        mBinding.enabledFlag = false
        mBinding.visibleFlag = false
        mBinding.hint = "获取验证码"
        mBinding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A valid number typed during a countdown still leaves the button off, since
                // codeSendable is false until the count reaches zero.
                mBinding.enabledFlag = isValidPhone(s.toString()) && codeSendable
                mBinding.visibleFlag = isFormFilled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mBinding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mBinding.visibleFlag = isFormFilled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        verifyNoViewModel.message.observe(viewLifecycleOwner, Observer { verify: String ->
            verifyNo = verify
            Logger.log("verifyNo = $verify")
        })
        loginViewModel.tokenResult.observe(viewLifecycleOwner, Observer { result: ResultData<Token> ->
            // The view model is shared: a login made on another step is that step's to answer.
            if (isHidden) return@Observer
            if (TextUtils.isEmpty(result.error)) {
                val intent = Intent(activity, MainActivity::class.java)
                startActivity(intent)
                activity?.finish()
            } else {
                Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * setBindMode may have changed while the fragment was hidden, so the labels are rebuilt on
     * every hide or show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        refreshButtons()
    }

    private fun refreshButtons() {
        mBinding.text = if (bindMode) "绑定手机号" else "手机号登录"
        mBinding.code = if (bindMode) "绑定" else "登录"
    }

    fun onGetCodeClick(view: View) {
        verifyNoViewModel.checkCaptchaAndSendSms(mBinding.phoneInput.text.toString())
        // The countdown starts at once, without waiting for the SMS result; the handler then
        // re-posts the message to itself each second.
        countdownHandler.sendEmptyMessage(countdownHandler.what)
    }

    fun isFormFilled(): Boolean {
        return (!TextUtils.isEmpty(mBinding.codeInput.text.toString()) && isValidPhone(mBinding.phoneInput.text.toString()))
    }

    fun setBindMode(bindMode: Boolean) {
        this.bindMode = bindMode
    }

    fun isBindMode(): Boolean = bindMode

    fun onNextClick(view: View) {
        hideKeyboard(view)
        CoroutineLauncher.launch(this) {
            // verifyNo holds whatever the getMessage observer last delivered. It stays "" until
            // that LiveData emits.
            // An error reply has no data: read as Boolean? so it shows the toast, not an NPE.
            val code: Boolean? = UserRepository.getInstance().checkVerifyCode(mBinding.phoneInput.text.toString(),
                    mBinding.codeInput.text.toString(), verifyNo)
            // Both false and a null error reply fall through to the toast.
            if (code == true) {
                if (isBindMode()) {
                    val req = ApiReq()
                    req.phone = mBinding.phoneInput.text.toString()
                    req.verifyCode = mBinding.codeInput.text.toString()
                    req.verifyNo = verifyNo
                    sharedViewModel.sendRequest(10, req)
                } else {
                    // In login mode, a number that checkIdExist confirms goes straight to
                    // loginByPhone; an unknown number or a null reply is sent on as the same
                    // request the bind branch builds.
                    val exist: Boolean? = UserRepository.getInstance().checkIdExist(mBinding.phoneInput.text.toString())
                    if (exist == true && !isBindMode()) {
                        loginViewModel.loginByPhone(mBinding.phoneInput.text.toString(),
                                mBinding.codeInput.text.toString(), verifyNo)
                    } else {
                        val req = ApiReq()
                        req.phone = mBinding.phoneInput.text.toString()
                        req.verifyCode = mBinding.codeInput.text.toString()
                        req.verifyNo = verifyNo
                        sharedViewModel.sendRequest(10, req)
                    }
                }
            } else {
                Toast.makeText(activity, "验证码错误，请重新输入", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Counts down the resend delay once per second and re-enables the button at zero
    class CountdownHandler(fragment: VerifyCodeFragment) : Handler() {
        private var fragmentRef: WeakReference<VerifyCodeFragment>

        /**
         * Only messages with this code drive the countdown; any other message just reaches super.
         */
        val what: Int = 234
        var secondsLeft: Int

        init {
            fragmentRef = WeakReference(fragment)
            secondsLeft = 60
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            if (msg.what == what) {
                // The weak reference does not keep a destroyed fragment alive; once it is
                // collected, the next message returns here without re-posting, which ends the
                // loop.
                fragment ?: return
                // Trace from 60: the first message shows 60 and leaves 59, and each later one
                // shows one less; the message that shows 1 leaves 0, so the next message, about
                // sixty seconds after the first, restores the hint, re-arms codeSendable and
                // resets to 60 without posting again.
                if (secondsLeft == 0) {
                    fragment.mBinding.hint = "获取验证码"
                    fragment.codeSendable = true
                    secondsLeft = 60
                } else {
                    fragment.codeSendable = false
                    fragment.mBinding.hint = "重 发 " + secondsLeft-- + "s"
                    sendEmptyMessageDelayed(what, 1000)
                }
                // Recomputed on every tick so the button comes back on at zero only if the phone
                // field still holds a valid number.
                fragment.mBinding.enabledFlag = fragment.isValidPhone(
                    fragment.mBinding.phoneInput.text.toString()) && fragment.codeSendable
            }
        }
    }
}
