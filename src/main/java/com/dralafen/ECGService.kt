/*
 * Runs a foreground service that drives a Bluetooth ECG device through the VitalClient SDK and
 * turns its stream into UI events and batched upload files. Intent actions handled in
 * onStartCommand start or stop a scan, connect a device found by that scan, or disconnect. Found
 * devices are kept in a list that the connect action searches by id. The nested connection
 * listener stores the connected device, registers the data receiver, starts sampling and begins
 * polling the on-device backlog every ten seconds. Readings are posted on EventBus, and each one
 * is also written as a packet line that appendLog gathers into compressed files handed to
 * UploadWorker through WorkManager.
 */
package com.dralafen

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.brirotro.sdk.Callback
import com.brirotro.sdk.CommandRequest
import com.brirotro.sdk.DataReceiveListener
import com.brirotro.sdk.VitalClient
import com.brirotro.sdk.ble.BluetoothConnectListener
import com.brirotro.sdk.ble.BluetoothScanListener
import com.brirotro.sdk.common.ble.connect.BleConnectOptions
import com.brirotro.sdk.common.ble.scan.ScanOptions
import com.brirotro.sdk.model.BatteryInfo
import com.brirotro.sdk.model.Device
import com.brirotro.sdk.model.SampleData
import com.dralafen.pro.R
import com.pellavex.dralafen.App
import com.pellavex.dralafen.entity.DeviceEntity
import com.pellavex.dralafen.network.UploadWorker
import com.pellavex.dralafen.ui.MainActivity
import app.model.Battery2
import app.model.BleConnectStatus
import app.model.FlashData
import app.model.HeartRate
import app.device.EcgPacket
import app.core.common.util.AppInfo
import app.storage.util.ClipboardUtil
import app.storage.util.FileUtils2
import app.storage.util.Logger
import app.storage.util.NameFormatter
import app.storage.util.SharedPrefs
import app.storage.util.ZlibUtils
import org.greenrobot.eventbus.EventBus

/**
 * The mutable fields below are shared by intent handling, SDK callbacks and the handler's polling
 * task. heartRate and battery hold the last posted values, so unchanged readings are not posted
 * again.
 */
class ECGService : Service() {
    /**
     * Holds the backlog total taken from the first query reply after each onDeviceReady. Zero
     * means no total has been recorded yet, and checkFlashDataStatus subtracts later counts from
     * it.
     */
    private var flashNumber: Long = 0
    private var heartRate: Int = 0
    private var battery: Int = 0
    private var startTime : Long = 0
    /**
     * Set in onConnected, and read by the scan guard, disconnectDevice and the backlog poll.
     */
    private var device : Device? = null
    /**
     * Filled by the current scan, which empties it at its onStart, and searched by id when
     * ACTION_CONNECT arrives. A device reported twice is appended twice.
     */
    private val devices = arrayListOf<Device>()
    /**
     * One listener instance serves the SDK's resume hook set in onCreate, connect and disconnect,
     * so all connection callbacks reach the same handlers.
     */
    private val connectListener : DeviceConnectListener = DeviceConnectListener(this)
    /**
     * The no-argument Handler binds to the looper of the thread that creates the service, so
     * flashStatusTask runs there.
     */
    private val handler = android.os.Handler()

    /**
     * Posting this same object every time lets removeCallbacks in onDestroy and onDeviceReady
     * cancel any poll still pending.
     */
    private val flashStatusTask = object : Runnable {
        override fun run() {
            // 调用API来获取状态
            checkFlashDataStatus()
        }
    }

