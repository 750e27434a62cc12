package app.editor

import android.content.Context

import mag.planets.click.android.model.Script

/**
 * Deletes the stored record file named after the script id and reports whether it was removed.
 */
class DeleteScriptAction internal constructor(
    private val onDeleted: (Boolean) -> Unit,
    private val context: Context,
    private val script: Script
) : () -> Unit {
    override fun invoke() {
        val name = script.id.toString()
        val dir = context.getDir("record_store", Context.MODE_APPEND)
        val files = (if (dir.isDirectory) dir.listFiles()?.toList() else null) ?: emptyList()
        val deleted = files.firstOrNull { it.name == name }?.let {
            it.exists() && it.delete()
        } ?: false
        onDeleted(deleted)
    }
}
