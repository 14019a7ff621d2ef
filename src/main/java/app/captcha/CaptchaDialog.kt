/*
 * Shows a slider captcha and, once the slide passes, submits the phone code. On start it asks the
 * activity's shared LoginViewModel for a captcha and keeps the seek bar disabled until an image
 * arrives. Dragging moves the puzzle piece. Releasing the bar sends the scaled offset for
 * checking. A passed check submits the phone code and closes the dialog after one second. A failed
 * check shows the failed style for one second and then resets the bar, so the same captcha can be
 * tried again.
 */
package app.captcha

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.constants.UserRepository
import app.databinding2.DialogCaptchaImageBinding
import app.login.viewmodel.FragmentViewModelFactory
import app.login.viewmodel.LoginViewModel
import app.storage.util.Logger
import app.storage.util.launch
import com.pellavex.dralafen.network.CaptchaImage
import com.pellavex.dralafen.network.CaptchaImageCheck
import com.dralafen.pro.R
import kotlinx.coroutines.delay
import kotlin.jvm.JvmStatic

class CaptchaDialog : BaseDialogFragment<DialogCaptchaImageBinding>() {

	/**
	 * The provider uses the activity as its owner, so this dialog shares one LoginViewModel with
	 * the activity's other screens; lazy delays creation until initView first reads it.
	 */
	private val viewModel by lazy {
		ViewModelProvider(requireActivity(), FragmentViewModelFactory(this, UserRepository.getInstance()))
			.get(LoginViewModel::class.java)
	}

	/**
	 * Holds the number of the latest captcha image, used later when submitting the phone code; the
	 * check request itself reads the number from captchaView instead.
	 */
	private var slidingImageNo: String? = null
	private var phone: String? = null

	override fun initView(view: View, bundle: Bundle?) {
		binding.setCaptchaState(this)

		viewModel.refreshCaptcha()
		// Stays disabled until the captchaImage observer receives a non-null image.
		binding.seekBar.setEnabled(false)

		phone = this.getArguments()?.getString("phone")
		binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
				binding.captchaView.setSlideOffset(progress)
			}

			override fun onStartTrackingTouch(seekBar: SeekBar?) {
				// The range is taken from captchaView each time a drag starts, so it follows the
				// view's current swipe limit.
				binding.seekBar.setMax(binding.captchaView.maxSwipeValue)
			}

			override fun onStopTrackingTouch(seekBar: SeekBar?) {
				// Converts bar progress into the value sent for checking; for example, progress
				// 150 with ratio 1.5 sends "100", and toInt drops any fraction.
				val progress = (seekBar!!.progress / binding.captchaView.ratio).toInt()
				Logger.log("progress : $progress")
				viewModel.loadCaptcha(binding.captchaView.slidingImageNo!!, "$progress")
			}
		})

		// Observes with the dialog's lifecycle, and null values are ignored, so only a delivered
		// image enables the bar.
		viewModel.captchaImage.observe(this, Observer<CaptchaImage?> { captcha ->
			if (captcha == null) return@Observer
			binding.seekBar.setEnabled(true)
			binding.setCaptcha(captcha)
			slidingImageNo = captcha.slidingImageNo
		})

		viewModel.captchaCheck.observe(this, Observer<CaptchaImageCheck?> { f ->
			if (f == null) return@Observer
            Logger.log("check=" + f.check + " , " + "x=" + f.x)
            launch {
                if (f.check) {
                    // Sends the x value returned by the check, not the locally computed progress.
                    viewModel.submitPhoneCode(phone!!, slidingImageNo, f.x)
                    binding.seekBar.setProgressDrawable(
                        getResources().getDrawable(
                            R.drawable.seekbar_background_passed,
                            null
                        )
                    )
                    binding.seekBar.setThumb(
                        getResources().getDrawable(
                            R.drawable.seekbar_thumb_passed,
                            null
                        )
                    )
                    // Keeps the passed style visible for a second before the dialog closes.
                    delay(1000)
                    dismiss()
                } else {
                    binding.seekBar.setProgressDrawable(
                        getResources().getDrawable(
                            R.drawable.seekbar_background_failed,
                            null
                        )
                    )
                    binding.seekBar.setThumb(
                        getResources().getDrawable(
                            R.drawable.seekbar_thumb_failed,
                            null
                        )
                    )
                    delay(1000)
                    // Restores the default drawables and moves the bar back to zero without
                    // requesting a new captcha, so the user retries the same image.
                    binding.seekBar.setThumbOffset(0)
                    binding.seekBar.setProgressDrawable(
                        getResources().getDrawable(
                            R.drawable.seekbar_background,
                            null
                        )
                    )
                    binding.seekBar.setThumb(
                        getResources().getDrawable(
                            R.drawable.seekbar_thumb,
                            null
                        )
                    )
                    binding.seekBar.setProgress(0)
                }
			}
		})
	}

	/**
	 * Closes the dialog without a check result; the View argument is not used.
	 */
	fun onCloseClicked(view: View) {
		dismiss()
	}

	override fun getLayoutId(): Int = R.layout.dialog_captcha_image

	override fun isCancelable(): Boolean {
		return false
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	companion object {
		@JvmStatic
		fun newInstance(phone: String) : CaptchaDialog {
			val args = Bundle()
			args.putString("phone", phone)

			val captchaImageDialog = CaptchaDialog()
			captchaImageDialog.setArguments(args)
			return captchaImageDialog
		}
	}
}