    override fun onCreate() {
        Logger.debug("+++ onCreate +++")
        super.onCreate()
        // startTime becomes the fixed "when" time of the default notification text.
        startTime =  System.currentTimeMillis()
        // On API 26 and later the channel must exist before a notification is posted on it, so it
        // is created before startForeground posts id 1.
        createNotificationChannel()
        startForeground(1, buildNotification(0))
        // The SDK is initialised with the shared listener as its connect-resume listener.
        VitalClient.Builder().apply {
            setConnectResumeListener(connectListener)
        }.also {
            VitalClient.getInstance().init(this, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("+++ onDestroy +++")
        // Pending polls are cancelled first, so none runs against a device that is being released.
        handler.removeCallbacks(flashStatusTask)
        disconnectDevice()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.debug("+++ onStartCommand +++ " + intent?.action)
        // A START_STICKY restart delivers a null intent, whose null action matches no branch.
        when (intent?.action) {
            // 扫描设备2
            "com.xiaobiaotie.ACTION_SCAN_START" -> {
                startScan2()
            }
            // 设备停止扫描2
            "com.xiaobiaotie.ACTION_SCAN_STOP" -> {
                stopScan2()
            }
            // 断开设备
            "com.xiaobiaotie.ACTION_DISCONNECT" -> {
                disconnectDevice()
            }
            // 连接设备
            "com.xiaobiaotie.ACTION_CONNECT" -> {
                // Every cached device whose id equals the pid extra gets connected. A null or
                // unknown pid connects nothing.
                val pid = intent.getStringExtra("pid") // 获取设备ID
                Logger.debug("pid : $pid")
                for (dev in devices) {
                    if (dev.id == pid) {
                        connectDevice(dev)
                    }
                }
            }
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        // 这个服务不支持绑定，所以返回null
        return null
    }

    // 扫描设备2
    private fun startScan2(){
        // No scan starts while the stored device is still connected.
        device?.let {
            // 设备已经连接
            if (VitalClient.getInstance().isConnected(it)){
                return
            }
        }
        val scanOptions = ScanOptions.Builder()
            .setTimeout(10000)
            .build()
        VitalClient.getInstance().startScan(scanOptions,object : BluetoothScanListener{
            override fun onDeviceFound(device: Device) {
                Logger.debug(device.id + " - " + device.name);
                EventBus.getDefault().post(DeviceEntity(device.id,device.name,device.id))
                devices.add(device)
            }

            override fun onError(code: Int, message: String?) {
                EventBus.getDefault().post(BleConnectStatus(259))
            }

            // The list is emptied when a new scan begins, so a connect only matches devices seen
            // by the latest scan.
            override fun onStart() {
                EventBus.getDefault().post(BleConnectStatus(258))
                devices.clear()
            }

            override fun onStop() {
                EventBus.getDefault().post(BleConnectStatus(259))
            }

        })
    }

    // 停止扫描2
    private fun stopScan2(){
        VitalClient.getInstance().stopScan()
    }

    // 连接设备
    private fun connectDevice(device: Device){
        // Allows up to 15 connection retries, with each attempt limited to 10 * 1000 ms and
        // autoConnect off.
        val options = BleConnectOptions.Builder()
            .setConnectRetry(15)
            .setConnectTimeout(10 * 1000L)
            .setAutoConnect(false)
            .build()
        VitalClient.getInstance().connect(device,options,connectListener)
    }

    private fun registerDataReceiver(device : Device) {
        VitalClient.getInstance().registDataReceiver(device, object : DataReceiveListener {
            override fun onReceiveData(device: Device, data: Map<String, Any>) {
                Logger.debug("onReceiveData $data")
                // The SDK delivers the sample under the key "data". The cast throws if another
                // type is stored there.
                val sampleData = data["data"] as SampleData;

                Logger.debug("sampleData ${sampleData.toFullString()}")

                val hr = sampleData.getHR()
                // Samples flagged isFlash never change heartRate, and a live value is posted only
                // when it differs from the last one.
                if (!sampleData.isFlash) {
                    if (hr != null && hr != heartRate) {
                        heartRate = hr
                        EventBus.getDefault().post(HeartRate(heartRate))
                    }
                }

                EventBus.getDefault().post(sampleData)

                // 加速度数据按 x, y, z 依次展开
                val inputList = ArrayList<Int>()
                // For two readings (1,2,3) and (4,5,6) the list becomes [1,2,3,4,5,6].
                for (acc in sampleData.getACC()) {
                    inputList.add(acc.x)
                    inputList.add(acc.y)
                    inputList.add(acc.z)
                }
                // Both frequencies are read by key and cast to Int. A missing key or another type
                // throws here, before the packet is logged.
                val ac = sampleData.getData("ecgFrequency") as Int

                val accFrequency = sampleData.getData("accFrequency") as Int

                val packet = EcgPacket(
                    sampleData.time.toLong(),
                    sampleData.getECG(),
                    ac,
                    sampleData.isFlash,
                    sampleData.id,
                    sampleData.isLeadOn,
                    sampleData.magnification,
                    sampleData.getHr(),
                    sampleData.rri,
                    sampleData.rwl,
                    inputList.toIntArray(),
                    sampleData.accAccuracy,
                    accFrequency,
                    sampleData.isActivity,
                    sampleData.averageRR,
                    sampleData.getRR()
                )

                // Every sample, flash or live, reaches appendLog as one text line.
                appendLog(packet.toString())
            }

            override fun onBatteryChange(device: Device, data: Map<String, Any>) {
                Logger.debug("onBatteryChange $data")
                val batteryInfo = data["data"] as BatteryInfo

                val bat = batteryInfo.percent
                // Because battery starts at 0, a first reading of 0 neither refreshes the
                // notification nor posts an event.
                if (bat != battery) {
                    battery = bat
                    // Notifying id 1 replaces the foreground notification, so its text shows the
                    // new battery value.
                    showNotification(1, 0)
                    EventBus.getDefault().post(Battery2(battery))
                }
            }

            override fun onReceiveRawData(device: Device, data: Map<String, Any>) {
                Logger.debug("onReceiveRawData $data")
            }

            override fun onReceiveSimpleData(device: Device, data: Map<String, Any>) {
                Logger.debug("onReceiveSimpleData $data")
            }

            override fun onLeadStatusChange(device: Device, isOn: Boolean) {
                Logger.debug("onLeadStatusChange $isOn")
            }

            override fun onFlashUploadFinish(device: Device) {
                Logger.debug("onFlashUploadFinish")
            }
        })
    }

    private fun disconnectDevice() {
        // The link is dropped once the stop command is answered (or has failed): a disconnect
        // drops the commands still queued, and the stop would never reach the device.
        device?.let {
            // With no stored device, the elvis branch calls disconnectAll at once. Otherwise both
            // disconnect calls wait for stopSampling's callback.
            stopSampling(it) {
                VitalClient.getInstance().disconnect(it, connectListener)
                VitalClient.getInstance().disconnectAll()
            }
        } ?: VitalClient.getInstance().disconnectAll()
    }

    private fun showNotification(id : Int, code : Int) {
        val notification = buildNotification(code)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.notify(id, notification)
    }

    private fun buildNotification(code : Int) : Notification {
        // 创建一个跳转到MainActivity的Intent
        val notificationIntent = Intent(this, MainActivity::class.java)
        // Tapping the notification opens MainActivity. FLAG_IMMUTABLE is required for
        // PendingIntents on API 31 and later.
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

        // Uses the channel id created in createNotificationChannel.
        val builder = NotificationCompat.Builder(this, "my_channel")
            .setSmallIcon(R.mipmap.ic_launcher_app) // 通知的小图标
            .setContentIntent(pendingIntent)

        var title = getText(R.string.app_name).toString() + "正在为您的健康保驾护航"
        var content = "电量值: $battery"
        var time: Long = startTime

        // Codes 513 and 514 replace the battery text with restored or lost connection text stamped
        // with the current time. Any other code, such as the 0 passed by onCreate and
        // onBatteryChange, keeps the battery text and startTime.
        if (code == 513) {
            title = "连接状态"
            content = "您的设备已经恢复连接"
            time = System.currentTimeMillis()
        } else if (code == 514) {
            title = "连接状态"
            content = "您的设备异常断开，正在尝试重新连接"
            time = System.currentTimeMillis()
        }

        builder.setContentTitle(title)
            .setContentText(content)
            .setWhen(time)
        // 构建通知
        return builder.build()
    }

    // 开启采样
    private fun startSampling(device: Device) {
        Logger.info("startSampling")
        // The command is sent without acting on its reply, because every Callback override only
        // defers to the default.
        val request = CommandRequest.Builder()
            .setType(0x3F1) // 0x3F1 : 开启采样
            .setTimeout(3000)
            .build()

        VitalClient.getInstance().execute(device, request, object : Callback {

            override fun onStart() {
                super.onStart()
            }

            override fun onComplete(data: Map<String, Any>?) {
                super.onComplete(data)
            }

            override fun onError(code: Int, err: String?) {
                super.onError(code, err)
            }

            override fun onCancel() {
                super.onCancel()
            }
        })
    }

    // 停止采样
    private fun stopSampling(device : Device, then: () -> Unit) {
        Logger.info("stopSampling")
        val request = CommandRequest.Builder()
            .setType(0x3F2) // 0x3F2 : 停止采样
            .setTimeout(3000)
            .build()

        VitalClient.getInstance().execute(device, request, object : Callback {

            override fun onStart() {
                super.onStart()
            }

            // then runs from whichever of complete, error or cancel arrives. This lets
            // disconnectDevice go ahead even when the stop command fails or times out after 3000
            // ms.
            override fun onComplete(data: Map<String, Any>?) {
                super.onComplete(data)
                then()
            }

            override fun onError(code: Int, err: String?) {
                super.onError(code, err)
                then()
            }

            override fun onCancel() {
                super.onCancel()
                then()
            }
        })
    }

    private fun checkFlashDataStatus() {
        Logger.info("checkFlashDataStatus")
        val request = CommandRequest.Builder()
            .setType(0x3E9) //  0x3E9 : 查询历史存储区数据包信息
            .setTimeout(3000)
            .build()

        // With no stored device nothing is sent and the task is not posted again, which ends the
        // polling.
        device?.let {
            VitalClient.getInstance().execute(it, request, object : Callback {

                override fun onStart() {
                    super.onStart()
                }

                override fun onComplete(data: Map<String, Any>?) {
                    // Example: a first reply of 500 sets the total to 500 with current 0, a later
                    // reply of 200 gives current 300, and a reply of 0 gives 500 of 500 and stops
                    // polling. A first reply of 0 leaves the total at 0, so FlashData(0, 0) is
                    // posted and polling ends.
                    val number = data!!["number"] as Long
                    if (flashNumber == 0.toLong()) {
                        flashNumber = number
                    }
                    val flash = FlashData(flashNumber - number, flashNumber)
                    EventBus.getDefault().post(flash)

                    // While the backlog is not drained, the same task is queued again 10000 ms
                    // later. A single poll chain therefore exists as long as onDeviceReady removes
                    // the old one first.
                    if (flash.current < flash.total) {
                        handler.postDelayed(flashStatusTask, 10000)
                    } else {
                        handler.removeCallbacks(flashStatusTask)
                    }
                }

                override fun onError(code: Int, err: String?) {
                    super.onError(code, err)
                }

                override fun onCancel() {
                    super.onCancel()
                }
            })
        }
    }

    private fun createNotificationChannel() {
        // NotificationChannel exists only from API 26 on, and earlier versions post notifications
        // without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                "my_channel",
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_LOW
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(serviceChannel)
        }
    }

    /**
     * As a nested class, it reaches the service's private members through the reference passed in.
     * It posts connection codes, two of which (513, 514) buildNotification also maps to text.
     */
    class DeviceConnectListener(private val service: ECGService) : BluetoothConnectListener {
        override fun onStart(device: Device?) {
            EventBus.getDefault().post(BleConnectStatus(515))
        }

        override fun onStartScan() {
            super.onStartScan()
        }

        override fun onStopScan() {
            super.onStopScan()
        }

        override fun onConnected(device: Device) {
            Logger.info("onConnected")
            // Storing the device here lets the scan guard, disconnectDevice and the backlog poll
            // target it.
            service.device = device
            EventBus.getDefault().post(BleConnectStatus(513))
            // Id 2 keeps connection messages apart from the foreground battery notification under
            // id 1.
            service.showNotification(2, 513)
        }

        override fun onServiceReady(device: Device) {
            // The data receiver is registered again each time this callback fires for a device.
            service.registerDataReceiver(device)
        }

        override fun onDeviceReady(device: Device) {
            super.onDeviceReady(device)

            // Sampling is started and the backlog poll restarted on every device-ready callback,
            // including those after a reconnection.
            service.startSampling(device)
            // Each connection counts its own backlog (stored while the link was down) from its
            // first reading, not from the last connection's total.
            service.handler.removeCallbacks(service.flashStatusTask)
            service.flashNumber = 0
            service.handler.post(service.flashStatusTask)
        }

        override fun onEnableNotify(device: Device?) {
            super.onEnableNotify(device)

        }

        override fun onError(device: Device?, code: Int, err: String?) {
            super.onError(device, code, err)
            // Errors post the same 514 code as a disconnect, but without updating the
            // notification.
            EventBus.getDefault().post(BleConnectStatus(514));
        }

        /**
         * 设备已断开
         */
        override fun onDisconnected(device: Device, manual: Boolean) {
            Logger.info("onDisconnected")
            // ClipboardUtil's clear and clearCache run on every disconnect, whether manual or not.
            ClipboardUtil.clear(App.instance)
            ClipboardUtil.clearCache(App.instance)
            service.showNotification(2, 514)
            EventBus.getDefault().post(BleConnectStatus(514))
        }

        override fun onRetryConnect(macAddress: String?, time: Int, maxRetry: Int, duration: Long) {
            super.onRetryConnect(macAddress, time, maxRetry, duration)
        }

        override fun onResume(device: Device?): Boolean {
            return super.onResume(device)
        }
    }

    /**
     * Number of packet lines written to each upload file.
     */
    private val MAX_LINES = 60
    /**
     * Counts the lines still to be added before the next flush. It is shared by every appendLog
     * call.
     */
    var sampleCountdown = MAX_LINES
    private val logBuffer = StringBuilder()

    private fun appendLog(log: String) {
        // Trace with MAX_LINES 60: calls 1 to 60 append and count down to 0. Call 61 flushes those
        // 60 lines, starts the new buffer with its own line and sets the counter to 59. Another 59
        // calls reach 0 again, so each file holds 60 lines plus the header.
        if (sampleCountdown == 0) {
            val header = "@@" + SharedPrefs.getUniqueId2(App.instance) + "@@xbtPro@@" +
                    SharedPrefs.getDeviceName(App.instance) + "@@" +
                    AppInfo.getChannel(App.instance) + "@@" +
                    AppInfo.getVersionName(App.instance) + "\n"
            // The header is placed in front of the buffered lines only at flush time, with its
            // fields separated by "@@".
            logBuffer.insert(0, header)
            // The name is an md5 of the current time in ms joined with a random number from
            // 1000000 to 9999999.
            val fileName = FileUtils2.md5((System.currentTimeMillis().toString() + (1000000..9999999).random().toString())) + ".txt"
            // The text is deflated and then passed through NameFormatter.encode before saveBytes
            // writes it. The value saveBytes returns goes to the worker as filePath.
            val data = FileUtils2.saveBytes(this, fileName,
                NameFormatter.encode(ZlibUtils.deflate(logBuffer.toString().toByteArray())))
            val inputData = Data.Builder()
                .putString("filePath", data)
                .putString("fileName", fileName)
                .build()

            // Each batch becomes its own one-time WorkManager request, so the upload is scheduled
            // by WorkManager rather than run inside this service.
            val uploadWorkRequest = OneTimeWorkRequestBuilder<UploadWorker>()
                .setInputData(inputData)
                .build()
            WorkManager.getInstance(this).enqueue(uploadWorkRequest)

            // This call's packet opens the next file, so none is dropped at the flush.
            sampleCountdown = MAX_LINES - 1
            logBuffer.clear().appendLine(log)
        } else {
            logBuffer.appendLine(log)
            sampleCountdown--
        }
    }

}
