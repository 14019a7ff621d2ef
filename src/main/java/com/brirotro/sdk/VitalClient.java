/*
 * Singleton entry point that sets up crash reporting, logging, storage, upload and connection
 * modules once, then sends commands and firmware updates to the Bluetooth manager inherited from
 * VitalClient2. init must run before execute. execute checks its parameters, the isInitial flag
 * and the device connection, and lets PatchCommands take the request. Otherwise realExecute builds
 * a RealCommand through CommandFactory and passes it to bleManager.sendCommand. Builder carries
 * the application, strategies and listener that initModules reads. destroy clears the flag so that
 * init can run again.
 */
package com.brirotro.sdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.vital.PatchCommands;
import app.ble2.BleManager;
import app.ble2.DeviceMaster;
import app.ble2.VitalClient2;
import c.a.a.f.connect.ConnectMonitor;
import app.sync.error.EmptyBatchException;
import app.sync.upload.DataUploader;

import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.exception.BrirotroCrashHandler;
import org.apache.commons.lang3.StringUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Person;
import com.brirotro.sdk.repository.device.UploaderStrategy;
import com.brirotro.sdk.repository.local.database.DatabaseManager;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Client of command interface.
 * <p>
 * 用于发送组包命令
 */
public final class VitalClient extends VitalClient2 {

    public Builder builder;

    public CommandFactory mCommandFactory = new CommandFactory();

    /**
     * Set only as the last step of init, so if any earlier step throws, the flag stays false and a
     * later init call repeats every step.
     */
    public volatile boolean isInitial;

    public DataUploader uploader;

    /**
     * setApplication returns void, so unlike the other setters it cannot be chained.
     */
    public static final class Builder {

        /**
         * Both defaults are static, so every Builder that is not given its own strategy refers to
         * the same two objects.
         */
        public static final ConnectResumeStrategy DEFAULT_STRATEGY = new ConnectResumeStrategy();
        public static final UploaderStrategy DEFAULT_UPLOAD_STRATEGY = new UploaderStrategy();
        public Application application;
        public UploaderStrategy uploadStrategy = DEFAULT_UPLOAD_STRATEGY;
        public ConnectResumeStrategy resumeStrategy = DEFAULT_STRATEGY;
        public BluetoothConnectListener listener;

        public void setApplication(Application application) {
            this.application = application;
        }

        public Builder setUpoadStrategy(UploaderStrategy uploadStrategy) {
            this.uploadStrategy = uploadStrategy;
            return this;
        }

        public Builder setConnectResumeStrategy(ConnectResumeStrategy resumeStrategy) {
            this.resumeStrategy = resumeStrategy;
            return this;
        }

