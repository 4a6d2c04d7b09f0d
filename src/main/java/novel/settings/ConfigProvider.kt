/*
 * Exposes process-wide settings objects. Each is fetched from SettingsManager on first read and
 * then cached by a Kotlin lazy. The common config is taken from the shared channel config, so both
 * depend on a single SettingsManager read.
 */
package novel.settings

import com.bytedance.novel.proguard.SettingsManager
import com.bytedance.novel.settings.NovelAudioSettings
import com.bytedance.novel.settings.NovelChannelGuideOldSettings
import com.bytedance.novel.settings.NovelChannelGuideSettings
import com.bytedance.novel.settings.NovelChannelSettings

object ConfigProvider {
    /**
     * Each config is built once on first access, and any failure from SettingsManager falls back
     * to a default instance, so these getters don't throw.
     */
    private val allConfigsLazy = lazy {
        // A failed read caches a default ChannelConfig, so no later call retries the fetch.
        runCatching { SettingsManager.obtain(NovelChannelSettings::class.java).allConfigs }
            .getOrElse { ChannelConfig() }
    }

    private val commonConfigLazy = lazy {
        try {
            // Gson can leave a non-null Kotlin field null, hence the elvis fallback despite the
            // declared type.
            loadAllConfigs().commonConfig ?: CommonConfig()
        } catch (e: Exception) {
            CommonConfig()
        }
    }

    private val guidePreposeLazy = lazy {
        // Guide and audio settings are each read separately, so a failure in one does not affect
        // the others.
        runCatching { SettingsManager.obtain(NovelChannelGuideSettings::class.java).config() }
            .getOrElse { GuidePreposeConfig() }
    }

    private val guideOldLazy = lazy {
        runCatching { SettingsManager.obtain(NovelChannelGuideOldSettings::class.java).config() }
            .getOrElse { GuideOldConfig() }
    }

    private val netConfigLazy = lazy {
        loadAllConfigs().netConfig
    }

    private val audioConfigLazy = lazy {
        runCatching {
            SettingsManager.obtain(NovelAudioSettings::class.java).config()
        }.getOrElse { AudioConfig() }
    }

    val commonConfig: CommonConfig get() = commonConfigLazy.value

    val guidePrepose: GuidePreposeConfig get() = guidePreposeLazy.value

    val guideOld: GuideOldConfig get() = guideOldLazy.value

    val audioConfig: AudioConfig get() = audioConfigLazy.value

    private fun loadAllConfigs(): ChannelConfig = allConfigsLazy.value
}
