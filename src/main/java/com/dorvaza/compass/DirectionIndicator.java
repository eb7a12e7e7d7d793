/*
 * An image view that switches between full and half opacity with a 1200 ms fade and records which
 * of the two it was last told to show, which isHighlighted reports.
 */
package com.dorvaza.compass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DirectionIndicator extends ImageView {
    /**
     * False after construction or dim and true after highlight; it changes at once, before the
     * fade finishes.
     */
    private boolean highlighted;

    public DirectionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.highlighted = false;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void highlight() {
        animate().setDuration(1200).alpha(1.0f);
        highlighted = true;
    }

    public void dim() {
        animate().setDuration(1200).alpha(0.5f);
        highlighted = false;
    }

    @Override
    public void setBackground(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }
}
