/*
 * Maps unsigned header byte values to protocol instances built for one device and listener. Every
 * instance receives the same AckScheduler, so a start or cancel from any protocol acts on one
 * shared repeat loop. Callers look up a protocol by its header byte, and resetAll and setMinTime
 * apply to every registered instance.
 */
package app.protocol;

import com.brirotro.sdk.model.Device;

import app.device.data.listener.ParserBase;
import app.sync.error.SyncException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ProtocolRegistry {

    public Map<Integer, AbstractProtocol> protocols;
    public AckScheduler scheduler;

    public ProtocolRegistry(Device device, ParserBase.ParserListener listener) {
        protocols = new HashMap<>();

        scheduler = new AckScheduler(device);

        register(Protocol30.HEADERS, new Protocol30(device, scheduler, listener));
        register(Protocol31.HEADERS, new Protocol31(device, scheduler, listener));
        register(Protocol35.HEADERS, new Protocol35(device, scheduler, listener));
        register(Protocol36.HEADERS, new Protocol36(device, scheduler, listener));
        register(Protocol32.HEADERS, new Protocol32(device, scheduler, listener));
        register(Protocol33.HEADERS, new Protocol33(device, scheduler, listener));
        register(Protocol34.HEADERS, new Protocol34(device, scheduler, listener));
        register(Protocol37.HEADERS, new Protocol37(device, scheduler, listener));
        register(Protocol38.HEADERS, new Protocol38(device, scheduler, listener));
        register(Protocol39.HEADERS, new Protocol39(device, scheduler, listener));
        register(Protocol40.HEADERS, new Protocol40(device, scheduler, listener));
        register(Protocol41.HEADERS, new Protocol41(device, scheduler, listener));
        register(Protocol42.HEADERS, new Protocol42(device, scheduler, listener));
        register(Protocol43.HEADERS, new Protocol43(device, scheduler, listener));
        register(Protocol44.HEADERS, new Protocol44(device, scheduler, listener));
        register(Protocol45.HEADERS, new Protocol45(device, scheduler, listener));
    }

    /**
     * HashMap.put keeps the last protocol registered for a header, so a repeated header replaces
     * the earlier one without notice.
     */
    private void register(int[] headers, AbstractProtocol protocol) {
        for (int header : headers) {
            protocols.put(header, protocol);
        }
    }

    /**
     * Masks the byte so 0xC8 is looked up as 200 rather than -56, and the Integer key is unboxed
     * for ==, so the comparison is numeric. The exception text shows the raw signed byte, for
     * example -56.
     */
    public AbstractProtocol findProtocol(byte header) throws SyncException {
        int value = header & 0xff;

        Set<Map.Entry<Integer, AbstractProtocol>> protocolSet = protocols.entrySet();
        for (Map.Entry<Integer, AbstractProtocol> protocolEntry : protocolSet) {
            Integer protocolHeader = protocolEntry.getKey();
            if (protocolHeader == value) {
                return protocolEntry.getValue();
            }
        }

        throw new SyncException("not support protocol, protocol header: " + header);
    }

    /**
     * Uses the same lookup as findProtocol but returns the matching key.
     */
    public Integer findHeader(byte header) throws SyncException {
        int value = header & 0xff;

        Set<Integer> headerSet = protocols.keySet();
        for (Integer protocolHeader : headerSet) {
            if (protocolHeader == value) {
                return protocolHeader;
            }
        }
        throw new SyncException("not support protocol, protocol header: " + header);
    }

    /**
     * Because the scheduler is shared, the first cancel already ends the loop, and the later calls
     * have no further effect.
     */
    public void resetAll() {
        Set<Map.Entry<Integer, AbstractProtocol>> protocolSet = protocols.entrySet();
        for (Map.Entry<Integer, AbstractProtocol> protocolEntry : protocolSet) {
            protocolEntry.getValue().cancelAckTimer();
        }
    }

    /**
     * Pushes one threshold to every protocol, which sets the "flash" flag of later samples.
     */
    public void setMinTime(long minTime) {
        Set<Map.Entry<Integer, AbstractProtocol>> protocolSet = protocols.entrySet();
        for (Map.Entry<Integer, AbstractProtocol> protocolEntry : protocolSet) {
            protocolEntry.getValue().setMinTime(minTime);
        }
    }

    /**
     * Checks whether a protocol is registered for the given header byte.
     */
    public boolean hasProtocol(byte header) {
        int value = header & 0xff;

        Set<Integer> headerSet = protocols.keySet();
        for (Integer protocolHeader : headerSet) {
            if (protocolHeader == value) {
                return true;
            }
        }
        return false;
    }

    public boolean isStandardHeader(byte header) {
        int value = header & 0xff;

        // Answers from these two values only, regardless of what is registered.
        return value == 0x30 || value == 0x31;
    }
}
