/*
 * Shows the list of saved scripts with a back button and a button that clears them all. Both
 * buttons share one click-listener class, which picks its action from the index it was built with.
 * Clearing waits for the user to confirm in a dialog, and the confirm action is handed to
 * ClearScriptsListener.
 */
package mag.planets.click.android.scripts

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.script.list.ClearScriptsListener
import app.script.list.ScriptListAdapter
import mag.planets.click.android.BaseActivity
import mag.planets.click.android.R

class ScriptsActivity : BaseActivity() {

    companion object {
        /**
         * Index that makes ScriptsClickListener close the activity; 1 asks for the clear-all
         * dialog instead.
         */
        const val DEFAULT_INDEX = 0
    }

    private val adapter by lazy {
        // Built on first access, which happens in onCreate once the layout has been inflated.
        ScriptListAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scripts)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(ScriptsClickListener(DEFAULT_INDEX, this))
        findViewById<RecyclerView>(R.id.rv_scripts).adapter = adapter
        findViewById<TextView>(R.id.tv_clear).setOnClickListener(ScriptsClickListener(1, this))
    }

    /**
     * Indices other than DEFAULT_INDEX and 1 make a click do nothing.
     */
    private class ScriptsClickListener(
        private val index: Int,
        private val owner: ScriptsActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (index) {
                DEFAULT_INDEX -> {
                    owner.finish()
                }
                1 -> {
                    owner.clear()
                }
                else -> {}
            }
        }
    }

    /**
     * Cancel has an empty handler, so it only closes the dialog.
     */
    private fun clear() {
        AlertDialog.Builder(this)
            .setTitle(R.string.clear_all_scripts)
            .setMessage(R.string.clear_all_scripts_content)
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .setPositiveButton(
                R.string.confirm, ClearScriptsListener(this)
            )
            .show()
    }


}
