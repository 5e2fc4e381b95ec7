package com.ixsavel.radio.helpers;

import android.graphics.Rect;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Helpers for enlarging a view's touch target through its parent.
 */
public final class ViewHelpers {

    private ViewHelpers() {
        // empty implementation
    }

    /**
     * Grows the touch target of a view by the factor provided. It applies a TouchDelegate to
     * the parent view given to have a better target to press.
     *
     * @param view View whose touchable area needs to be enlarged.
     * @param factor To increase the size.
     */
    public static void expandTouchArea(final View view, final float factor) {
        // A factor of zero, a negative factor or NaN is ignored. A factor below 1 shrinks the
        // target.
        if (view == null || !(factor > 0)) {
            return;
        }

        final View parent = (View) view.getParent();
        if (parent != null) {
            // The work is posted so it runs after layout. Before layout the hit rect would be
            // empty.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    final Rect rect = new Rect();
                    view.getHitRect(rect);

                    Log.d("Rect", "Old touch rect: " + rect);

                    final float oldWidth = rect.width();
                    final float oldHeight = rect.height();
                    final float newWidth = oldWidth * factor;
                    final float newHeight = oldHeight * factor;

                    // Half of the growth goes to each side. For example, a 40px width with factor
                    // 1.5 gives newWidth 60 and deltaX 10, so the rect spans 10px more on the left
                    // and on the right.
                    final int deltaX = (int) ((newWidth - oldWidth) / 2f);
                    final int deltaY = (int) ((newHeight - oldHeight) / 2f);

                    rect.top -= deltaY;
                    rect.left -= deltaX;
                    rect.right += deltaX;
                    rect.bottom += deltaY;

                    Log.d("Rect", "New touch rect: " + rect);

                    final TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                    // A parent holds only one TouchDelegate, so this replaces any delegate set for
                    // a sibling.
                    parent.setTouchDelegate(touchDelegate);
                }
            });
        } else {
            Log.d("Rect", "View did not have a parent - ignoring");
        }
    }

    /**
     * Clears whatever delegate the parent holds, including one set for another child.
     */
    public static void resetTouchArea(View view) {
        if (view == null) {
            return;
        }

        View parent = (View) view.getParent();
        if (parent != null) {
            parent.setTouchDelegate(null);
            Log.d("Rect", "resetTouchArea");
        } else {
            Log.d("Rect", "resetTouchArea - ignoring");
        }
    }
}
