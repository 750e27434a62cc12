/*
 * Dialog for a script's name, description and start delay. showEdit fills the fields from a Script
 * and gives the dialog, script and onFinished to both ConfirmDeleteAction and SaveScriptAction
 * before showing it. saveScript reads the dialog's private fields from the companion, copies them
 * back into the Script, stamps updatedAt and persists it through ScriptSaver.
 */
package mag.planets.click.android.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import c.c.b.b.b.b_2
import app.script.list.ScriptSaver
import app.editor.ConfirmDeleteAction
import app.editor.SaveScriptAction
import mag.planets.click.android.R
import mag.planets.click.android.model.Script

class EditScriptDialog(context: Context, attributeSet: AttributeSet?) :
    BaseWindowDialog(context, attributeSet) {
    companion object {

        @JvmStatic
        fun showEdit(context: Context, script: Script, onFinished: (Boolean) -> Unit) {
            val dialog = EditScriptDialog(context, null)
            with(dialog) {
                etName.setText(script.name)
                etDesc.setText(script.desc)
                // The delay is milliseconds on the 0 to 60000 bar configured in init.
                sbDelay.setProgress(script.delay)
                titleView.text = context.getString(R.string.edit_script, script.id)
                setDeleteButton(R.string.delete, ConfirmDeleteAction(dialog, script, onFinished))
                setConfirmButton(R.string.save, SaveScriptAction(dialog, script, onFinished))
            }
            dialog.show()
        }

        @JvmStatic
        fun saveScript(dialog: EditScriptDialog, context: Context, script: Script) {
            val name = dialog.etName.text.toString()
            // An empty name becomes Script.DEFAULT_NAME and an empty description becomes
            // Script.DEFAULT_DESC; whitespace-only text is kept as typed.
            script.name = if (name.isEmpty()) Script.DEFAULT_NAME else name
            val desc = dialog.etDesc.text.toString()
            script.desc = if (desc.isNotEmpty()) desc else Script.DEFAULT_DESC
            script.delay = dialog.sbDelay.value
            // The Script object is modified before saving, so its new values and timestamp stay in
            // memory even when the save throws.
            script.updatedAt = System.currentTimeMillis()
            // A save failure is caught and its text passed to b_2.N, with the context cast to
            // Activity.
            runCatching {
                ScriptSaver.saveScript(context, script)
            }.onFailure {
                b_2.N(context as Activity, it.toString())
            }
        }
    }

    private val root = inflate(context, R.layout.dialog_edit_record, null)
    private val etName: EditText = root.findViewById(R.id.et_record_name)
    private val etDesc: EditText = root.findViewById(R.id.et_record_desc)
    private val sbDelay: ValueSeekBar = root.findViewById(R.id.sb_delay_view)

    init {
        setContent(root)
        setCancelButton(R.string.cancel, EditScriptCancelAction.CANCEL)
        with(sbDelay) {
            titleView.setText(R.string.start_delay)
            setMax(60000)
            setMin(0)
            setValueFormatter(DelayFormatter.DELAY)
        }
    }
}
