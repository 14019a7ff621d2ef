/*
 * Collects profile values from picker dialogs into the data binding, enables submit once all
 * required values are set, and registers the account through UserRepository on submit. It uses
 * WeChat registration when wechatInfo is present and phone registration otherwise. A successful
 * registration starts a login on the activity-scoped UserViewModel. The tokenResult observer set
 * up in initView then opens MainActivity or shows the error. Callers must assign phone, verifyCode
 * and verifyNo before submit.
 */
package app.login.verifycode

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.constants.UserRepository
import app.databinding2.FragmentProfileEditBinding
import app.ui.base.BaseDialogFragment
import app.login.viewmodel.ContainerViewModel
import app.login.viewmodel.SampleViewModelFactory
import app.login.viewmodel.UserViewModel
import app.login.viewmodel.UserViewModelFactory
import app.storage.util.CoroutineLauncher
import app.storage.util.DateFormatUtils
import app.storage.util.NameFormatter
import app.storage.util.SharedPrefs
import com.dralafen.pro.R
import com.pellavex.dralafen.App
import com.pellavex.dralafen.network.WechatInfo
import com.pellavex.dralafen.ui.MainActivity

class ProfileEditFragment : BaseDialogFragment<FragmentProfileEditBinding>() {

    /**
     * When non-null before initView, this prefills the nickname and gender and switches submission
     * to WeChat registration and open-id login.
     */
    var wechatInfo: WechatInfo? = null

    /**
     * These three values are passed unchanged to both registration calls; reading one before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var phone: String
    lateinit var verifyCode: String
    lateinit var verifyNo: String

    /**
     * Both view models are scoped to the host activity, so their state is shared with other
     * fragments hosted there.
     */
    private val profileViewModel by lazy {
        ViewModelProvider(requireActivity(), SampleViewModelFactory())[ContainerViewModel::class.java]
    }

    private val verifyViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            UserViewModelFactory(UserRepository.getInstance())
        )[UserViewModel::class.java]
    }

    /**
     * Returns true only when all five values are non-empty; every picker callback and initView
     * store the result in checked.
     */
    private fun isFormFilled(): Boolean {
        return (!TextUtils.isEmpty(mBinding.addressInput.text.toString())
                && !TextUtils.isEmpty(mBinding.signature)
                && !TextUtils.isEmpty(mBinding.nickname)
                && !TextUtils.isEmpty(mBinding.email)
                && !TextUtils.isEmpty(mBinding.name))
    }

    fun pickBirthDate(view: View) {
        showDatePicker(view) { date, _ ->
            mBinding.nickname = DateFormatUtils.formatMillis(date?.time!!)
            mBinding.checked = isFormFilled()
        }
    }

    fun pickGender(view: View) {
        showGenderPicker(view) { _, value ->
            mBinding.signature = value
            mBinding.checked = isFormFilled()
        }
    }

    fun pickHeight(view: View) {
        showHeightPicker(view, "") { value ->
            mBinding.name = "$value CM"
            mBinding.checked = isFormFilled()
        }
    }

    fun pickNickName(view: View) {
        showNameInput(view, mBinding.addressInput.text.toString()) { value ->
            mBinding.address = value
            mBinding.checked = isFormFilled()
        }
    }

    fun pickWeight(view: View) {
        showWeightPicker(view, "") { value ->
            mBinding.email = "$value KG"
            mBinding.checked = isFormFilled()
        }
    }

    // 设置控件内容
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.user = this

        // 设置标题
        mBinding.actionBar.text = ""
        mBinding.actionBar.back.setOnClickListener {
            hideKeyboard(it)
            // Back hides the keyboard first, then sets the shared flow's step to 8.
            profileViewModel.setStep(8)
        }

        if (wechatInfo != null) {
            mBinding.address = wechatInfo?.userInfoData?.nickName
            // A sex of 1 maps to "男"; any other value, including null, maps to "女".
            mBinding.signature = if (wechatInfo?.userInfoData?.sex == 1) "男" else "女"
        }

        // This is recomputed after the prefill so the initial checked state includes the WeChat
        // values.
        mBinding.checked = isFormFilled()

        // 观察ViewModel的数据 若有错误显示Toast提示 否则跳转主页
        verifyViewModel.tokenResult.observe(viewLifecycleOwner) { result ->
            // The view model is shared: a login made on another step is that step's to answer.
            if (isHidden) return@observe
            if (TextUtils.isEmpty(result.error)) {
                // On success, finishing the host activity removes the login screens from the back
                // stack.
                val intent = Intent(activity, MainActivity::class.java)
                startActivity(intent)
                activity?.finish()
            } else {
                Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 点击提交时注册并登录
    fun onSubmitClick(view: View) {
        hideKeyboard(view)

        // Stored encoded, as ProfileFragment saves it and decodes it for display.
        val username = NameFormatter.encode(mBinding.addressInput.text.toString())
        // Only the exact text "男" sends "1"; any other text, including empty text, sends "2".
        val gender = if (TextUtils.equals("男", mBinding.phoneInput.text.toString())) "1" else "2"
        val dateOfBirth = DateFormatUtils.dateToTimestamp(mBinding.emailInput.text.toString())
        val height = mBinding.signatureInput.text.toString().split(" ")[0]
        // Takes the number before the space and appends three zeros, so "65 KG" is sent as
        // "65000".
        val weight = mBinding.nameInput.text.toString().split(" ")[0] + "000"
        // Registration runs in a coroutine tied to this fragment. The login calls only start a
        // request, and their outcome arrives through the tokenResult observer.
        CoroutineLauncher.launch(this) {
            if (wechatInfo != null) {
                val result = UserRepository.getInstance()
                    .registerWechat(
                        wechatInfo?.accessTokenData?.accessToken!!,
                        wechatInfo?.accessTokenData?.openId!!,
                        phone, verifyCode, verifyNo, "default.png",
                        username, gender, dateOfBirth, height, weight
                    )

                if (TextUtils.isEmpty(result.error)) {
                    verifyViewModel.loginByOpenId(
                        wechatInfo?.accessTokenData?.accessToken!!,
                        wechatInfo?.accessTokenData?.openId!!
                    )
                    // The avatar URL is saved as soon as the login request starts, without waiting
                    // for the login result.
                    SharedPrefs.putString(
                        App.instance,
                        "AVATAR",
                        wechatInfo?.userInfoData?.headImgUrl!!
                    )
                } else {
                    // A registration error is shown here and stops the flow; no login is
                    // attempted.
                    Toast.makeText(requireContext(), result.error, Toast.LENGTH_SHORT).show()
                }
            } else {
                val result = UserRepository.getInstance()
                    .registerPhone(
                        phone, verifyCode, verifyNo, "default.png",
                        username, gender, dateOfBirth, height, weight
                    )
                if (TextUtils.isEmpty(result.error)) {
                    verifyViewModel.loginByPhone(
                        phone, verifyCode, verifyNo
                    )
                } else {
                    Toast.makeText(requireContext(), result.error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // 加载布局
    override val layoutId: Int
        get() = R.layout.fragment_profile_edit

    // 销毁
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
