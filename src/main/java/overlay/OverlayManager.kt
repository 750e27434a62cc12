package overlay

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.WindowManager
import clicklog.ClickLogger

object OverlayManager {

    /**
     * A failed addView, such as for a view that already has a parent, is only logged.
     */
    @JvmStatic
    fun showOverlay(context: Context, view: View, params: WindowManager.LayoutParams) {
        runCatching {
            check(view.parent == null) { "$view already has a parent" }
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(view, params)
        }.onFailure {
            ClickLogger.logWarning(ThrowableMessageSupplier(it))
        }
    }

    /**
     * The params of RecordPanelView.hide(): the panel starts attached but collapsed to 0x0.
     */
    @JvmStatic
    fun createLayoutParams(): WindowManager.LayoutParams {
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        return WindowManager.LayoutParams(
            0, 0, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.RGBA_8888
        )
    }
}
