/*
 * Lets the user get an avatar image either from a gallery picker or from a new camera shot, then
 * runs it through the system crop action and passes the cropped file's Uri to the callback. Both
 * buttons store the chosen source in sourceType and go through the permission check, which calls
 * showCamera once camera and storage permissions are held. showCamera reads sourceType to decide
 * which activity to launch. Results return to onActivityResult under the same request codes, so
 * the chain is pick or capture, then crop, then callback. photoUri is kept in saved state because
 * the camera returns no data of its own.
 */
package app.captcha

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dralafen.pro.R
import app.databinding2.PictureSelectorSheetBinding
import app.storage.util.FileUtils2
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class AvatarPickerSheet : BottomSheetDialogFragment() {
  private lateinit var binding: PictureSelectorSheetBinding

  private lateinit var behavior: BottomSheetBehavior<View>

  private lateinit var photoUri: Uri
  private lateinit var photoOutputUri: Uri
  private var callback: ((uri: Uri) -> Unit)? = null
  /**
   * Tells showCamera which request to make. It starts at 0, which matches neither source, so
   * showCamera does nothing if no button was pressed first.
   */
  private var sourceType = 0

  fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
    behavior.state = STATE_HIDDEN
  }

  fun onPickGalleryClick(@Suppress("UNUSED_PARAMETER") view: View) {
    // The source must be set before the check, because showCamera may only run later, after the
    // permission prompt, and reads it then.
    sourceType = SOURCE_PICK_GALLERY
    CameraPermissionKt.showCameraWithPermissionCheck(this)
  }

  fun onTakePhotoClick(@Suppress("UNUSED_PARAMETER") view: View) {
    sourceType = SOURCE_TAKE_PHOTO
    CameraPermissionKt.showCameraWithPermissionCheck(this)
  }

  @NeedsPermission(
      Manifest.permission.CAMERA,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE
  )
  fun showCamera() {
    when (sourceType) {
      SOURCE_PICK_GALLERY -> {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
        // The request code is the source constant itself, so onActivityResult can route the result
        // by it.
        startActivityForResult(intent, SOURCE_PICK_GALLERY)
      }
      SOURCE_TAKE_PHOTO -> {
        // The file name is fixed, so each capture overwrites the previous one.
        val file = FileUtils2.getFile(requireContext(), "/upload/img/", "avatar.jpg")
        photoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
          FileProvider.getUriForFile(requireContext(), "com.dralafen.pro.provider", file)
        else Uri.fromFile(file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes the full image to this Uri and returns no data. That is why the Uri is
        // kept in a field.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, SOURCE_TAKE_PHOTO)
      }
    }
  }

  @OnShowRationale(
      Manifest.permission.CAMERA,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE
  )
  /**
   * The dialog cannot be cancelled, so the request always ends in either proceed() or cancel().
   */
  fun showRationale(request: PermissionRequest) {
    AlertDialog.Builder(requireActivity(), R.style.MyAlertDialogStyle)
        .setPositiveButton("允许", RationaleConfirmListener(request))
        .setNegativeButton("拒绝", RationaleCancelListener(request))
        .setCancelable(false)
        .setMessage("小白贴需要相机和存储权限才能正常使用")
        .show()
  }

  /**
   * Returns this so the call can be chained after newInstance(). The callback is not saved in
   * state, so after recreation it is null and the crop result is dropped.
   */
  fun setCallback(callback: ((uri: Uri) -> Unit)?): AvatarPickerSheet {
    this.callback = callback
    return this
  }

  // Hands the system's answer to the dispatcher, so a first-time grant goes on to showCamera.
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    CameraPermissionKt.onRequestPermissionsResult(this, requestCode, grantResults)
  }

  /**
   * Any result other than RESULT_OK, such as the user backing out, is ignored. For example, a
   * gallery result with code 44 calls startCrop on the picked Uri, and the crop result with code
   * 55 then passes photoOutputUri to the callback.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (resultCode) {
      Activity.RESULT_OK -> when (requestCode) {
        SOURCE_PICK_GALLERY -> {
          val uri = data?.data!!
          startCrop(uri)
        }
        // photoUri may have been restored in onCreateDialog if the fragment was recreated while
        // the camera was open.
        SOURCE_TAKE_PHOTO -> startCrop(photoUri)
        SOURCE_CROP_PHOTO -> callback?.invoke(photoOutputUri)
      }
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // photoUri is restored here, before any activity result can arrive and read it.
    savedInstanceState?.getParcelable<Uri>(KEY_PHOTO_URI)?.let { photoUri = it }
    val contentView = View.inflate(requireContext(), R.layout.bottom_sheet_picture_selector, null)
    binding = DataBindingUtil.bind(contentView)!!
    dialog.setContentView(contentView)
    // The content view's parent is the sheet container that carries the BottomSheetBehavior.
    behavior = BottomSheetBehavior.from(contentView.parent as View)
    binding.lifecycleOwner = this
    // The layout's click handlers reach the on*Click methods through this variable.
    binding.actions = this
    return dialog
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // photoUri is only set once a photo has been requested, and reading an uninitialized lateinit
    // would throw.
    if (::photoUri.isInitialized) outState.putParcelable(KEY_PHOTO_URI, photoUri)
  }

  override fun onDestroy() {
    super.onDestroy()
    binding.unbind()
    // Dropping the callback stops the host from being held after the sheet is destroyed.
    callback = null
  }

  override fun onStart() {
    super.onStart()
    // The sheet opens fully instead of at its collapsed peek height.
    behavior.state = STATE_EXPANDED
  }

  private fun startCrop(uri: Uri) {
    val intent = Intent("com.android.camera.action.CROP")
    intent.setDataAndType(uri, "image/*")
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // The timestamped name gives each crop its own output file, in the app's files beside the
    // camera's photo (a fixed /sdcard path is not there on every device).
    photoOutputUri = Uri.fromFile(FileUtils2.getFile(requireContext(), "/upload/img/", "${System.currentTimeMillis()}.jpeg"))
    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri)
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG)
    intent.putExtra("scale", true)
    intent.putExtra("scaleUpIfNeeded", true)
    // The crop result goes to the output file rather than into the result intent.
    intent.putExtra("return-data", false)
    // Requests a 132 by 132 pixel output from the crop activity.
    intent.putExtra("outputX", 132)
    intent.putExtra("outputY", 132)
    try {
      startActivityForResult(intent, SOURCE_CROP_PHOTO)
    } catch (e: ActivityNotFoundException) {
      // No crop activity on this device: the chain ends with no callback.
    }
  }

  /**
   * The positive button lets the permission request go on to the system prompt.
   */
  class RationaleConfirmListener(private val request: PermissionRequest) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
      request.proceed()
    }
  }

  class RationaleCancelListener(private val request: PermissionRequest) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
      request.cancel()
    }
  }

  companion object {

    /**
     * The request codes also identify the source, so all three must stay distinct.
     */
    const val SOURCE_TAKE_PHOTO = 33

    const val SOURCE_PICK_GALLERY = 44

    const val SOURCE_CROP_PHOTO = 55

    private const val KEY_PHOTO_URI = "photoUri"

    @JvmStatic
    fun newInstance(): AvatarPickerSheet {
      return AvatarPickerSheet()
    }
  }
}
