/*
 * Drives the compass display: each heading rotates the needle, and when the whole-degree value
 * changes it rewrites the three-digit degree label and lights or dims the four cardinal
 * indicators. startReveal hooks a layout listener that plays a circular reveal of the container,
 * after which the dial is stepped through the intercardinal headings.
 */
package com.dorvaza.compass.c;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvaza.compass.DirectionIndicator;

public class CompassDial {
    private ImageView needle;
    private TextView degreeText;
    private DirectionIndicator eastIndicator, westIndicator, northIndicator, southIndicator;
    private int degrees = 0;
    private ImageView background;
    RelativeLayout container;
    private Context context;
    /**
     * OrientationListener subtracts this offset from each heading through getDisplayRotation, and
     * because it is static every dial shares one value.
     */
    private static float displayRotation;

    /**
     * indicators needs at least four elements, or the constructor throws
     * ArrayIndexOutOfBoundsException.
     */
    public CompassDial(ImageView needle, TextView textField, DirectionIndicator[] indicators,
                       RelativeLayout container, ImageView background, Context context) {
        this.needle = needle;
        this.degreeText = textField;
        // Indicators must be passed in the order north, east, south, west.
        this.northIndicator = indicators[0];
        this.eastIndicator = indicators[1];
        this.southIndicator = indicators[2];
        this.westIndicator = indicators[3];
        this.container = container;
        this.background = background;
        this.context = context;
    }

    public static float getDisplayRotation() {
        return displayRotation;
    }

    private void rotateNeedle(float degrees) {
        this.needle.setRotation(degrees);
    }

    /**
     * Adjacent arcs overlap by 45 degrees, so two indicators can be lit at once: at 45 north and
     * east both are, at 90 only east is. Highlight and dim are called only when the state has to
     * change.
     */
    private void updateIndicators() {
        // Each indicator lights over a 135-degree arc bounded by intercardinal points. North is lit
        // outside 68..293, which covers the wrap through 0.
        if (this.degrees > 68 && this.degrees <= 293) {
            if (this.northIndicator.isHighlighted()) {
                this.northIndicator.dim();
            }
        } else if (!this.northIndicator.isHighlighted()) {
            this.northIndicator.highlight();
        }

        if (this.degrees > 23 && this.degrees <= 158) {
            if (!this.eastIndicator.isHighlighted()) {
                this.eastIndicator.highlight();
            }
        } else if (this.eastIndicator.isHighlighted()) {
            this.eastIndicator.dim();
        }

        if (this.degrees > 113 && this.degrees <= 248) {
            if (!this.southIndicator.isHighlighted()) {
                this.southIndicator.highlight();
            }
        } else if (this.southIndicator.isHighlighted()) {
            this.southIndicator.dim();
        }

        if (this.degrees > 203 && this.degrees <= 338) {
            if (!this.westIndicator.isHighlighted()) {
                this.westIndicator.highlight();
            }
        } else if (this.westIndicator.isHighlighted()) {
            this.westIndicator.dim();
        }
    }

    public void updateHeading(float degrees) {
        rotateNeedle(degrees);

        // The needle turns on every call, but the text and indicators change only when the
        // truncated degree differs: 45.2 followed by 45.9 both truncate to 45, so the second call
        // skips the update.
        if (this.degrees - (int) degrees != 0) {
            this.degrees = (int) degrees;
            // %03d pads to three digits, so a heading of 7.6 shows as 007 followed by a degree
            // sign.
            this.degreeText.setText(String.format("%03d", (int) degrees) + "\u00B0");
            updateIndicators();
        }
    }

    public void startReveal() {
        ViewTreeObserver viewObserver = container.getViewTreeObserver();
        viewObserver.addOnGlobalLayoutListener(new RevealLayoutListener(this));
    }

    public RelativeLayout getContainer() {
        return container;
    }
}
