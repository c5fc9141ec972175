/*
 * Builds layout params of the class that a view's parent layout uses.
 */
package com.alraro.bengalinews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Utill {

    /**
     * Layout params of the kind that the view's parent takes, with the given width and height.
     */
    public static ViewGroup.LayoutParams getLayoutParamsBasedOnParent(View view, int width, int height) {
        // The checks run in this order. A parent that subclasses one of these three gets that
        // class's params; a parent of any other type, or no parent, gets plain ViewGroup params.
        if (view.getParent() instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(width, height);
        } else if (view.getParent() instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(width, height);
        } else if (view.getParent() instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(width, height);
        }
        return new ViewGroup.LayoutParams(width, height);
    }
}
