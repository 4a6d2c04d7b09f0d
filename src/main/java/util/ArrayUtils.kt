/*
 * Static helpers, exposed to Java through @JvmStatic, that compare and print primitive arrays. The
 * equality methods delegate to Arrays.equals. Two nulls count as equal, a null and a non-null
 * array do not, and otherwise length and each element must match. The toString methods return
 * "null" for a null array.
 */
package util

import java.util.Arrays

open class ArrayUtils : BaseHelper() {
    companion object {
        @JvmStatic
        fun shortArraysEqual(shorts: ShortArray?, other: ShortArray?): Boolean {
            return Arrays.equals(shorts, other)
        }

        @JvmStatic
        fun intArraysEqual(ints: IntArray?, other: IntArray?): Boolean {
            return Arrays.equals(ints, other)
        }

        @JvmStatic
        fun byteArraysEqual(bytes: ByteArray?, other: ByteArray?): Boolean {
            return Arrays.equals(bytes, other)
        }

        @JvmStatic
        fun longArraysEqual(longs: LongArray?, other: LongArray?): Boolean {
            return Arrays.equals(longs, other)
        }

        // The toString helpers render the elements as unsigned values
        @JvmStatic
        fun byteArrayToString(bytes: ByteArray?): String {
            // A byte of -1 prints as 255, so byteArrayOf(1, -1) gives "[1, 255]".
            return bytes?.asUByteArray()?.joinToString(separator = ", ", prefix = "[", postfix = "]") ?: "null"
        }

        @JvmStatic
        fun intArrayToString(ints: IntArray?): String {
            // An int of -1 prints as 4294967295 rather than -1.
            return ints?.asUIntArray()?.joinToString(separator = ", ", prefix = "[", postfix = "]") ?: "null"
        }

        @JvmStatic
        fun shortArrayToString(shorts: ShortArray?): String {
            // A short of -1 prints as 65535.
            return shorts?.asUShortArray()?.joinToString(separator = ", ", prefix = "[", postfix = "]") ?: "null"
        }

        @JvmStatic
        fun longArrayToString(longs: LongArray?): String {
            // A long of -1 prints as 18446744073709551615.
            return longs?.asULongArray()?.joinToString(separator = ", ", prefix = "[", postfix = "]") ?: "null"
        }
    }
}
