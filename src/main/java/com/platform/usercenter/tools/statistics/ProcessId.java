/*
 * Fixes one id per instance when the object is made, joining the process pid and the current epoch
 * milliseconds with an underscore, so pid 4321 gives "4321_" followed by the time.
 */
package com.platform.usercenter.tools.statistics;

import android.os.Process;

/** An id for this process run: its pid and the time the id was made. */
public class ProcessId implements ISession {
    private final String mId = Process.myPid() + "_" + System.currentTimeMillis();

    @Override
    public String unique() {
        return mId;
    }
}
