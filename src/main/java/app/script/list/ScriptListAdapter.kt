/*
 * Reads every file in record_store as a Script, sorts the scripts by id, and binds each one's
 * name, description and total duration. Tapping a row opens the controller with that script. Each
 * reload replaces the whole list and redraws every row.
 */
package app.script.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.state.ModelSerializer
import app.state.NumberFormats
import c.c.b.b.b.b_2
import mag.planets.click.android.R
import mag.planets.click.android.model.Script
import mag.planets.click.android.view.ControllerView

/**
 * Lists the scripts stored in record_store and reloads whenever k_script_list_update is posted.
 */
class ScriptListAdapter(private val activity: AppCompatActivity) : RecyclerView.Adapter<ScriptListAdapter.ViewHolder>() {

    /**
     * Replaced wholesale by reload(), and empty until the first read.
     */
    private var scripts: List<Script> = emptyList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.tv_name)
        val descView: TextView = view.findViewById(R.id.tv_desc)
        val durationView: TextView = view.findViewById(R.id.tv_duration)
    }

    init {
        // Runs once here so the list is filled before any update is posted.
        reload()
        b_2.n("k_script_list_update", Any::class.java).observe(activity) { reload() }
    }

    private fun reload() {
        // A null from listFiles is treated as an empty store.
        val files = activity.getDir("record_store", Context.MODE_APPEND).listFiles() ?: emptyArray()
        // Files whose JSON parses to null are dropped, and sorting by id fixes the row order
        // whatever order the files are listed in.
        scripts = files.mapNotNull { ModelSerializer.gson.fromJson(it.readText(), Script::class.java) }
            .sortedBy { it.id }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_script, parent, false))

    override fun getItemCount(): Int = scripts.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val script = scripts[position]
        holder.nameView.text = script.name
        holder.descView.text = script.desc
        // totalDuration is in milliseconds, so 1500 becomes 1.5 and shows as "1.5s".
        holder.durationView.text = NumberFormats.format.format(script.totalDuration() / 1000.0) + "s"
        holder.itemView.setOnClickListener { ControllerView.show(activity, script) }
    }
}
