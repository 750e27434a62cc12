// Stand-in for the seek bar library's view (outside code that no registry serves under this name):
// the framework's SeekBar with a Float range, reporting each progress change to its listener.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import c.f.a.f;
import c.f.a.h;

public class IndicatorSeekBar extends FrameLayout {

    private final SeekBar seekBar;
    private float min = 0f;
    private float max = 100f;
    private f listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    h params = new h();
                    params.a = getProgress();
                    // Unlike the library, whose float progress keeps its fraction, this stub
                    // copies the rounded whole-number progress into the float field too.
                    params.b = params.a;
                    listener.c(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.a(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.b(IndicatorSeekBar.this);
                }
            }
        });
        updateRange();
    }

    // The framework bar runs from 0 to max - min; its progress is offset by min.
    private void updateRange() {
        // Both ends are rounded to whole steps here, so a range of 0.5 to 2.5 gives the framework
        // bar a max of 2, while the library keeps float bounds.
        seekBar.setMax(Math.round(max - min));
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
        updateRange();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        updateRange();
    }

    public int getProgress() {
        return seekBar.getProgress() + Math.round(min);
    }

    public void setProgress(float progress) {
        seekBar.setProgress(Math.round(progress - min));
    }

    public void setOnSeekChangeListener(f listener) {
        this.listener = listener;
    }
}
