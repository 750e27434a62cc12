/*
 * Sets up the overlay dialog with a single text message as its content and a Cancel button that
 * only closes it. Callers set contentView's text and add a confirm button.
 */
package mag.planets.click.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import mag.planets.click.android.R

class ConfirmDialog(context: Context, attr: AttributeSet?) : BaseWindowDialog(context, attr) {

    private val dialogView: View
    val contentView: TextView

    init {
        dialogView = inflate(context, R.layout.dialog_confirm, null)
        contentView = dialogView.findViewById(R.id.tv_content)

        setContent(dialogView)
        // The empty callback means Cancel only hides the dialog.
        setCancelButton(R.string.cancel) { }
    }

}