        public Builder setConnectResumeListener(BluetoothConnectListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * INSTANCE is created when getInstance first touches this holder class, and the JVM's class
     * initialization creates it only once even across threads.
     */
    public static class SingletonHolder {
        public static final VitalClient INSTANCE = new VitalClient();
    }

    public static final VitalClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private VitalClient() {
    }

    /**
     * disable log output to console
     */
    public void closeLog() {
        LogUtils.closeLog();
    }

    /**
     * enable the log output to console
     */
    public void openLog() {
        LogUtils.openLog();
    }

    /**
     * enable/disable the log output to File
     *
     * @param yesOrNo true - enable false - disable
     */
    public void alloWriteToFile(boolean yesOrNo) {
        LogUtils.alloWriteToFile(yesOrNo);
    }

    @Override
    public void init(@NonNull Context context) {
        // A fresh Builder means default strategies, a null listener and no explicit application.
        init(context, new Builder());
    }

    public void init(Context context, Builder builder) {
        // Calls made while already initialized do nothing, so a second Builder passed here is
        // never applied.
        if (!isInitial) {
            // Every module below receives the application context, not the context that was passed
            // in.
            Context appContext = context.getApplicationContext();

            // init debugging modules
            BrirotroCrashHandler.getInstance().init(appContext);
            BrirotroCrashHandler.getInstance().putExtra("sdkVersionName", "2.1.0");
            BrirotroCrashHandler.getInstance().putExtra("sdkVersionCode", "901");
            VitalLog.init(appContext);

            super.init(appContext);

            // normal modules
            initModules(appContext, builder);

            // extras
            initExtras();

            // An application set on the builder takes precedence. Only the fallback cast of
            // appContext is wrapped in try, so an exception from the builder's application
            // propagates and leaves isInitial false.
            if (builder.application != null) {
                initApplication(builder.application);
            } else if (appContext instanceof Application) {
                try {
                    initApplication((Application) appContext);
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
            isInitial = true;
        }
    }

    @Override
    public void destroy() {
        // Does nothing unless initialized. After it runs, init rebuilds the uploader and connect
        // monitor and replaces the stored builder.
        if (isInitial) {
            LogUtils.d("VitalClient#destroy()");
            super.destroy();
            isInitial = false;
        }
    }

    public void initProfile(Device device, Person person) {
        DeviceMaster.postInitProfileEvent(device, person);
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Thin accessor for the bleManager field inherited from VitalClient2.
     */
    private BleManager getBleManager() {
        return bleManager;
    }

    public String getVersion() {
        return "2.1.0";
    }

    public int getVersionCode() {
        return 901;
    }

    /**
     * do initial for all modules work
     */
    private void initModules(Context context, Builder builder) {
        // Stored so getBuilder returns the builder from the most recent effective init; it is null
        // before then.
        this.builder = builder;

        // init storage module
        DatabaseManager.getInstance().init(context, "FLAG_USE_ROOM");

        // init upload modules
        uploader = new DataUploader(context, builder.uploadStrategy);
        // The uploader starts at once, using the builder's upload strategy.
        uploader.start();

        // init connect modules
        ConnectMonitor monitor = new ConnectMonitor(context, DatabaseManager.getInstance());
        // The listener may be null when the builder was never given one. The configured monitor
        // becomes the BleManager's scheduler.
        monitor.setConnectListener(builder.listener);
        monitor.setResumeStrategy(builder.resumeStrategy);
        getBleManager().setScheduler(monitor);

        // cancel all pending commands if have
        getBleManager().cancelCommands();
    }

    /**
     * do initial for debug/engineering mode
     * <p>
     * invokes EngineeringClient.getInstance().init(mContext) via reflection
     * when that class is present; failures are ignored.
     */
    private void initExtras() {
        // Any failure, including the class being absent, is swallowed, so init continues. The
        // inherited mContext is used rather than a context parameter.
        try {
            Class<?> clazz = Class.forName("com.brirotro.sdk.engineer.EngineeringClient");
            Method method1 = clazz.getDeclaredMethod("getInstance");
            Object instance = method1.invoke(null);

            Method method2 = clazz.getDeclaredMethod("init", Context.class);
            method2.invoke(instance, mContext);
        } catch (Exception e) {
        }
    }

    /**
     * With no listener, the error is thrown to the caller as a RuntimeException that carries only
     * the message and drops the code.
     */
    private void publishOTAError(Device device, int code, String message, OTAListener listener) {
        if (listener == null) {
            throw new RuntimeException(message);
        } else {
            listener.onError(device, code, message);
        }
    }

    @Override
    public void startOTA(Device device, File file, OTAListener listener) {
        // Verification is on by default.
        this.startOTA(device, file, listener, true);
    }

    @Override
    public void startOTA(Device device, File file, OTAListener listener, boolean doVerify) {
        // check ble device connected.
        if (!BleManager.getInstance().isConnected(device)) {
            publishOTAError(device, 3200, "you should connect to device first!", listener);
            return;
        } else if (file == null) {
            publishOTAError(device, 3200, "ota file can not be null", listener);
            return;
        } else if (!file.exists()) {
            publishOTAError(device, 3200, "file not exists", listener);
            return;
        } else if (!file.isFile()) {
            publishOTAError(device, 3200, "must be a file", listener);
            return;
        }

        bleManager.startOTA(device, file, listener, doVerify);
    }

    public void cancelOTA() {
    }

    public void execute(@NonNull Device device, @NonNull CommandRequest request, @NonNull Callback callback) {
        // With a null callback this throws EmptyBatchException. Otherwise the callback gets
        // onStart followed by onError, the same pair every rejection in this method sends. For
        // example, a device with an empty id and a null request produces the description
        // "device.id = empty, request = null".
        if (device == null || StringUtils.isEmpty(device.getId()) || request == null) {
            String description = getDescription(device, request);
            LogUtils.e(description);
            if (callback == null) {
                throw new EmptyBatchException("params can not be null, " + description);
            } else {
                callback.onStart();
                callback.onError(3200, "params can not be null");
            }
            return;
        }

        // Unlike the parameter check, a null callback here leads to a silent return.
        if (!isInitial) {
            if (callback != null) {
                callback.onStart();
                callback.onError(3200,
                        "you should call init(Context) method first");
            }
            return;
        }

        if (!BleManager.getInstance().isConnected(device)) {
            if (callback != null) {
                callback.onStart();
                callback.onError(3200, "device should connected first!");
            }
            return;
        }

        // 判断是否存补丁，如果存在再判断是否要拦截请求
        if (PatchCommands.dispatchCheckedCommand(device, request, callback)) {
            return;
        }

        realExecute(device, request, callback);
    }

    /**
     * The separator is added only before the request part. A null device with a valid request
     * gives "device = null", and a valid device with a null request gives ", request = null".
     */
    private String getDescription(Device device, CommandRequest request) {
        String description = "";
        if (device == null) {
            description += "device = null";
        } else {
            if (StringUtils.isEmpty(device.getId())) {
                description += "device.id = empty";
            }
        }
        if (request == null) {
            description += ", ";
            description += "request = null";
        }
        return description;
    }

    /**
     * 发送真实的组包command
     */
    public void realExecute(Device device, CommandRequest request, Callback callback) {
        // Logging depends on the request, so requests can keep themselves out of the log.
        if (request.isLoggable()) {
            LogUtils.i("VitalClient#execute(" + device + ", " + request + ")");
        }

        // build command
        RealCommand mCommand = mCommandFactory.createCommand(device, request, callback);

        // A null command from the factory means the request is unsupported. Code 4024 is sent
        // without the onStart call that the rejections in execute make.
        if (mCommand == null) {
            if (callback != null) {
                callback.onError(4024, "unsupport command");
            }
        } else {
            execute(mCommand);
        }
    }


    /**
     * Sends the command straight to bleManager, skipping the init and connection checks that
     * execute(Device, CommandRequest, Callback) makes; a null command is ignored.
     */
    public void execute(@NonNull RealCommand command) {
        if (command != null) {
            bleManager.sendCommand(command);
        }
    }
}
