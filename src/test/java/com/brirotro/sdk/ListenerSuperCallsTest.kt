/*
 * Checks that Kotlin objects implementing BluetoothConnectListener and Callback can override an
 * event, call its default body through super and still run their own code. Events left
 * unoverridden, such as onStartScan and Callback.onError, can be called without adding to the
 * record, and the default onResume answers false.
 */
package com.brirotro.sdk

import com.brirotro.sdk.ble.BluetoothConnectListener
import com.brirotro.sdk.model.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Kotlin callers (ECGService) override events and call the default body through super. */
class ListenerSuperCallsTest {

    private val device = Device("C0:11:22:33:44:55", "Brirotro_ECG_01", -60)

    @Test
    fun kotlinOverridesReachTheDefaultBodies() {
        val calls = mutableListOf<String>()
        // Only the calls list records anything, so the final assertion shows which bodies ran.
        val listener = object : BluetoothConnectListener {
            override fun onDeviceReady(d: Device?) {
                super.onDeviceReady(d)
                calls.add("ready ${d?.id}")
            }

            override fun onResume(d: Device?): Boolean = super.onResume(d)
        }
        val callback = object : Callback {
            override fun onComplete(data: Map<String, Any>?) {
                super.onComplete(data)
                calls.add("complete")
            }
        }
        listener.onStartScan()
        listener.onDeviceReady(device)
        callback.onComplete(null)
        callback.onError(3200, "device should connected first!")
        assertFalse(listener.onResume(device))
        assertEquals(listOf("ready C0:11:22:33:44:55", "complete"), calls)
    }
}
