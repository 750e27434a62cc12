/*
 * Passes the delete result flag on to ConfirmDeleteAction.onConfirmed unchanged.
 */
package app.editor

class DeleteResultHandler internal constructor(private val action: ConfirmDeleteAction) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        action.onConfirmed(success)
    }
}
