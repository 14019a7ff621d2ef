/*
 * Hosts two fragments in one container and swaps them with slide animations, ending initialization
 * on deviceFragment with searchFragment already added and hidden behind it. Event bus messages
 * drive the screen: a DeviceEntity event brings up searchFragment, and BleConnectStatus actions
 * 258 and 259 set the scanning state of deviceFragment to false and true. Leaving through close or
 * back stops the scan through App before finishing.
 */
package com.pellavex.dralafen.ui.device

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import app.common.util.EventBusHelper
import app.databinding2.ActivitySearchDeviceBinding
import app.model.BleConnectStatus
import app.ui.device.DeviceFragment
import app.ui.device.SearchFragment
import com.dralafen.pro.R
import com.pellavex.dralafen.App
import com.pellavex.dralafen.entity.DeviceEntity
import com.pellavex.dralafen.ui.base.BluetoothActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchDeviceActivity : BluetoothActivity<ActivitySearchDeviceBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_search_device
    }

    override fun initialize(savedInstanceState: Bundle?) {
        this.requestBluetooth()
        binding.activity = this
        // Only adds searchFragment to the container; the call after it hides it again, so the user
        // first sees tab 6.
        switchTab(7)
        switchTab(6)
    }

    fun close(v: View?) {
        App.instance.stopScan()
        finish()
    }

    private val searchFragment: DeviceFragment by lazy {
        DeviceFragment()
    }

    private val deviceFragment: SearchFragment by lazy {
        SearchFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(status: BleConnectStatus) {
        // Any action other than 258 or 259 is ignored; ThreadMode.MAIN delivers the event on the
        // main thread.
        when (status.action) {
            258 -> {
                deviceFragment.setScanning(false)
            }
            259 -> {
                deviceFragment.setScanning(true)
            }
        }
    }

    /**
     * No tab is -1, so the first switchTab call always builds its transaction.
     */
    private var currentTab = -1

    // 6 shows deviceFragment, 7 shows searchFragment
    private fun switchTab(type: Int) {
        // Returning early keeps a repeated DeviceEntity event from rebuilding a transaction for
        // the tab already shown.
        if (type == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_left,
            R.anim.slide_out_left,
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
        // Every added fragment is hidden first, so only the chosen one stays visible; a type other
        // than 6 or 7 leaves both hidden yet still becomes currentTab.
        hideFragments(transaction)
        when {
            6 == type -> {
                EventBusHelper.register(this)
                // isAdded picks show over add, so each lazy fragment instance is added to
                // R.id.container only once.
                if (deviceFragment.isAdded) {
                    transaction.show(deviceFragment)
                } else {
                    transaction.add(R.id.container, deviceFragment)
                }
            }
            7 == type -> {
                EventBusHelper.register(this)
                if (searchFragment.isAdded) {
                    transaction.show(searchFragment)
                } else {
                    transaction.add(R.id.container, searchFragment)
                }
            }
        }
        // Now, not later: initialize switches twice in a row, and the second switch must see the
        // first fragment added to hide it.
        transaction.commitNow()
        currentTab = type
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        if (deviceFragment.isAdded) {
            transaction.hide(deviceFragment)
        }
        if (searchFragment.isAdded) {
            transaction.hide(searchFragment)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(result: DeviceEntity) {
        switchTab(7)
    }

    /**
     * Back goes through close, so the scan stops the same way as with the close button.
     */
    override fun onBackPressed() {
        close(null)
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    override fun isTranslucent(): Boolean {
        return true
    }
}
