/*
 * Shows a confirmation dialog for the given script. The confirm button runs a DeleteScriptAction,
 * and its Boolean result goes to a DeleteResultHandler built around this action.
 */
package app.editor

import mag.planets.click.android.R
import mag.planets.click.android.model.Script
import mag.planets.click.android.view.ConfirmDialog
import mag.planets.click.android.view.EditScriptDialog

/**
 * Asks for confirmation before deleting the script's record file.
 */
class ConfirmDeleteAction(
    private val dialog: EditScriptDialog,
    private val script: Script,
    val onConfirmed: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() {
        val context = dialog.context
        val deleteAction = DeleteScriptAction(
            DeleteResultHandler(this),
            context,
            script)
        ConfirmDialog(context, null).apply {
            contentView.setText(R.string.confirm_to_delete_content)
            titleView.setText(R.string.confirm_to_delete)
            // The deletion is built earlier but runs only when the user presses the confirm
            // button; closing the dialog any other way leaves the file in place.
            setConfirmButton(R.string.confirm, deleteAction)
        }.show()
    }
}
