/*
 * A shared zero-argument action that does nothing, for places that require a callback.
 */
package app.editor

object NoOpAction : () -> Unit {
    override fun invoke() {
        /* Do nothing. */
    }
}
