/*
 * Builds a dialog shown as an overlay window rather than through an Activity dialog. The chrome
 * (title, content area, and delete, cancel and confirm buttons) is inflated into rootView, and it
 * is rootView, not this layout, that goes to the window. The builder-style setters fill in the
 * content and wire the buttons; each button runs its callback and then hides the dialog. The shown
 * flag makes repeated show and hide calls harmless.
 */
package mag.planets.click.android.view

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import clicklog.ClickLogger
import overlay.OverlayManager
import overlay.ThrowableMessageSupplier
import mag.planets.click.android.R

open class BaseWindowDialog(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr) {

    /**
     * Inflated with no parent and never attached to this ConstraintLayout; it is what show() puts
     * on screen.
     */
    private val rootView: View
    val titleView: TextView
    private val containerView: FrameLayout
    private val deleteView: TextView
    private val cancelView: TextView
    private val confirmView: TextView

    /**
     * Makes a second show() or hide() do nothing, so the view is never added or removed twice.
     */
    private var shown = false

    init {
        rootView = View.inflate(context, R.layout.view_dialog_container, null)
        titleView = rootView.findViewById(R.id.tv_title)
        containerView = rootView.findViewById(R.id.fl_container)
        deleteView = rootView.findViewById(R.id.tv_delete)
        cancelView = rootView.findViewById(R.id.tv_cancel)
        confirmView = rootView.findViewById(R.id.tv_confirm)
    }

    /**
     * Replaces any earlier content, so the dialog holds only one content view.
     */
    fun setContent(v: View): BaseWindowDialog {
        containerView.removeAllViews()
        containerView.addView(v)
        return this
    }

    fun setDeleteButton(
        text: Int,
        onClick: () -> Unit,
    ): BaseWindowDialog {
        // The delete button becomes visible only once this is called.
        deleteView.visibility = View.VISIBLE
        deleteView.setText(text)
        deleteView.setOnClickListener {
            onClick.invoke()
            hide()
        }
        return this
    }

    fun setCancelButton(
        text: Int,
        onClick: () -> Unit,
    ): BaseWindowDialog {
        cancelView.setText(text)
        cancelView.setOnClickListener {
            onClick.invoke()
            hide()
        }
        return this
    }

    fun setConfirmButton(
        text: Int,
        onClick: () -> Unit,
    ): BaseWindowDialog {
        confirmView.setText(text)
        confirmView.setOnClickListener {
            onClick.invoke()
            hide()
        }
        return this
    }

    fun show() {
        if (shown) {
            return
        }
        // The same overlay type choice as in BaseDragView: TYPE_APPLICATION_OVERLAY from Android O
        // and TYPE_PHONE before it.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // The dialog takes 80% of the screen width
        val width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
        OverlayManager.showOverlay(
            context,
            rootView,
            WindowManager.LayoutParams(
                width,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.RGBA_8888
            )
        )
        shown = true
    }

    /**
     * Removal uses the activity's windowManager only when the context is an AppCompatActivity. A
     * failure is logged, and shown is reset either way.
     */
    fun hide() {
        if (!shown) {
            return
        }
        (context as? AppCompatActivity)?.apply {
            try {
                windowManager.removeView(rootView)
            } catch (t: Throwable) {
                ClickLogger.log(ThrowableMessageSupplier(t))
            }
        }
        shown = false
    }

}
