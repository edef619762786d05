/*
 * Declares an empty final class that has only its default constructor.
 */
package com.lanratro.haptic;

public final class HapticAux {
}
