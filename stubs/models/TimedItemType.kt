// Stands in for the network-measurement SDK's type of TimedItem (not served by any registry).
package models

import types.RecordType

class TimedItemType : RecordType()
