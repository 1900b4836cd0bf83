/*
 * Maps a kotlin.Result to the app's Result (a failure becomes Loading) and back, rethrowing a
 * Loading's error.
 */
package stateutil

import state.Loading
import state.Result
import state.Success

fun <T> kotlin.Result<T>.toState(): Result<T> = fold({ Success(it) }, { Loading(it) })

fun <T> Result<T>.valueOrThrow(): T = when (this) {
    is Success -> value
    is Loading -> throw error
}
