/*
 * A message lambda that yields the throwable's toString, for ClickLogger warnings.
 */
package overlay

class ThrowableMessageSupplier(private val throwable: Throwable) : () -> String {
    override fun invoke(): String = throwable.toString()
}
