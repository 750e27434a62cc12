/*
 * Saves a script through EditScriptDialog.saveScript. It passes the save_success string or the
 * error text to b_2 only when the dialog's context is an Activity, then posts the script-list
 * update whether or not the save succeeded.
 */
package app.editor

import android.app.Activity

import c.c.b.b.b.b_2

import mag.planets.click.android.R
import mag.planets.click.android.model.Script
import mag.planets.click.android.view.EditScriptDialog

class SaveScriptAction internal constructor(
    private val dialog: EditScriptDialog,
    private val script: Script,
    private val onSaved: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        try {
            EditScriptDialog.saveScript(dialog, dialog.context, script)
            (dialog.context as? Activity)?.let { b_2.M(it, R.string.save_success) }
            // onSaved runs only after a save that did not throw, and always receives false; a
            // thrown error skips it.
            onSaved(false)
        } catch (t: Throwable) {
            (dialog.context as? Activity)?.let { b_2.N(it, t.toString()) }
        }
        // Tell observers that the script list has changed.
        b_2.n("k_script_list_update", Any::class.java).a(true)
    }
}
