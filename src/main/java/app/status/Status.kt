package app.status

/** Whether the player-library client is ready. */
sealed class Status

class ReadyStatus : Status()

class PendingStatus : Status()
