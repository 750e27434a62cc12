package app.script.list

import android.content.Context
import app.state.ModelSerializer
import mag.planets.click.android.model.Script
import java.io.File

object ScriptSaver {

    /**
     * Writes the script as JSON to record_store/<id>, replacing an earlier save of the same id.
     */
    @JvmStatic
    fun saveScript(context: Context, script: Script) {
        val dir = context.getDir("record_store", Context.MODE_APPEND)
        File(dir, script.id.toString()).writeText(ModelSerializer.toJson(script))
    }
}
