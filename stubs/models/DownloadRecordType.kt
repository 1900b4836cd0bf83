// Stands in for the network-measurement SDK's type of DownloadRecord (not served by any registry).
package models

import types.RecordType

class DownloadRecordType : RecordType()
