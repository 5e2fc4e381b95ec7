/*
 * Lays out its children itself. onMeasure gives the panel (the second child) the full height and
 * the main content (the first child) the height minus the strip, and onLayout places the panel by
 * mSlideOffset through computePanelTop. All movement goes through setSlideOffset, which shifts the
 * panel in place and reports each step to the listeners. smoothSlideTo animates towards 0 or 1,
 * and dispatchRestingState then sets mExpanded and reports the end state. Touch handling has two
 * stages: onInterceptTouchEvent watches gestures aimed at the children and takes over a vertical
 * drag or a tap on the strip, while onTouchEvent drags the panel and, on release, settles it by
 * fling speed or at the nearer end.
 */
package com.ixsavel.radio.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds two children: the main content and the panel that slides over it, up from the bottom
 * (android:gravity="bottom") or down from the top ("top"). Collapsed, only the first
 * getPanelHeight() pixels of the panel show and the main content fills the rest; expanded, the
 * panel covers the layout. That strip of the panel is its handle: dragging it slides the panel, a
 * tap on it toggles the panel. Slide offsets run from 0 (expanded) to 1 (collapsed).
 */
public class SlidingUpPanelLayout extends ViewGroup {

    private static final int DEFAULT_PANEL_HEIGHT = 68; // dp
    private static final int MIN_FLING_VELOCITY = 400; // dp per second
    private static final int MAX_SLIDE_DURATION = 300; // ms, for a whole slide

    /**
     * Told while the panel moves and when it comes to rest.
     */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without
     * breaking the loop that notifies them.
     */
    private final List<PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    private final int mTouchSlop;
    private final float mMinFlingVelocity;
    /**
     * False only for a top vertical gravity. Any other gravity, or none at all, slides up from the
     * bottom.
     */
    private final boolean mIsSlidingUp;

    private int mPanelHeight;
    private boolean mSlidingEnabled = true;
    private boolean mExpanded = false;
    /**
     * Starts at 1 (collapsed), which matches mExpanded being false.
     */
    private float mSlideOffset = 1f;

