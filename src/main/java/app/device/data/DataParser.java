/*
 * Routes raw device packets. parse first decrypts when the device uses encryption, initialising
 * the library's AES-128 with the device serial number and hardware version. It then sends any
 * packet whose first byte has a registered protocol to the ProtocolRegistry; all other packets go
 * to a handler chosen once, in the constructor, from the ECG sampling frequency. The registry gets
 * this object as its ParserListener, so the samples it decodes come back through onSample and are
 * queued into the DataSink. The other public methods pass time, person, pause and teardown calls
 * on to the registry and the sink.
 */
package app.device.data;

import app.device.event.RawDataHandler;
import app.device.data.listener.ParserBase;
import app.protocol.ProtocolRegistry;
import app.device.handler.Ecg128DataHandler;
import app.device.handler.HrDataHandler;
import app.device.lead.LeadCommands;
import app.sync.error.SyncException;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Person;
import com.brirotro.sdk.model.SampleData;

/**
 * Takes raw device packets, decrypts them when the device uses encryption, and routes each one to
 * the protocol registry or, when no protocol is registered for its header, to the rate-specific
 * handler.
 */
public class DataParser implements ParserBase.ParserListener {

    public static final String TAG = "DataParser";

    public Device device;
    public ProtocolRegistry frameDecoder;
    public RawDataHandler packetParser;
    public DataReceiveListener listener;
    public DataSink sink;

    public DataParser(Device device, DataSink sink, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
        this.sink = sink;
        frameDecoder = new ProtocolRegistry(device, this);
        // At 250 Hz the handler is HrDataHandler when the device reports HR and LeadCommands
        // otherwise; at 128 Hz it is Ecg128DataHandler; any other rate falls back to
        // HrDataHandler.
        if (device.getEcgSamplingFrequency() == 250) {
            if(device.hasHR()) packetParser = new HrDataHandler();
            else packetParser = new LeadCommands();
        }
        else if (device.getEcgSamplingFrequency() == 128) packetParser = new Ecg128DataHandler();
        else packetParser = new HrDataHandler();
    }

    private void dispatchFrame(byte[] rawData) {
        try {
            // parse only calls this after hasProtocol returned true for the same first byte. A
            // SyncException from the frame handler is logged and the packet is dropped.
            frameDecoder.findProtocol(rawData[0]).onFrameReceived(rawData);
        } catch (SyncException e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onSample(SampleData data) {
        sink.enqueue(data);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    public void syncTime(long time) {
        // The lower bound is one second before the given time, e.g. syncTime(5000) sets 4000; init
        // passes 0, which sets -1000.
        frameDecoder.setMinTime(time - 1000);
    }

    public void setPerson(Person person) {
        sink.setPerson(person);
    }

    public void start(boolean isPaused) {
        sink.start(isPaused);
    }

    public void parse(byte[] rawData_t) {
        byte[] rawData = rawData_t;
        if (device.isEncryption()) {
            // The AES context is initialised again for every packet before that packet is
            // decrypted.
            BrirotroLibrary.aes128_init(device.getSn(), device.getHwVersion());
            rawData = BrirotroLibrary.aes128_Decrypt(rawData);
            LogUtils.d(device.getId() + ", data▌decrypted: " + ByteUtils.getRawData(rawData));
        }
        // Packets whose first byte is a registered protocol header, the standard 0x30/0x31 among
        // them, go to the frame decoder. All others go to packetParser.
        if (isBit2Set(rawData)) {
            // The check and the dispatch use the decrypted bytes, so the header byte is read after
            // decryption.
            dispatchFrame(rawData);
        } else {
            packetParser.handleRawData(device, rawData, listener);
        }
    }

    public void release() {
        // Teardown order is handler, then registry, then sink.
        packetParser.destroy();
        frameDecoder.resetAll();
        sink.destroy();
    }

    public void setPaused(boolean isPaused) {
        sink.setMode(isPaused);
    }

    /**
     * Returns true when the registry has a protocol for the first byte. An empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean isBit2Set(byte[] dataArray) {
        return frameDecoder.hasProtocol(dataArray[0]);
    }

    public void init() {
        // Sets the time bound to -1000 and then stops the sink.
        syncTime(0L);
        sink.stop();
    }

    /**
     * Asks the registry whether the first byte is a standard header. Nothing in this class calls
     * it.
     */
    public boolean isBit1Set(byte[] dataArray) {
        return frameDecoder.isStandardHeader(dataArray[0]);
    }
}
