// Stands in for the network-measurement SDK's pipeline task (not served by any registry).
package sdk

data class PipelineTaskData(val pipelineId: Long, val task: String, val schedule: TaskSchedule)
