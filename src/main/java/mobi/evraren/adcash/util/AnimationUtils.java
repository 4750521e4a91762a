package mobi.evraren.adcash.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expand and collapse animations.
 */
public final class AnimationUtils {

    private AnimationUtils() {
    }

    /**
     * An animation for the view to start that grows it from nothing to its full height (expand) or
     * shrinks it to nothing (collapse). An expanding view is made VISIBLE at once; a collapsing
     * view is GONE at the end.
     */
    public static Animation createToggleAnimation(final View view, final boolean expand) {
        // Measures at the parent's width so that wrapping content gets its real height. Before
        // layout the width is 0, and the width falls back to unspecified.
        int width = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                     View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int fullHeight = view.getMeasuredHeight();
        if (expand) {
            // Height goes to 0 before VISIBLE so the view doesn't show at full size before the
            // first frame.
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime >= 1f) {
                    // WRAP_CONTENT replaces the fixed height at the end, so later content changes
                    // still resize the view.
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (!expand) {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    // For example, fullHeight 200 at time 0.25 gives 50 when expanding and 150
                    // when collapsing.
                    view.getLayoutParams().height = (int) (fullHeight * (expand ? interpolatedTime : 1f - interpolatedTime));
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
        return animation;
    }
}
