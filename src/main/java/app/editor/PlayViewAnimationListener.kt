/*
 * Copies each animation frame's value into a PlayView's progress and requests a redraw, but skips
 * frames while the view is infinite.
 */
package app.editor

import android.animation.ValueAnimator

import mag.planets.click.android.view.PlayView

class PlayViewAnimationListener internal constructor(private val view: PlayView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.apply {
            if (!infinite) {
                // The cast requires the animator to produce Float values; any other value type
                // throws ClassCastException.
                progress = animation.animatedValue as Float
                postInvalidate()
            }
        }
    }
}
