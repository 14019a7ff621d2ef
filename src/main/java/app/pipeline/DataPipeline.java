package app.pipeline;

import com.brirotro.sdk.model.Person;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named stages that every sample goes through in the order they were added. A stage added under
 * a name already there takes its place. Samples are taken once build() has run.
 */
public class DataPipeline {

    public final Map<String, Stage> stages = new LinkedHashMap<>();
    public volatile boolean built;

    public synchronized DataPipeline add(String name, Stage stage) {
        Stage old = stages.put(name, stage);
        if (old != null) {
            old.destroy();
        }
        return this;
    }

    public DataPipeline build() {
        built = true;
        return this;
    }

    /**
     * A stage that returns null drops the sample: the later stages do not see it.
     */
    public void process(SampleData sample) {
        if (!built) {
            return;
        }
        for (Stage stage : snapshot()) {
            sample = stage.process(sample);
            if (sample == null) {
                return;
            }
        }
    }

    private synchronized ArrayList<Stage> snapshot() {
        return new ArrayList<>(stages.values());
    }

    public void setPerson(Person person) {
        for (Stage stage : snapshot()) {
            stage.setPerson(person);
        }
    }

    /**
     * isPaused: the patch runs its own baseline algorithm, so the stages that would do that work
     * hold off.
     */
    public void setMode(boolean isPaused) {
        for (Stage stage : snapshot()) {
            stage.setMode(isPaused);
        }
    }

    /**
     * Forgets what the stages learnt from earlier samples; the stages stay.
     */
    public void reset() {
        for (Stage stage : snapshot()) {
            stage.reset();
        }
    }

    public synchronized void destroy() {
        for (Stage stage : stages.values()) {
            stage.destroy();
        }
        stages.clear();
        built = false;
    }

    /**
     * One step of the pipeline.
     */
    public interface Stage {

        /**
         * The sample for the next stage, or null to drop it.
         */
        SampleData process(SampleData sample);

        default void setPerson(Person person) {
        }

        default void setMode(boolean isPaused) {
        }

        default void reset() {
        }

        default void destroy() {
        }
    }
}
