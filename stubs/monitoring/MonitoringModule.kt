// Stands in for the network-measurement SDK's monitoring module (not served by any registry).
package monitoring

class MonitoringModule(val exceptionFilter: Any)
