// Stands in for an unidentified library's web view host (not served).
package app.web

import android.webkit.WebViewClient

interface WebViewHost {
    fun setWebViewClient(client: WebViewClient)
}
