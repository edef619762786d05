/*
 * Keeps the run in one field; every method locks the instance, so reads and updates never
 * interleave.
 */
package uploadstate;

public class UploadStateTrackerImpl implements UploadStateTracker {
    private int exceedErrorCount;

    @Override
    public synchronized void recordSuccess() {
        // A success ends the run: exceed, exceed, success, exceed leaves a count of 1.
        exceedErrorCount = 0;
    }

    @Override
    public synchronized void recordExceedError() {
        exceedErrorCount++;
    }

    @Override
    public synchronized int getExceedErrorCount() {
        return exceedErrorCount;
    }
}
