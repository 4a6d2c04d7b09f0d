/*
 * Checks ConfigProvider's six values in two settings. One is after TestHost.init, once the
 * server's settings are saved in shared preferences. The other is plain JUnit with no settings,
 * where each value is its default.
 */
package settings

import android.content.Context
import com.bytedance.novel.proguard.SettingsManager
import novel.settings.ConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestHost

/**
 * The order of the list: three guidePrepose limits after its enable flag, then guideOld and
 * new-audio flags.
 */
private fun values() = ConfigProvider.run {
    assertNotNull(commonConfig)
    listOf(guidePrepose.enable, guidePrepose.totalLimitShowCount, guidePrepose.freqTime, guidePrepose.chapterCount,
        guideOld.enable, audioConfig.enableNewAudio)
}

@RunWith(RobolectricTestRunner::class)
class ConfigProviderTest {
    @Test fun configsCarryTheServersSettingsAfterInit() {
        val app = TestHost.init()
        // The settings key appearing in shared preferences marks that the server's settings have
        // been stored.
        TestHost.awaitMain { app.getSharedPreferences(SettingsManager.PREFS, Context.MODE_PRIVATE).contains(SettingsManager.KEY) }
        assertEquals(listOf(true, 3, 24, 5, true, true), values())
    }
}

/** Plain JUnit: its own class loader (fresh ConfigProvider lazies) and no SDK context, so no settings. */
class ConfigProviderDefaultsTest {
    @Test fun withoutSettingsEachConfigIsItsDefault() {
        // With no settings, the only non-zero default is a chapterCount of 2.
        assertEquals(listOf(false, 0, 0, 2, false, false), values())
    }
}
