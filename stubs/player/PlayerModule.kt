// Stands in for the network-measurement SDK's player module (not served by any registry).
package player

class PlayerModule(val tracker: Any?)
