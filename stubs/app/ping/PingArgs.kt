// Stands in for the network-measurement SDK's ping command arguments (not served).
package app.ping

class PingArgs {
    var countArg = ""
    var secondCountArg = ""
    var sizeArg = ""
    var intervalArg = ""
    var secondIntervalArg = ""
    var extraArgs = ""
    var customArgs: String? = null
}
