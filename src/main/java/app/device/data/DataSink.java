/*
 * The lifecycle and sample-intake calls that DataParser forwards to the component holding its
 * samples.
 */
package app.device.data;

import com.brirotro.sdk.model.Person;
import com.brirotro.sdk.model.SampleData;

public interface DataSink {
    void destroy();
    void enqueue(SampleData sample);
    void start(boolean isPaused);
    void setPerson(Person person);
    void setMode(boolean isPaused);
    void stop();
}
