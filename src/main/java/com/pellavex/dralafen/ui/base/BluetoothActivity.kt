/*
 * Adds to BaseActivity a way to ask the user to turn on Bluetooth and to react to the answer.
 * Turning it on starts a scan through App.instance, and a cancelled prompt finishes the activity.
 */
package com.pellavex.dralafen.ui.base

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import com.pellavex.dralafen.App

abstract class BluetoothActivity<VB : ViewDataBinding> : BaseActivity<VB>() {
    /**
     * Request code that ties the system enable prompt to onActivityResult.
     */
    private val REQUEST_ENABLE_BT = 123


    fun requestBluetooth() {
        val btAdapter = BluetoothAdapter.getDefaultAdapter()
        // With no adapter, only the toast is shown and no request is made.
        if (btAdapter == null) {
            Toast.makeText(this, "该设备不支持蓝牙!", Toast.LENGTH_SHORT).show()
        }
        // An adapter that is already enabled gets no prompt, so startScan is not called from here.
        if ( btAdapter != null && !btAdapter!!.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes other than OK and canceled are ignored.
        if ( requestCode == REQUEST_ENABLE_BT ) {
            when ( resultCode ) {
                Activity.RESULT_OK -> {
                    App.instance.startScan()
                }
                Activity.RESULT_CANCELED -> {
                    finish()
                }
            }
        }
    }
}
