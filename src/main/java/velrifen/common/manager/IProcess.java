package velrifen.common.manager;

/**
 * A planned piece of work that a task creates.
 */
public interface IProcess {

    void run();

    /**
     * Counts the positions a task examines while its shape is built, against the maximum it expects.
     */
    class PrepaireProgress {
        long max;
        long progress;

        public void setMax(long max) {
            this.max = max;
        }

        public void step() {
            progress++;
        }

        public long getMax() {
            return max;
        }

        public long getProgress() {
            return progress;
        }
    }
}
