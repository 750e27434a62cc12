/*
 * Singleton no-op callback that EditPathDialog passes to setCancelButton.
 */
package mag.planets.click.android.view

enum class EditPathCancelAction : () -> Unit {
    CANCEL;

    override fun invoke() {
    }
}
