/*
 * Drives a phone-login flow. Each method starts a coroutine in viewModelScope through the
 * project's launch helper, awaits a repository call and stores the result in a LiveData the UI
 * observes. Sending an SMS code first asks how many codes the phone got today. From three on, it
 * opens CaptchaDialog instead of sending. The code is then sent through submitPhoneCode with the
 * captcha's verify code and number.
 */
package app.login.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.captcha.CaptchaDialog
import app.constants.UserRepository
import app.storage.util.launch
import com.pellavex.dralafen.network.CaptchaImage
import com.pellavex.dralafen.network.CaptchaImageCheck

class LoginViewModel(var fragment: Fragment,private val repository: UserRepository) : ViewModel() {
    val message=MutableLiveData<String>()
    val captchaImage=MutableLiveData<CaptchaImage>()
    val captchaCheck=MutableLiveData<CaptchaImageCheck>()
    val verifyResult=MutableLiveData<Boolean?>()
 fun loadCaptcha(slidingImageNo: String, x: String) {
     launch(viewModelScope) {
         captchaCheck.value = repository.checkSlidingImage(slidingImageNo, x)//检查滑动验证码
     }
 }
    fun verifyCaptcha(phone: String, verifyCode: String, verifyNo: String) {
        launch(viewModelScope) {
            verifyResult.value = repository.checkVerifyCode(phone, verifyCode, verifyNo)////验证code
        }
    }
    fun refreshCaptcha() {//提供最新的验证码
        // A new captcha voids the last image and check, which this activity-scoped model would
        // otherwise hand at once to the next CaptchaDialog (an old pass dismissed it unslid).
        captchaImage.value = null
        captchaCheck.value = null
        launch(viewModelScope) {
            captchaImage.value = repository.getSlidingImage()
        }
    }

    //checkCaptchaAndSendSms
    fun checkCaptchaAndSendSms(phone: String) {
        launch(viewModelScope) {
            var sendTimes = repository.getPhoneDaySendTimes(phone)
            // With three or more sends today (for example 3), the sliding captcha is required.
            // With 0 to 2 sends, the code goes out directly with null captcha fields.
            if (sendTimes >= 3) {
                val codeImgDialog = CaptchaDialog.newInstance(phone)
                // The dialog is hosted in the held fragment's child fragment manager, so that
                // fragment must still be attached when the coroutine resumes here.
                codeImgDialog.show(fragment.childFragmentManager, "CaptchaImageDialogFragment")
            } else {
                //发送验证码
                message.value = repository.sendVerifyCode(phone,null,null)
            }
        }
    }
//发送验证码
    fun submitPhoneCode( phone: String,verifyCode: String?, verifyNo: String?) {
        launch(viewModelScope) {
            message.value = repository.sendVerifyCode(phone,verifyCode,verifyNo)
        }
    }
}
