// Stands in for the network-measurement SDK's HTTP client module (not served by any registry).
package crashes

import okhttp3.OkHttpClient

class HttpClientModule(val configure: (OkHttpClient.Builder) -> Any?)
