/*
 * Floating overlay controller for a click script: show() builds it, gives one script to both this
 * view and its RecordPanelView, and places it through OverlayManager, keeping the latest instance
 * in a companion field. Its buttons toggle the record panel, start playback of the panel's records
 * after checking that the accessibility service is running and enabled, and exit either directly
 * or through EditScriptDialog. ClickAsbManager.playingListener drives the PlayView ring, which
 * animates over the panel's total duration. Per-record ring colours come from the binder handed to
 * RecordSelectionHandler.
 */
package mag.planets.click.android.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.animation.LinearInterpolator
import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import c.c.b.b.b.b_2
import app.click.gesture.ClickAsbManager
import app.click.gesture.StartPlayback
import app.editor.PanelResetAction
import app.editor.PlayViewAnimationListener
import app.editor.RecordSelectionHandler
import app.state.ActivityCounter
import clicklog.ClickLogger
import overlay.OverlayManager
import overlay.ThrowableMessageSupplier
import mag.planets.click.android.MainActivity
import mag.planets.click.android.R
import mag.planets.click.android.accessibility.ClickAsbService
import mag.planets.click.android.model.Record
import mag.planets.click.android.model.Script

class ControllerView(context: Context, attributeSet: AttributeSet?) :
    BaseDragView(context, attributeSet) {

    companion object {
        /**
         * Holds the most recently shown controller so the next show() can replace it.
         */
        private var current: ControllerView? = null

        @JvmStatic
        fun show(context: Context, script: Script?) {
            // The previous controller is removed before a new one is built, so repeated show()
            // calls leave at most one controller from this path.
            current?.removeFromWindow()
            val view = ControllerView(context, null)
            // A null script falls back to Script.createDefault. The same object goes to the view
            // and its panel, so playback and the exit dialog see the same records.
            val selectedScript = script ?: Script.createDefault(context)
            view.script = selectedScript
            view.recordPanel.script = selectedScript
            view.idText.text = view.context.getString(R.string.record_id_show_format, selectedScript.id)
            OverlayManager.showOverlay(view.context, view, view.params)
            current = view
        }

        @JvmStatic
        fun close(view: ControllerView) {
            // When ActivityCounter reports no active activities, MainActivity is started before
            // the overlay is removed.
            if (ActivityCounter.activeCount <= 0) {
                val startIntent = Intent(view.context, MainActivity::class.java)
                view.context.startActivity(startIntent)
            }
            // Removal only runs when the context is an AppCompatActivity; any other context skips
            // it, and an exception from removeView is logged through ClickLogger instead of
            // propagating.
            val activity = view.context
            (activity as? AppCompatActivity)?.runCatching {
                windowManager.removeView(view)
            }?.onFailure {
                ClickLogger.log(ThrowableMessageSupplier(it))
            }
            // The panel is hidden in every case, even when removal was skipped or failed.
            view.hidePanel()
        }
    }

    /**
     * View.inflate with this view as parent attaches the layout and returns this view, so root is
     * this ControllerView.
     */
    private val root = inflate(context, R.layout.view_controller, this)

    private val idText = root.findViewById<TextView>(R.id.tv_id)
    private val toggleButton = root.findViewById<ImageView>(R.id.iv_toggle)
    private val playButton = root.findViewById<ImageView>(R.id.iv_play)
    private val playView = root.findViewById<PlayView>(R.id.rp_play)
    private val exitButton = root.findViewById<ImageView>(R.id.iv_exit)

    /**
     * Built in code rather than inflated; show(), the button handlers and hidePanel() all reach it
     * directly.
     */
    val recordPanel = RecordPanelView(context, null)
    private var script: Script? = null

    init {
        recordPanel.setShowingChangeListener {
            toggleButton.setImageResource(if (it) R.drawable.ic_round_fullscreen_exit_24 else R.drawable.ic_round_fullscreen_24)
        }
        toggleButton.setOnClickListener {
            // During playback the toggle can only close the panel, never open it; otherwise it
            // flips the panel's visibility.
            if (ClickAsbManager.isPlaying) {
                if (recordPanel.isShowing()) {
                    recordPanel.hide()
                }
            } else {
                recordPanel.toggle()
            }
        }
        playButton.setOnClickListener {
            // Retargets the PlayView to a record's id and colours. For example, repeat 100 or more
            // (the repeat slider's top value, shown as infinity) sets infinite and turns all three
            // paints blue, while repeat 3 gives a gray ring with green progress and text.
            val binder: (Record) -> Unit = {
                playView.apply {
                    recordId = it.id
                    val isInfinite = it.repeat >= 100
                    infinite = isInfinite
                    if (isInfinite) {
                        grayPaint.color = colorBlue
                        progressPaint.color = colorBlue
                        textPaint.color = colorBlue
                    } else {
                        grayPaint.color = colorGray
                        progressPaint.color = colorGreen
                        textPaint.color = colorGreen
                    }
                }
            }
            // Nothing happens when the panel has no script or no records list.
            recordPanel.script?.records?.let { records ->
                val panelContext = recordPanel.context
                // Playback needs the running service and its entry in the enabled accessibility services
                var enabled = false
                if (ClickAsbManager.service != null) {
                    // For example
                    // "<package>/mag.planets.click.android.accessibility.ClickAsbService". It is
                    // matched case-insensitively against each colon-separated entry of
                    // ENABLED_ACCESSIBILITY_SERVICES.
                    val serviceName = "${panelContext.packageName}/${ClickAsbService::class.java.canonicalName}"
                    var accessibilityEnabled = 0
                    try {
                        accessibilityEnabled = Settings.Secure.getInt(panelContext.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED)
                    } catch (e: Settings.SettingNotFoundException) {
                        // a missing setting counts as disabled
                    }
                    // Only the value 1 counts as on; the fallback 0 or any other value leaves
                    // enabled false.
                    if (accessibilityEnabled == 1) {
                        val settingValue = Settings.Secure.getString(panelContext.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
                        if (settingValue != null) {
                            val splitter = TextUtils.SimpleStringSplitter(':')
                            splitter.setString(settingValue)
                            while (splitter.hasNext()) {
                                if (splitter.next().equals(serviceName, ignoreCase = true)) {
                                    enabled = true
                                    break
                                }
                            }
                        }
                    }
                }
                if (!enabled) {
                    b_2.M(recordPanel.context as Activity, R.string.not_play_tip)
                } else {
                    // The panel is hidden before anything is queued. An empty list only logs a
                    // warning, and nothing is posted.
                    recordPanel.hide()
                    val onStart = RecordSelectionHandler(binder)
                    val onFinished = PanelResetAction(recordPanel)
                    if (records.isEmpty()) {
                        Log.w("ClickLogger", "Cannot perform list action, list is empty")
                    } else {
                        // StartPlayback runs on ClickAsbManager.handler after 100 ms. Its start
                        // callback wraps binder, and its finish callback wraps the panel in
                        // PanelResetAction.
                        ClickAsbManager.handler.postDelayed(StartPlayback(records, onStart, onFinished), 100L)
                    }
                }
            }
        }
        exitButton.setOnClickListener {
            // The playing flag is cleared before either exit path runs.
            ClickAsbManager.isPlaying = false
            val list = recordPanel.recordList
            // With no records the controller closes at once. Otherwise the script goes through
            // EditScriptDialog; if script is null, nothing further happens.
            if (list == null || list.isEmpty()) {
                close(this)
            } else {
                script?.let {
                    EditScriptDialog.showEdit(context, it) {
                        // The callback ignores its Boolean: it clears the panel script's records,
                        // redraws the panel and closes the controller.
                        recordPanel.script?.records?.clear()
                        recordPanel.invalidate()
                        close(this@ControllerView)
                    }
                }
            }
        }
        // This is a single global slot, so each new controller's init replaces the previous
        // listener.
        ClickAsbManager.playingListener = {
            if (it) {
                // Only a positive total starts the ring. For example, 4500 ms runs the animator
                // from 0 to 1 linearly over 4.5 s, feeding PlayViewAnimationListener. A zero total
                // leaves both widgets untouched.
                recordPanel.getTotalDuration().takeIf { duration -> duration > 0 }?.run {
                    b_2.y(playButton)
                    b_2.Q(playView)
                    val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                    valueAnimator.addUpdateListener(PlayViewAnimationListener(playView))
                    valueAnimator.startDelay = 0
                    valueAnimator.duration = this
                    valueAnimator.interpolator = LinearInterpolator()
                    valueAnimator.start()
                }
            } else {
                // On stop, playButton and playView get the opposite b_2 calls from the start
                // branch.
                b_2.Q(playButton)
                b_2.y(playView)
            }
        }
    }

    override fun hidePanel() {
        recordPanel.hide()
    }
}
