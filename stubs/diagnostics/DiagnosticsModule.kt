// Stands in for the network-measurement SDK's diagnostics module (not served by any registry).
package diagnostics

import threading.ExceptionFilter

class DiagnosticsModule(val exceptionFilter: ExceptionFilter)
