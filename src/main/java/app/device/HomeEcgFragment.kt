/*
 * Shows a live ECG trace and a heart-rate and battery dashboard for a saved Bluetooth device, all
 * driven by EventBus events handled on the main thread. initView resets the dashboard, builds the
 * ECG presenter and starts a scan if a device pid is saved. A scan sighting of that pid stops the
 * scan and connects. Status events update the label, and on disconnect they clear the trace and
 * scan again. The connecting flag keeps scan-end events from restarting a scan while a connection
 * is in progress.
 */
package app.device

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.brirotro.sdk.model.SampleData
import com.dralafen.pro.R
import com.pellavex.dralafen.App
import com.pellavex.dralafen.entity.DeviceEntity
import com.pellavex.dralafen.ui.MainActivity
import com.pellavex.dralafen.view.MyDashboardView

import app.databinding.AppResources
import app.databinding2.FragmentHomeEcgBinding
import app.device.ecg.LiveEcgPresenter
import app.login.viewmodel.ContainerViewModel
import app.login.viewmodel.SampleViewModelFactory
import app.model.Battery2
import app.model.BleConnectStatus
import app.model.FlashData
import app.model.HeartRate
import app.captcha.ConfirmDialog
import app.storage.util.Logger
import app.storage.util.SharedPrefs
import app.ui.base.PermissionBaseFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeEcgFragment : PermissionBaseFragment<FragmentHomeEcgBinding>() {
    override val layoutId: Int
        get() = R.layout.fragment_home_ecg
    override fun permissionCheckEnabled(): Boolean = true
    override fun useEventBus(): Boolean = true

    private lateinit var liveEcgScreen: LiveEcgPresenter
    // Set from the saved pid's sighting until a disconnect: the scan stopped to connect then ends
    // with 259 too, which must not start another scan (and connect) over the one underway.
    private var connecting = false
    /**
     * Scoped to the activity, so other fragments of the same activity that request
     * ContainerViewModel get this same instance and its dialogAction.
     */
    private val viewModel: ContainerViewModel by lazy {
        ViewModelProvider(requireActivity(), SampleViewModelFactory()).get(
            ContainerViewModel::class.java
        )
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.ecgData = this

        // Only the value 3 clears the device; null and any other value are ignored. 3 is also the
        // position showExitDialog gives its dialog.
        viewModel.dialogAction().observe(viewLifecycleOwner, Observer {
            if (it != null && it == 3) {
                clearDevice()
            }
        })
        // The dashboard starts with an empty battery and a value of 0 until Battery2 and HeartRate
        // events arrive.
        requireView().findViewById<MyDashboardView>(AppResources.ViewIds.dashboardView)!!.setBatteryRatio(0f)
        requireView().findViewById<MyDashboardView>(AppResources.ViewIds.dashboardView)!!.setValue(0, false, false)

        requireView().findViewById<RadioGroup>(AppResources.ViewIds.radioGroup)!!.check(R.id.zoomIn)
        requireView().findViewById<RadioGroup>(AppResources.ViewIds.radioGroup)!!.setOnCheckedChangeListener { group, checkId ->
            when (checkId) {
                R.id.zoomIn -> {
                    liveEcgScreen.resetView()
                }
                R.id.zoomOut -> {
                    liveEcgScreen.resetView()
                }
                else -> {}
            }
        }

        // Must run before any SampleData or BleConnectStatus event is handled, because
        // liveEcgScreen is lateinit and throws if used before it is set. 128 is passed as the
        // presenter's sample rate.
        initLiveEcgScreen(128)
        reconnectDevice()
    }

    override fun onLocationGranted() {
    }

    override fun onStorageGranted() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(device: DeviceEntity) {
        // 同步蓝牙广播（扫描设备）
        val address = SharedPrefs.getDevicePid(App.instance)
        // With no saved pid, scan sightings are ignored.
        if (address == "") {
            return
        }
        // Only the saved device leads to a connection. The scan is stopped first, and its scan-end
        // event is then skipped because connecting is already true.
        if (device.pid == address) {
            connecting = true
            App.instance.stopScan()
            App.instance.startConnect(address)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Bluetooth is requested again each time the fragment becomes visible after being hidden.
        if (!hidden) {
             (requireActivity() as MainActivity).requestBluetooth()
        }
    }

    fun showExitDialog(view: View) {
        var mDialog = ConfirmDialog.newInstance("确定要退出设备吗", "取消", "确定")
        mDialog.position = 3
        // Back presses and outside touches do not dismiss it.
        mDialog.isCancelable = false
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_left,
            R.anim.slide_out_left,
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
        transaction.add(mDialog, "DIALOG")
        transaction.commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(battery: Battery2) {
        // The percentage becomes a 0 to 1 ratio, so 75 gives 0.75.
        requireView().findViewById<MyDashboardView>(AppResources.ViewIds.dashboardView)!!
            .setBatteryRatio(battery.value / 100f)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(heartRate: HeartRate) {
        requireView().findViewById<MyDashboardView>(AppResources.ViewIds.dashboardView)!!
            .setValue(heartRate.heartRate, false, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(flashData: FlashData) {
        Logger.log("checkFlashDataStatus $flashData")
        mBinding.presenter = flashData
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ecgData: SampleData) {
        // Only live samples (not flash) with the lead on are drawn. The first such sample hides
        // the status label.
        if (!ecgData.isFlash()) {
            if (ecgData.isLeadOn()) {
                mBinding.tvGainReport.visibility = View.INVISIBLE
                liveEcgScreen.onEcgData(ecgData)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(status: BleConnectStatus) {
        // Codes not listed here are ignored. 514 also clears the trace and resets connecting, so
        // the rescan it starts can connect again.
        when (status.action) {
            513 -> {
                mBinding.tvGainReport.visibility = View.VISIBLE
                mBinding.text = "连接成功，等待数据..."
            }
            514 -> {
                liveEcgScreen.clearView()
                connecting = false
                mBinding.tvGainReport.visibility = View.VISIBLE
                mBinding.text = "连接断开"
                reconnectDevice()
            }
            515 -> {
                mBinding.tvGainReport.visibility = View.VISIBLE
                mBinding.text = "正在连接..."
            }
            259 -> {
                // 重新扫描设备
                if (!connecting) reconnectDevice()
            }
        }
    }

    fun clearDevice() {
        // Once the pid is empty, reconnectDevice and the DeviceEntity handler return early. So the
        // disconnect event that follows does not start a new scan.
        SharedPrefs.saveDevice(App.instance, "", "")
        App.instance.disconnectDevice()
    }


    private fun reconnectDevice() {
        // An empty pid means no device is saved, so nothing is scanned.
        val address = SharedPrefs.getDevicePid(App.instance)

        if (address == "") {
            return
        }
        App.instance.startScan()
    }


    private fun initLiveEcgScreen(sampleRate: Int) {
        liveEcgScreen = LiveEcgPresenter(context, sampleRate, mBinding.ecgView).apply {
            this.setDrawDirection(1)
            this.setLabelsVisible(true)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
