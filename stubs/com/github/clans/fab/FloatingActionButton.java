package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

/**
 * Stand-in for the floating action menu library's button: a button that is its own label, with
 * the text from the layout.
 */
public class FloatingActionButton extends Button {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelTextColor(int color) {
        setTextColor(color);
    }

    public TextView getLabelView() {
        return this;
    }
}
