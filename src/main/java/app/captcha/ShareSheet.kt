/*
 * Shows a bottom sheet with two share choices and reports the chosen one to a callback as 0 or 1,
 * then closes. The layout reaches the click handlers through shareActions. The sheet opens
 * expanded in onStart, and the close button hides it through its behavior. The callback is cleared
 * on destroy.
 */
package app.captcha

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dralafen.pro.R
import app.databinding2.ShareSheetBinding

class ShareSheet : BottomSheetDialogFragment() {

  private lateinit var binding: ShareSheetBinding

  private lateinit var behavior: BottomSheetBehavior<View>

  /**
   * Gets 0 for the first option and 1 for the second. If it is null, choosing an option only
   * closes the sheet. It is not kept across recreation.
   */
  private var callback: ((option: Int) -> Unit)? = null

  fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
    behavior.state = STATE_HIDDEN
  }

  fun onFirstOptionClick(@Suppress("UNUSED_PARAMETER") view: View) {
    // The callback runs before dismiss(), while the fragment is still attached.
    callback?.invoke(0)
    dismiss()
  }

  fun onSecondOptionClick(@Suppress("UNUSED_PARAMETER") view: View) {
    callback?.invoke(1)
    dismiss()
  }

  /**
   * Returns this so the call can be chained after newInstance().
   */
  fun setCallback(callback: ((option: Int) -> Unit)?): ShareSheet {
    this.callback = callback
    return this
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    val contentView = View.inflate(requireContext(), R.layout.bottom_sheet_share, null)
    binding = DataBindingUtil.bind(contentView)!!
    dialog.setContentView(contentView)
    // The content view's parent is the sheet container that holds the behavior.
    behavior = BottomSheetBehavior.from(contentView.parent as View)
    binding.lifecycleOwner = this
    binding.shareActions = this
    return dialog
  }

  override fun onDestroy() {
    super.onDestroy()
    binding.unbind()
    callback = null
  }

  override fun onStart() {
    super.onStart()
    // The sheet opens fully instead of at its peek height.
    behavior.state = STATE_EXPANDED
  }

  companion object {

    @JvmStatic
    fun newInstance(): ShareSheet {
      return ShareSheet()
    }
  }
}
