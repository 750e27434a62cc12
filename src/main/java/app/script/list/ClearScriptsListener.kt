package app.script.list

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import c.c.b.b.b.b_2

/**
 * Deletes every stored script, then tells the script list to reload.
 */
class ClearScriptsListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.getDir("record_store", Context.MODE_APPEND).listFiles()?.forEach { it.delete() }
        b_2.n("k_script_list_update", Any::class.java).a(true)
    }
}
