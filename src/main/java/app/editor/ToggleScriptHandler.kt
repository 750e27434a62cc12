package app.editor

class ToggleScriptHandler internal constructor(private val handler: ConfirmDeleteAction) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        handler.onConfirmed(success)
    }
}
