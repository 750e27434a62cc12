/*
 * Robolectric tests of saving, deleting, listing and clearing scripts through the floating
 * controller and the scripts screen. Every check reads either the record_store files or the
 * overlay views in the window manager.
 */
package mag.planets.click.android.scripts

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.script.list.ScriptSaver
import app.state.ModelSerializer
import mag.planets.click.android.MainActivity
import mag.planets.click.android.R
import mag.planets.click.android.model.Record
import mag.planets.click.android.model.Script
import mag.planets.click.android.view.ControllerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScriptsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun views(a: Activity) = Shadow.extract<ShadowWindowManagerImpl>(a.windowManager).views
    /**
     * Takes the last overlay that holds id, so the newest view wins over the controller beneath
     * it.
     */
    private fun <T : View> find(a: Activity, id: Int): T = views(a).last { it.findViewById<View>(id) != null }.findViewById(id)
    private fun click(a: Activity, id: Int) { find<View>(a, id).performClick(); idle() }
    /**
     * The record_store directory that ScriptSaver and the list adapter use.
     */
    private fun store() = RuntimeEnvironment.getApplication().getDir("record_store", 0)
    private fun read(id: Int) = ModelSerializer.gson.fromJson(File(store(), "$id").readText(), Script::class.java)
    /**
     * The last argument becomes the record's delay, which the listing and reopen checks rely on.
     */
    private fun rec(delay: Long) = Record.create(1, 9f, 9f, 9f, 9f, delay)
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Opens the controller on [a] with [script] plus [n] new records, then presses exit. */
    private fun exit(a: Activity, n: Int, script: Script? = null): ControllerView {
        ControllerView.show(a, script); idle()
        val c = views(a).filterIsInstance<ControllerView>().last()
        // Records go straight into the panel's script, without any drawing on screen.
        repeat(n) { c.recordPanel.script!!.records.add(rec(1500)) }
        c.findViewById<View>(R.id.iv_exit).performClick(); idle()
        return c
    }

    private fun save(a: Activity, n: Int, name: String): ControllerView {
        val c = exit(a, n)
        find<EditText>(a, R.id.et_record_name).setText(name)
        // The description is left empty so that the stored default can be checked.
        find<EditText>(a, R.id.et_record_desc).setText("")
        click(a, R.id.tv_confirm)
        return c
    }

    @Test fun saveWritesScriptAndClosesController() {
        val a = main()
        val c = save(a, 2, "Morning")
        val s = read(1)
        // The first save into an empty store gets id 1, and an empty description becomes "No
        // description".
        assertEquals(listOf("Morning", "No description", 2), listOf(s.name, s.desc, s.records.size))
        assertEquals(a.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
        // Saving removes the controller from the window manager.
        assertFalse(c in views(a))
    }

    @Test fun emptyNameIsStoredAsUndefined() {
        save(main(), 1, "")
        assertEquals("Undefined", read(1).name)
    }

    @Test fun deleteConfirmedRemovesFileAndClosesController() {
        val a = main()
        save(a, 1, "x")
        // Reopening with the saved script offers delete, and confirming removes file 1 and closes
        // the controller.
        val c = exit(a, 0, read(1))
        click(a, R.id.tv_delete)
        click(a, R.id.tv_confirm)
        assertFalse(File(store(), "1").exists())
        assertFalse(c in views(a))
    }

    private fun scripts(): ScriptsActivity {
        val app = RuntimeEnvironment.getApplication()
        // Two scripts are written directly, so the list has known content before the screen
        // starts.
        ScriptSaver.saveScript(app, Script(1, "A", "", 0, 0, 0, arrayListOf(rec(1500))))
        ScriptSaver.saveScript(app, Script(2, "B", "", 3000, 0, 0, arrayListOf(rec(0))))
        return Robolectric.buildActivity(ScriptsActivity::class.java).setup().get().also { idle() }
    }

    private fun rows(a: Activity) = a.findViewById<RecyclerView>(R.id.rv_scripts).children.map {
        "${it.findViewById<TextView>(R.id.tv_name).text} ${it.findViewById<TextView>(R.id.tv_duration).text}"
    }.toList()

    @Test fun scriptsScreenListsReloadsAndOpensScript() {
        val a = scripts()
        // A lists 1.5s from its single 1500 ms delay, and B lists 3s even though its record has no
        // delay.
        assertEquals(listOf("A 1.5s", "B 3s"), rows(a))
        save(a, 1, "C")
        // A save made from this screen triggers a reload, so C appears as the third row.
        assertEquals("C", rows(a)[2].substringBefore(' '))
        a.findViewById<RecyclerView>(R.id.rv_scripts).getChildAt(0).performClick(); idle()
        // Tapping the first row opens a controller holding A with its 1500 ms record.
        val s = views(a).filterIsInstance<ControllerView>().last().recordPanel.script!!
        assertEquals(listOf("A", 1500L), listOf(s.name, s.records.single().delay))
        a.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(a.isFinishing)
    }

    private fun clear(a: Activity, button: Int) {
        a.findViewById<View>(R.id.tv_clear).performClick(); idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick(); idle()
    }

    @Test fun clearDeletesAllOnlyWhenConfirmed() {
        val a = scripts()
        clear(a, BUTTON_NEGATIVE)
        // Cancelling keeps both rows and both files.
        assertEquals(listOf(2, 2), listOf(rows(a).size, store().list()!!.size))
        clear(a, BUTTON_POSITIVE)
        // Confirming deletes every file, and the update that follows empties the list.
        assertEquals(listOf(0, 0), listOf(rows(a).size, store().list()!!.size))
    }
}
