/*
 * Shows a fixed list of four settings rows. Each row is backed by a MenuItem that supplies its
 * title, optional subtitle and summary text, and handles taps. The list never changes, so binding
 * is all the adapter does.
 */
package app.click.config

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.AboutMenuItem
import app.menu.MenuItem
import app.menu.ScriptsMenuItem
import app.menu.UiConfigMenuItem
import app.menu.UsageMenuItem
import mag.planets.click.android.R

class SettingsAdapter : RecyclerView.Adapter<SettingsAdapter.ViewHolder>() {

    /**
     * The order here is the row order on screen, and positions index straight into this list.
     */
    private val items: List<MenuItem> = listOf(ScriptsMenuItem(), UiConfigMenuItem(), UsageMenuItem(), AboutMenuItem())

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_title)
        val subtitleView: TextView = view.findViewById(R.id.tv_subtitle)
        val summaryView: TextView = view.findViewById(R.id.tv_summary)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_setting, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.titleView.setText(item.titleRes)
        // A subtitle of -1 means the item has none.
        if (item.subtitleRes == -1) {
            holder.subtitleView.visibility = View.GONE
        } else {
            holder.subtitleView.visibility = View.VISIBLE
            holder.subtitleView.setText(item.subtitleRes)
        }
        // The summary is computed at each bind, so it reflects the state at the moment the row is
        // shown or rebound.
        holder.summaryView.text = item.getSummary(context)
        // The listener captures the item at this position, so a recycled holder gets a new
        // listener for its new item on rebind.
        holder.itemView.setOnClickListener { item.onClick(context) }
    }
}
