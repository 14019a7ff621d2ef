/*
 * Sets up process-wide state in onCreate: it stores the App instance, registers the WeChat API,
 * and starts Stetho and crash reporting. Each device-control method sends ECGService an intent
 * with one action string, plus a pid extra when connecting. exitToMain chains these steps. It
 * requests a disconnect, clears SharedPrefs, then restarts MainActivity as a fresh task.
 */
package com.pellavex.dralafen

import android.annotation.SuppressLint
import android.content.Intent
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import com.facebook.stetho.Stetho
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dralafen.ECGService
import com.pellavex.dralafen.ui.MainActivity
import app.storage.util.SharedPrefs

class App : MultiDexApplication(), Configuration.Provider {
    // WorkManager (ECGService's uploads) starts on demand from this where the manifest's startup
    // provider does not run, as under Robolectric.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    private fun placeholder() {
    }

    fun startConnect(pid: String) {
        startService(Intent(this, ECGService::class.java).apply {
            action = "com.xiaobiaotie.ACTION_CONNECT"
            putExtra("pid", pid)
        })
    }

    fun disconnectDevice() {
        startService(Intent(this, ECGService::class.java).apply {
            action = "com.xiaobiaotie.ACTION_DISCONNECT"
        })
    }

    /**
     * This runs from the Application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK
     * is needed to start MainActivity. CLEAR_TASK removes the old back stack, so no logged-in
     * screens stay behind.
     */
    fun exitToMain() {
        disconnectDevice()
        SharedPrefs.clear(instance)
        startActivity(Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    fun startScan() {
        startService(Intent(this, ECGService::class.java).apply {
            action = "com.xiaobiaotie.ACTION_SCAN_START"
        })
    }

    fun stopScan() {
        startService(Intent(this, ECGService::class.java).apply {
            action = "com.xiaobiaotie.ACTION_SCAN_STOP"
        })
    }

    /**
     * Both fields are lateinit and set in onCreate. Code that runs before the Application is
     * created cannot read them.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: App
        // wxApi, so that Java reads it as App.Companion.getWxApi()
        @SuppressLint("StaticFieldLeak")
        lateinit var wxApi: IWXAPI
    }

    override fun onCreate() {
        super.onCreate()
        // instance is set before the other setup steps, so anything they trigger that reads
        // App.instance finds it already set.
        instance = this
        registerWxApi()
        Stetho.initializeWithDefaults(instance)
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    private fun registerWxApi() {
        // wxApi is lateinit: reading it before onCreate has run throws
        // UninitializedPropertyAccessException.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        // Registration happens once, at process start, so WXEntryActivity can pass results to
        // wxApi.handleIntent.
        wxApi.registerApp("YOUR_WX_APP_ID")
    }
}
