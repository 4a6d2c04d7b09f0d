/*
 * Tests two helpers under Robolectric. SecureFlagController reads and sets FLAG_KEEP_SCREEN_ON on
 * the window of the activity it is given, and throws SecureFlagException while it has no activity.
 * ArrayUtils compares primitive arrays, treating null as well, and prints elements as unsigned
 * numbers.
 */
package secure

import android.app.Activity
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import app.secure.SecureFlagController
import app.secure.SecureFlagException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.FlagMessage
import unnamed.FlagResult
import util.ArrayUtils.Companion as A

@RunWith(RobolectricTestRunner::class)
class SecureFlagAndArrayUtilsTest {
    @Test fun keepScreenOnFlagFollowsWindowAndNeedsActivity() {
        val c = SecureFlagController()
        assertThrows(SecureFlagException::class.java) { c.readSecureFlag() }
        assertThrows(SecureFlagException::class.java) { c.applySecureFlag(FlagMessage(true)) }
        // Once an activity is set, reads and writes go through that activity's window.
        val window = Robolectric.buildActivity(Activity::class.java).setup().get().also { c.activity = it }.window
        fun on() = window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0
        assertEquals(FlagResult(false), c.readSecureFlag())
        window.addFlags(FLAG_KEEP_SCREEN_ON)
        assertEquals(FlagResult(true), c.readSecureFlag())
        // Applying false clears the flag that addFlags set, and true sets it again.
        c.applySecureFlag(FlagMessage(false))
        assertFalse(on())
        c.applySecureFlag(FlagMessage(true))
        assertTrue(on())
    }

    @Test fun arrayEqualityAndUnsignedText() {
        assertTrue(A.shortArraysEqual(shortArrayOf(1, 2), shortArrayOf(1, 2)))
        assertFalse(A.shortArraysEqual(shortArrayOf(1, 2), shortArrayOf(2, 1)))
        // Two nulls are equal, but null is never equal to an empty array.
        assertTrue(A.intArraysEqual(null, null))
        assertFalse(A.intArraysEqual(intArrayOf(), null))
        assertTrue(A.byteArraysEqual(byteArrayOf(-1), byteArrayOf(-1)))
        assertFalse(A.byteArraysEqual(null, byteArrayOf()))
        assertFalse(A.longArraysEqual(longArrayOf(1), longArrayOf(1, 2)))
        // Elements print as unsigned values: byte -1 as 255, short -1 as 65535, int -1 as 2^32 - 1
        // and long -1 as 2^64 - 1.
        assertEquals("[255, 2]", A.byteArrayToString(byteArrayOf(-1, 2)))
        assertEquals("[65535, 0]", A.shortArrayToString(shortArrayOf(-1, 0)))
        assertEquals("[4294967295]", A.intArrayToString(intArrayOf(-1)))
        assertEquals("[18446744073709551615]", A.longArrayToString(longArrayOf(-1)))
        // A null array prints "null" for all four types.
        assertEquals(listOf("null"), listOf(A.byteArrayToString(null), A.shortArrayToString(null),
            A.intArrayToString(null), A.longArrayToString(null)).distinct())
    }
}
