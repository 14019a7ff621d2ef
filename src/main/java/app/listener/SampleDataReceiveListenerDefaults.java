/*
 * Provides one static no-op handler for received sample data, with the SampleDataReceiveListener
 * itself as first argument.
 */
package app.listener;

import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

public final class SampleDataReceiveListenerDefaults {


    public static void onReceiveSampleData(SampleDataReceiveListener listener, Device device, boolean realtime, SampleData data) { }

}
