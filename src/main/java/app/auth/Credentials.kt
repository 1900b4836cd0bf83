package app.auth

/** The measurement SDK's credentials, as decrypted from the app's settings. */
class Credentials(
    @JvmField val debug: Boolean,
    @JvmField val clientId: String,
    @JvmField val clientSecret: String,
    @JvmField val apiKey: String,
)
