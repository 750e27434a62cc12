package mag.planets.click.android.model

import android.content.Context
import java.io.File

data class Script(
    // unique id
    val id: Int,
    // name of script
    var name: String,
    // description of the script's purpose
    var desc: String,
    // delay before tasks will be started
    var delay: Int,
    // date when the script was created
    val createdAt: Long,
    // last update date
    var updatedAt: Long,
    // records of what should be done
    val records: ArrayList<Record> = ArrayList()
) {

    companion object {

        const val DEFAULT_NAME = "Undefined"
        const val DEFAULT_DESC = "No description"
        const val DEFAULT_DELAY = 0

        /**
         * Create default (empty) script model
         */
        fun createDefault(context: Context): Script {
            val now = System.currentTimeMillis()
            // If the store directory is missing or listFiles returns null, the list is empty.
            val list = context.getDir("record_store", Context.MODE_APPEND).path.let { path ->
                File(path)
            }.takeIf { it.isDirectory }?.listFiles()?.toList() ?: emptyList()
            // The id is the file count plus one, so an empty store gives id 1 and the name
            // "Undefined1".
            val id = list.size + 1
            return Script(
                id = id,
                name = DEFAULT_NAME + id,
                desc = DEFAULT_DESC,
                delay = DEFAULT_DELAY,
                createdAt = now,
                updatedAt = now,
            )
        }
    }

    /**
     * Get total cost of script: sum of the records' costs
     */
    fun cost() = records.sumOf { it.cost() }

    /**
     * Get total duration of the script including its start delay
     */
    fun totalDuration() = cost() + delay
}
