// Stands in for the network-measurement SDK's record-type base class (not served by any registry).
package types

abstract class RecordType
