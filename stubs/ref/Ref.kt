// Stands in for the network-measurement SDK's value holder (not served by any registry).
package ref

class Ref(@JvmField var value: Any?)
