/*
 * Nothing fills the unused side, so covariance lets Success or Failure stand for any Outcome.
 */
package outcome

/** The answer of a request that either gives a value or fails with an error. */
sealed class Outcome<out V, out E> {
    data class Success<out V>(val value: V) : Outcome<V, Nothing>()
    data class Failure<out E>(val error: E) : Outcome<Nothing, E>()
}
