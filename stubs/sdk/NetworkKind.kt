// Stands in for the network-measurement SDK's network kinds (not served by any registry).
package sdk

enum class NetworkKind { MOBILE, WIFI }
