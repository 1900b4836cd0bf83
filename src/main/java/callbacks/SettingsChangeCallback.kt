package callbacks

import com.garlano.ituner.media.service2.MediaService2
import com.tordato.countryradios.R
import settings.PreferenceUtils

/** Called on a system settings change, by kind. 1: MediaService2 applies the stored equalizer preset again. */
class SettingsChangeCallback(private val owner: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val service = owner as MediaService2
                val player = service.player ?: return
                runCatching {
                    player.audioEngine.equalizer.applyPreset(PreferenceUtils.getString(service, R.string.preference_key_equalizer_preset, "-1").toShort())
                }
            }
        }
    }
}
