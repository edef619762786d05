/*
 * Callers report each upload's outcome here and read back the current run of exceed refusals.
 */
package uploadstate;

/** Outcome of the last web log uploads. */
public interface UploadStateTracker {
    void recordSuccess();

    void recordExceedError();

    /** Uploads refused in a row because the server holds too many logs. */
    int getExceedErrorCount();
}
