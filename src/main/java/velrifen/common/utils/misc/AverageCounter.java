package velrifen.common.utils.misc;

/**
 * Keeps the last entries of a running average.
 */
public class AverageCounter {
    long[] entries;

    public AverageCounter(int size) {
        this.entries = new long[size];
    }
}