    /**
     * At most one slide animation runs at a time; a new slide or a drag cancels the running one.
     */
    private ValueAnimator mAnimator;
    private VelocityTracker mVelocityTracker;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionY;
    /**
     * Becomes true once a move passes the touch slop vertically; from then on, the gesture moves
     * the panel.
     */
    private boolean mIsDragging;
    /**
     * Set when the gesture started off the strip or moved sideways first; the gesture is then left
     * to the children until the next down.
     */
    private boolean mIsUnableToDrag;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int gravity = Gravity.BOTTOM;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.gravity});
            gravity = a.getInt(0, Gravity.BOTTOM);
            a.recycle();
        }
        // Horizontal bits are masked out, so top|center_horizontal still slides down from the top.
        mIsSlidingUp = (gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP;

        final float density = context.getResources().getDisplayMetrics().density;
        // Rounded to whole pixels: 68 dp at density 2.625 is 178.5, which rounds to 179 px.
        mPanelHeight = (int) (DEFAULT_PANEL_HEIGHT * density + 0.5f);
        mMinFlingVelocity = MIN_FLING_VELOCITY * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        // Null and duplicate listeners are ignored, so each listener is told once per event.
        if (listener != null && !mPanelSlideListeners.contains(listener)) {
            mPanelSlideListeners.add(listener);
        }
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListeners.remove(listener);
    }

    /**
     * Height of the visible strip of the collapsed panel; 0 hides the panel.
     */
    public void setPanelHeight(int panelHeight) {
        mPanelHeight = panelHeight;
        // A new layout is needed because both the content's height and the panel's collapsed place
        // depend on the strip height.
        requestLayout();
    }

    public int getPanelHeight() {
        return mPanelHeight;
    }

    public void setSlidingEnabled(boolean enabled) {
        // While disabled, touches get the base view's handling and are never intercepted;
        // collapsePane still works from code.
        mSlidingEnabled = enabled;
    }

    public boolean isExpanded() {
        // Changes only when a slide comes to rest, never during a drag or an animation.
        return mExpanded;
    }

    public void collapsePane() {
        smoothSlideTo(1f);
    }

    private void expandPane() {
        smoothSlideTo(0f);
    }

    private void togglePane() {
        if (mExpanded) {
            collapsePane();
        } else {
            expandPane();
        }
    }

    private View getSlideableView() {
        // The panel is always the second child. With fewer than two children there is no panel,
        // and sliding does nothing.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    // ------------------------------------------------------------------------------------------
    // Measuring and layout
    // ------------------------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the whole size offered, whatever the spec mode.
        setMeasuredDimension(widthSize, heightSize);

        final int width = widthSize - getPaddingLeft() - getPaddingRight();
        final int height = heightSize - getPaddingTop() - getPaddingBottom();

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The main content gets the room the collapsed panel leaves; the panel the whole height.
            final int available = child == getSlideableView() ? height : height - mPanelHeight;
            final LayoutParams lp = child.getLayoutParams();
            child.measure(childSpec(lp.width, width), childSpec(lp.height, available));
        }
    }

    /**
     * WRAP_CONTENT may use up to the available room, MATCH_PARENT gets exactly that room, and a
     * fixed size is given exactly even if it exceeds the room.
     */
    private static int childSpec(int size, int available) {
        if (size == LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        } else if (size == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final View panel = getSlideableView();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final int left = getPaddingLeft();
            final int top;
            if (child == panel) {
                // The panel's place follows the current offset, so a layout pass in mid-slide
                // leaves it where it is.
                top = computePanelTop(mSlideOffset);
            } else {
                // When sliding up, the content sits at the top; when sliding down from the top, it
                // starts below the strip.
                top = getPaddingTop() + (mIsSlidingUp ? 0 : mPanelHeight);
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * Top of the panel at a slide offset: the layout's top when expanded (0), and when collapsed (1)
     * the place where only the panel's strip shows.
     */
    private int computePanelTop(float slideOffset) {
        final View panel = getSlideableView();
        final int expandedTop = getPaddingTop();
        final int collapsedTop;
        if (mIsSlidingUp) {
            collapsedTop = getMeasuredHeight() - getPaddingBottom() - mPanelHeight;
        } else {
            // When sliding down, the collapsed panel sits mostly above the layout with only its
            // bottom strip showing. With no padding, a 100 px strip and a 1000 px panel, its top
            // is −900.
            collapsedTop = getPaddingTop() + mPanelHeight - (panel != null ? panel.getMeasuredHeight() : 0);
        }
        // Linear between the two ends. Sliding up with a height of 1000, no padding and a 100 px
        // strip, the collapsed top is 900, and offset 0.5 puts the panel at 450.
        return (int) (expandedTop + slideOffset * (collapsedTop - expandedTop));
    }

    private float computeSlideOffset(int panelTop) {
        final int expandedTop = computePanelTop(0f);
        final int range = computePanelTop(1f) - expandedTop;
        // The inverse of computePanelTop. When both ends coincide, the range is zero and is read
        // as collapsed instead of being divided by.
        return range == 0 ? 1f : (float) (panelTop - expandedTop) / range;
    }

    // ------------------------------------------------------------------------------------------
    // Sliding
    // ------------------------------------------------------------------------------------------

    private void setSlideOffset(float slideOffset) {
        // Clamped, so a drag past either end stops at that end.
        mSlideOffset = Math.max(0f, Math.min(1f, slideOffset));
        final View panel = getSlideableView();
        if (panel != null) {
            // Shifts the already laid-out panel by the difference rather than requesting a new
            // layout; onLayout derives the same place from mSlideOffset.
            panel.offsetTopAndBottom(computePanelTop(mSlideOffset) - panel.getTop());
            invalidate();
            for (PanelSlideListener listener : mPanelSlideListeners) {
                listener.onPanelSlide(panel, mSlideOffset);
            }
        }
    }

    /**
     * Marks the panel at rest and tells the listeners, at 0 that it is expanded, at 1 collapsed.
     */
    private void dispatchRestingState() {
        final View panel = getSlideableView();
        // Exact comparisons: only an offset set to exactly 0 or 1 counts as rest, and an offset in
        // between leaves mExpanded unchanged.
        if (mSlideOffset == 0f) {
            mExpanded = true;
            for (PanelSlideListener listener : mPanelSlideListeners) {
                listener.onPanelExpanded(panel);
            }
        } else if (mSlideOffset == 1f) {
            mExpanded = false;
            for (PanelSlideListener listener : mPanelSlideListeners) {
                listener.onPanelCollapsed(panel);
            }
        }
    }

    private void smoothSlideTo(final float slideOffset) {
        if (mAnimator != null) {
            // Cancelling first marks the old animation as cancelled, so it cannot report a rest
            // state for its old target.
            mAnimator.cancel();
        }
        // Before the first layout, or already there, the panel just takes its place.
        if (getSlideableView() == null || !isLaidOut() || mSlideOffset == slideOffset) {
            mSlideOffset = slideOffset;
            requestLayout();
            // Listeners still hear the rest state even when the panel did not move.
            dispatchRestingState();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mSlideOffset, slideOffset);
        // The duration scales with the distance, so a slide from 0.4 to 1 lasts 300 × 0.6 = 180
        // ms.
        mAnimator.setDuration((long) (MAX_SLIDE_DURATION * Math.abs(slideOffset - mSlideOffset)));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSlideOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // A slide taken over by a new slide or a drag must not snap the panel to this
                // target when it ends.
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (!mCancelled) {
                    // The last animated frame may stop short of the target, so the exact value is
                    // set before the rest state is checked.
                    setSlideOffset(slideOffset);
                    dispatchRestingState();
                }
            }
        });
        mAnimator.start();
    }

    // ------------------------------------------------------------------------------------------
    // Touch
    // ------------------------------------------------------------------------------------------

    /**
     * True when the point is on the panel's strip (the collapsed bar, or the top bar of the
     * expanded panel).
     */
    private boolean isDragViewUnder(float x, float y) {
        final View panel = getSlideableView();
        // With no panel, a zero strip, or a point outside the panel's width, there is never a
        // handle under the touch.
        if (panel == null || mPanelHeight == 0 || x < panel.getLeft() || x >= panel.getRight()) {
            return false;
        }
        if (mIsSlidingUp) {
            // When sliding up, the strip is the panel's top band.
            return y >= panel.getTop() && y < panel.getTop() + mPanelHeight;
        }
        // When sliding down, the strip is the panel's bottom band.
        return y >= panel.getBottom() - mPanelHeight && y < panel.getBottom();
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            // The tracker is recycled and dropped, so the next gesture starts without old samples.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void startDragging(float y) {
        mIsDragging = true;
        mLastMotionY = y;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Stops scrolling parents from taking the gesture once the panel is being dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSlidingEnabled) {
            return false;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                releaseVelocityTracker();
                trackVelocity(ev);
                mInitialMotionX = x;
                mInitialMotionY = y;
                mIsDragging = false;
                // Decided once per gesture, at the down.
                mIsUnableToDrag = !isDragViewUnder(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!mIsUnableToDrag && !mIsDragging) {
                    final float dx = Math.abs(x - mInitialMotionX);
                    final float dy = Math.abs(y - mInitialMotionY);
                    // A vertical move takes the gesture from the panel's children; a sideways one
                    // (the player's pager) leaves it to them.
                    if (dy > mTouchSlop && dy > dx) {
                        startDragging(y);
                    } else if (dx > mTouchSlop) {
                        // Once a gesture moves sideways, the rest of it stays with the children.
                        mIsUnableToDrag = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the strip toggles the panel, also where a child (the player's pager)
                // took the touch; a child that must keep its taps disallows the interception.
                final boolean tap = !mIsUnableToDrag && !mIsDragging
                        && Math.abs(x - mInitialMotionX) <= mTouchSlop && Math.abs(y - mInitialMotionY) <= mTouchSlop;
                mIsDragging = false;
                releaseVelocityTracker();
                if (tap) {
                    togglePane();
                    // Returning true here takes the gesture from the child, which gets a cancel
                    // instead of its click.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                releaseVelocityTracker();
                break;
        }
        // True hands the rest of the gesture to onTouchEvent and sends the child a cancel.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSlidingEnabled) {
            return super.onTouchEvent(ev);
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the strip is taken; the rest goes to what lies under it.
                if (!isDragViewUnder(x, y)) {
                    return false;
                }
                releaseVelocityTracker();
                trackVelocity(ev);
                mInitialMotionX = x;
                mInitialMotionY = y;
                mIsDragging = false;
                // Taking the down is needed in order to receive the moves and the up that follow
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                // Only the vertical distance counts here, since no child took this touch.
                if (!mIsDragging && Math.abs(y - mInitialMotionY) > mTouchSlop) {
                    startDragging(y);
                }
                if (mIsDragging) {
                    final View panel = getSlideableView();
                    // Moves the panel by the finger's change since the last event. A panel top of
                    // 900 with the finger going from 950 to 930 gives 880.
                    final int top = panel.getTop() + (int) (y - mLastMotionY);
                    mLastMotionY = y;
                    setSlideOffset(computeSlideOffset(top));
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev);
                if (mIsDragging) {
                    // Pixels per second, the same unit as mMinFlingVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getYVelocity();
                    // Moving towards the collapsed place is positive when sliding up from the bottom.
                    if (!mIsSlidingUp) {
                        velocity = -velocity;
                    }
                    // A fast flick decides by direction alone; at density 2, that is any speed
                    // over 800 px/s.
                    if (velocity > mMinFlingVelocity) {
                        collapsePane();
                    } else if (velocity < -mMinFlingVelocity) {
                        expandPane();
                    } else {
                        // A slow release settles at the nearer end, and exactly 0.5 collapses.
                        smoothSlideTo(mSlideOffset < 0.5f ? 0f : 1f);
                    }
                } else if (Math.abs(x - mInitialMotionX) <= mTouchSlop && Math.abs(y - mInitialMotionY) <= mTouchSlop) {
                    togglePane();
                }
                mIsDragging = false;
                releaseVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    // A cancelled drag still settles at the nearer end, so the panel does not stay
                    // halfway.
                    smoothSlideTo(mSlideOffset < 0.5f ? 0f : 1f);
                }
                mIsDragging = false;
                releaseVelocityTracker();
                return true;
        }
        // Other actions, such as extra pointers going down, are consumed without effect.
        return true;
    }
}
