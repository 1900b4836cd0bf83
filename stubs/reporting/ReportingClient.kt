// Stands in for the network-measurement SDK's reporting client (not served by any registry).
package reporting

class ReportingClient(val tracker: Any?, val suggestionsNotifier: Any?)
