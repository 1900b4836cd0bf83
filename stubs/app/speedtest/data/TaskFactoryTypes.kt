// Stands in for the network-measurement SDK's task model (not served): a task of named jobs on a
// schedule, the job types and factory, its logger and the ping settings, and the parcel outlines
// that its service-state reader calls.
package app.speedtest.data

import android.os.Parcel
import android.telephony.NetworkRegistrationInfo
import logging.Logger

enum class ScheduleType { EVENT_BASED, PERIODIC }

data class Schedule(val type: ScheduleType, val rescheduleForTriggers: Boolean = false)

interface Job {
    fun name(): String
}

enum class JobType {
    PING, DOWNLOAD, UPLOAD;

    companion object {
        @JvmStatic
        fun fromName(name: String): JobType? = entries.firstOrNull { it.name == name }
    }
}

fun interface JobFactory {
    fun createJob(type: JobType, taskName: String): Job?
}

data class Task(val id: Long, val name: String, val jobs: List<Job>, val schedule: Schedule) {
    fun displayName(): String = "$name ($id)"
}

class ServiceLocator(private val factory: JobFactory) {
    fun clock(): Any = System::currentTimeMillis

    fun jobFactory(): JobFactory = factory
}

data class PingConfig(
    val count: Int,
    val secondCount: Int,
    val packetSize: Int,
    val interval: Double,
    val secondInterval: Double,
    val extraArgs: String?,
)

object SpeedLog {
    fun debug(tag: String, message: String) = Logger.debug("$tag: $message")
    fun warning(tag: String, message: String) = Logger.log("$tag: $message")
    fun error(tag: String, message: String, t: Throwable) = Logger.error(t, "$tag: $message")
    fun exception(tag: String, t: Throwable) = Logger.error(t, tag)
}

object ParcelReader {
    fun skip(parcel: Parcel) = parcel.readBoolean()
}

object ParcelWriter {
    fun write(info: NetworkRegistrationInfo, parcel: Parcel) = info.writeToParcel(parcel, 0)
}
