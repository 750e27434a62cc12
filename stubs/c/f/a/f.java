// Stand-in for the seek bar library's change listener (outside code that no registry serves under this name).
package c.f.a;

import com.warkiz.widget.IndicatorSeekBar;

public interface f {
    /** Tracking started. */
    void a(IndicatorSeekBar seekBar);

    /** Tracking stopped. */
    void b(IndicatorSeekBar seekBar);

    /** The progress changed. */
    void c(h seekParams);
}
