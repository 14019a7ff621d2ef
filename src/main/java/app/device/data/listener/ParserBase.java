/*
 * Base for parsers that report through a ParserListener, which is fixed at construction;
 * notifyStart passes the call on to its onStart. DataParser implements ParserListener to receive
 * decoded samples.
 */
package app.device.data.listener;

import com.brirotro.sdk.model.SampleData;

public abstract class ParserBase {
    public ParserListener listener;

    public ParserBase(ParserListener listener) {
        this.listener = listener;
    }

    public void notifyStart() {
        this.listener.onStart();
    }


    public interface ParserListener {
        void onStart();

        void onStop();

        void onSample(SampleData seconds);
    }
}
