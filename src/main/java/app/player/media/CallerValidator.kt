package app.player.media

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * The caller check's state for MediaService2.onGetRoot: the verdicts cached per package, the known
 * callers with their signatures and the platform's signature.
 */
class CallerValidator(context: Context) {
    val packageManager: PackageManager = context.packageManager
    val callerChecks: MutableMap<String, CallerCheckedInfo> = mutableMapOf()
    val knownCallers: Map<String, KnownCaller> = emptyMap()
    val platformSignature: String? = platformSignature()

    class KnownCaller(val signatures: List<KnownSignature>)
    class KnownSignature(val signature: String?)

    @SuppressLint("PackageManagerGetSignatures")
    private fun platformSignature(): String? {
        val signatures = runCatching { packageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES).signatures }
            .getOrNull()
        return if (signatures != null && signatures.size == 1) signatureFingerprint(signatures[0].toByteArray()) else null
    }

    companion object {
        /** No uid matches -1, so a package never checked is always checked afresh. */
        val NOT_CHECKED = CallerCheckedInfo(-1, false)

        /** The SHA-256 of a signature, as colon-separated hex. */
        fun signatureFingerprint(signature: ByteArray): String? = runCatching {
            MessageDigest.getInstance("SHA-256").digest(signature).joinToString(":") { "%02x".format(it) }
        }.getOrNull()
    }
}
