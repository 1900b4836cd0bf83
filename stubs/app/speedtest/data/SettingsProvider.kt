// Stands in for the network-measurement SDK's settings source: null means no value (not served by any registry).
package app.speedtest.data

interface SettingsProvider {
    fun wifiOnly(): Boolean?
    fun backgroundEnabled(): Boolean?
    fun foregroundEnabled(): Boolean?
    fun roamingAllowed(): Boolean?
    fun maxRetries(): Int?
    fun locationEnabled(): Boolean?
    fun chargingOnly(): Boolean?
    fun idleOnly(): Boolean?
    fun batterySaverAllowed(): Boolean?
    fun metricsEnabled(): Boolean?
    fun latencyEnabled(): Boolean?
    fun downloadEnabled(): Boolean?
    fun timeoutSeconds(): Int?
    fun uploadEnabled(): Boolean?
    fun tracerouteEnabled(): Boolean?
    fun videoEnabled(): Boolean?
    fun dnsEnabled(): Boolean?
    fun webEnabled(): Boolean?
    fun serverOverride(): String?
    fun cellInfoEnabled(): Boolean?
    fun wifiInfoEnabled(): Boolean?
    fun signalEnabled(): Boolean?
    fun packetLossEnabled(): Boolean?
    fun jitterEnabled(): Boolean?
    fun throughputEnabled(): Boolean?
    fun reportingEnabled(): Boolean?
    fun loggingEnabled(): Boolean?
    fun debugEnabled(): Boolean?
    fun crashReportingEnabled(): Boolean?
    fun consentGiven(): Boolean?
    fun anonymized(): Boolean?
    fun sharingAllowed(): Boolean?
    fun schedulingEnabled(): Boolean?
    fun notificationsEnabled(): Boolean?
}
