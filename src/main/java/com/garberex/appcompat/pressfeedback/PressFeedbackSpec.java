/*
 * Holds only the PressTarget marker interface; the private constructor keeps the class from being
 * instantiated.
 */
package com.garberex.appcompat.pressfeedback;

/** What press feedback acts on. */
public final class PressFeedbackSpec {

    /** Something that moves when pressed (a view or a part drawn in one). */
    public interface PressTarget {
    }

    private PressFeedbackSpec() {
    }
}
