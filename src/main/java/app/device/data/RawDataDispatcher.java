/*
 * Implements DataSink by buffering samples in a deque and, once start has run, posting each one to
 * a Handler on the SDK's DATA looper. On that looper each sample is checked, broadcast on the
 * event bus as RawData and fed into one of two pipelines. Both pipelines hold the same twelve
 * stages and differ only in the boolean passed to PackageLostProcessor and RriProcessor; a
 * sample's "flash" flag picks which one runs. Samples enqueued before start wait in the queue
 * until the first enqueue after started is set. setPerson, setMode, stop and destroy act on both
 * pipelines alike.
 */
package app.device.data;

import android.os.Handler;

import app.device.event.ListenerBroadcaster;
import app.pipeline.DataPipeline;
import app.pipeline.RawDataProcessor;
import app.pipeline.SimpleDataProcessor;
import app.pipeline.activity.ActivityProcessor;
import app.pipeline.align.AlignProcessor;
import app.pipeline.baseline.BaselineProcessor;
import app.pipeline.db.DbProcessor;
import app.pipeline.packet.PackageLostProcessor;
import app.pipeline.post.PostProcessor;
import app.rr.RrSampleProcessor;
import app.pipeline.rri.FbProcessor;
import app.pipeline.rri.RriProcessor;
import app.pipeline.smooth.EcgSmoothProcessor;
import com.brirotro.sdk.common.handler.HandlerFactory;
import com.brirotro.sdk.common.handler.HandlerThreadType;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Person;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.open.RawData;

import java.util.concurrent.LinkedBlockingDeque;

public class RawDataDispatcher implements DataSink {

    /**
     * Set only at the end of start, after both pipelines are built; until then enqueue only
     * buffers.
     */
    public volatile boolean started = false;
    public DataPipeline rawPipeline;
    public DataPipeline flashPipeline;
    public LinkedBlockingDeque<SampleData> queue;
    /**
     * A single broadcaster is shared by every stage of both pipelines; the constructor's listener
     * is its first member.
     */
    public ListenerBroadcaster parser;
    public Device device;
    public Handler handler;

    public Person person;

    public RawDataDispatcher(final Device device, DataReceiveListener listener) {
        this.device = device;
        rawPipeline = new DataPipeline();
        flashPipeline = new DataPipeline();
        queue = new LinkedBlockingDeque<>();
        parser = new ListenerBroadcaster();
        parser.add(listener);
        // All pipeline work runs on the DATA looper's thread, not on the thread that calls
        // enqueue.
        handler = new Handler(HandlerFactory.getLooper(HandlerThreadType.DATA));
    }

    private void processSample(SampleData sample) {
            deliverSample(sample);

    }

    private void deliverSample(SampleData sample) {
        // A sample without "time" is logged and dropped before it reaches the event bus or a
        // pipeline.
        if ((Long) sample.getData("time") == null) {
            LogUtils.e("error data, no timestamp: " + sample.toString());
            return;
        }

        Boolean flash = (Boolean) sample.getData("flash");
        // A missing "flash" value is logged and treated as false, which sends the sample to the
        // raw pipeline.
        if (flash == null) {
            flash = false;
            LogUtils.e("error data, no flash field, use default[flash = false]: " + sample.toString());
        }
        LogUtils.i(sample.toString());
        // Every timestamped sample goes to the event bus before pipeline processing, whichever
        // pipeline handles it.
        EventBusHelper.getDefault().post(new RawData(sample, device));
        if (flash) {
            flashPipeline.process(sample);
        } else {
            rawPipeline.process(sample);
        }
    }

    @Override
    public void start(boolean isPaused) {
        rawPipeline
                .add("raw_data", new RawDataProcessor(device, parser))
                .add("key_package_lost", new PackageLostProcessor(device, parser, false))
                .add("align", new AlignProcessor(device, parser))
                .add("RR", new RrSampleProcessor(device))
                .add("rri", new RriProcessor(device, parser, false))
                .add("fb", new FbProcessor(device))
                .add("activity", new ActivityProcessor())
                .add("simple", new SimpleDataProcessor(device, parser))
                .add("db", new DbProcessor(device, parser))
                .add("baseline", new BaselineProcessor(device))
                .add("ecgSmooth", new EcgSmoothProcessor())
                .add("post", new PostProcessor(device, parser))
                .build();
        // This chain matches rawPipeline except that PackageLostProcessor and RriProcessor get
        // true.
        flashPipeline
                .add("raw_data", new RawDataProcessor(device, parser))
                .add("key_package_lost", new PackageLostProcessor(device, parser, true))
                .add("align", new AlignProcessor(device, parser))
                .add("RR", new RrSampleProcessor(device))
                .add("rri", new RriProcessor(device, parser, true))
                .add("fb", new FbProcessor(device))
                .add("activity", new ActivityProcessor())
                .add("simple", new SimpleDataProcessor(device, parser))
                .add("db", new DbProcessor(device, parser))
                .add("baseline", new BaselineProcessor(device))
                .add("ecgSmooth", new EcgSmoothProcessor())
                .add("post", new PostProcessor(device, parser))
                .build();
        // The pause mode is applied after both chains are built. started is set last, so enqueue
        // posts nothing before both pipelines exist.
        setMode(isPaused);
        started = true;
    }

    @Override
    public void setPerson(Person person) {
        this.person = person;
        rawPipeline.setPerson(person);
        flashPipeline.setPerson(person);
    }

    @Override
    public void setMode(boolean isPaused) {
        rawPipeline.setMode(isPaused);
        flashPipeline.setMode(isPaused);
    }

    @Override
    public void destroy() {
        rawPipeline.destroy();
        flashPipeline.destroy();
    }

    @Override
    public void enqueue(SampleData sample) {
        // The sample is always stored first, so samples that arrive before start are kept rather
        // than lost.
        queue.add(sample);
        if (started) {
            // Once started, the loop drains the whole backlog, older samples included, and posts
            // each sample as its own message in FIFO order.
            while (!queue.isEmpty()) {
                final SampleData sample1 = queue.poll();
                handler.post(() -> processSample(sample1));
            }
        }
    }

    @Override
    public void stop() {
        // Only resets the pipelines. started stays true and the queue is left as is, so later
        // enqueues are still processed.
        rawPipeline.reset();
        flashPipeline.reset();
    }
}
