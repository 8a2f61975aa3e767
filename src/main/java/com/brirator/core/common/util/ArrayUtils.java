/*
 * Static null-tolerant lookups in arrays. Each contains overload returns false for a null array
 * and stops at the first match. The generic contains builds on indexOf, and indexOf builds on
 * equal, so object arrays are compared with equals() rather than by reference.
 */
package com.brirator.core.common.util;

import androidx.annotation.Nullable;

/**
 * 关于数组的操作工具
 */
public final class ArrayUtils {

    public static boolean contains(byte[] original, byte value) {
        boolean result = false;
        if (original == null)
            return result;

        for (byte v : original) {
            if (v == value) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean contains(char[] original, char value) {
        boolean result = false;
        if (original == null)
            return result;

        for (char v : original) {
            if (v == value) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Uses ==, so a NaN value never matches, and 0.0 and -0.0 match each other.
     */
    public static boolean contains(double[] original, double value) {
        boolean result = false;
        if (original == null)
            return result;

        for (double v : original) {
            if (v == value) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Matches any element within ext of value, bounds included. For example, value 1.0 with ext
     * 0.1 accepts elements from 0.9 to 1.1. A negative ext makes the range empty, so the result is
     * false.
     */
    public static boolean contains(float[] original, float value, float ext) {
        boolean result = false;
        if (original == null)
            return result;

        float valueLeft = value - ext;
        float valueRight = value + ext;
        for (float v : original) {
            if (v >= valueLeft && v <= valueRight) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean contains(int[] original, int value) {
        boolean result = false;
        if (original == null)
            return result;

        for (int v : original) {
            if (v == value) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static <T> boolean contains(T[] original, T value) {
        return indexOf(original, value) >= 0;
    }

    public static boolean contains(short[] original, short value) {
        boolean result = false;
        if (original == null)
            return result;

        for (short v : original) {
            if (v == value) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean contains(boolean[] original, boolean value) {
        boolean result = false;
        if (original == null)
            return result;

        for (boolean v : original) {
            if (v == value) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The reference check returns true when both the element and value are null. equalsIgnoreCase
     * returns false for a null argument, so a null value matches only a null element.
     */
    public static boolean containsIgnoreCase (String[] original, String value) {
        boolean result = false;
        if (original == null) {
            return result;
        }

        for (String v : original) {
            if (v == value) {
                return true;
            }
            if (v != null && v.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return result;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null against a non-null is not.
     */
    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * A null array is treated as length 0 and gives -1. Otherwise the index of the first equal
     * element is returned; for example, searching {"a", null, null} for null gives 1.
     */
    public static <T> int indexOf(T[] array, T value) {
        final int length = array == null ? 0 : array.length;
        for (int i = 0; i < length; i++) {
            if (equal(array[i], value)) {
                return i;
            }
        }
        return -1;
    }
}
