package app.downloader

import android.app.Application
import okhttp3.OkHttpClient

/**
 * The app's start-up component: it builds the HTTP client the app downloads with.
 */
class HttpsUrlDownloader {
    lateinit var application: Application
    lateinit var dependencies: Lazy<OkHttpClient>

    fun initialize() {
        dependencies.value
    }
}
