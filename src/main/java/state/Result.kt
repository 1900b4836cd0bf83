package state

/** The outcome of building a media component: [Success] with its value, or [Loading] with the failure. */
sealed class Result<out T>

class Success<out T>(@JvmField val value: T) : Result<T>()

class Loading(@JvmField val error: Throwable) : Result<Nothing>()

/** Loaded data: the items of a response. */
class Loaded(@JvmField val items: List<Any?>)
