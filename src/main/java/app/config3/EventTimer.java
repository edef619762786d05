/*
 * Value object pairing a start time fixed at construction with an end time that can still be
 * changed through setEndTime. Equality and hashing both use the two fields, so changing endTime on
 * an instance already stored in a hash-based collection changes its hash.
 */
package app.config3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EventTimer {
    private final long startTime;

    private long endTime;

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }


    /**
     * Builds a new instance from the given values and leaves this instance unchanged.
     */
    @NonNull
    public final EventTimer copy(long startTime, long endTime) {
        return new EventTimer(startTime, endTime);
    }

    public final long readEndTime() {
        return this.endTime;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof EventTimer) {
                EventTimer otherTimer = (EventTimer) other;
                if (this.startTime == otherTimer.startTime && this.endTime == otherTimer.endTime) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final long readStartTime() {
        return this.startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int hashCode() {
        // Combines the fields as hash(start) * 31 + hash(end), the same two fields that equals
        // compares.
        return Long.hashCode(this.startTime) * 31 + Long.hashCode(this.endTime);
    }

    @NonNull
    public String toString() {
        return "EventTimer(startTime=" + this.startTime + ", endTime=" + this.endTime + ")";
    }

    public EventTimer(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }


}
