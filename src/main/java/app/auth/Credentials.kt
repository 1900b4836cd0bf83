package app.auth

/**
 * The measurement SDK's credentials, decrypted from the app's configuration.
 */
class Credentials(
    val enabled: Boolean,
    val first: String,
    val second: String,
    val third: String,
)
