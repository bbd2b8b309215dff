// Stand-in: androidx.constraintlayout is not served here. A layout that places each child by the constraints its
// callers set (sides tied to the parent or to a sibling laid out before it; a child tied on both sides is centred
// between them, and MATCH_CONSTRAINT fills the space between them). Chains are laid out as their first member sees them.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout, unlike the library's ConstraintLayout, which extends ViewGroup directly.
 */
public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams && child.getVisibility() != GONE) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                // Only width handles MATCH_CONSTRAINT, never height. Between sibling anchors it
                // takes the larger measured width of the two views, unlike the library, which uses
                // the distance between the anchors.
                int width = params.width == LayoutParams.MATCH_CONSTRAINT ? span(params.leftToLeft, params.rightToRight, true)
                        : -1;
                if (width >= 0) {
                    child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - params.leftMargin - params.rightMargin),
                            MeasureSpec.EXACTLY), getChildMeasureSpec(heightMeasureSpec, 0, params.height));
                }
            }
        }
    }

    private int span(int startId, int endId, boolean horizontal) {
        View start = startId == LayoutParams.PARENT_ID ? this : findViewById(startId);
        View end = endId == LayoutParams.PARENT_ID ? this : findViewById(endId);
        if (start == null || end == null) {
            return -1;
        }
        return horizontal ? Math.max(measured(start, true), measured(end, true))
                : Math.max(measured(start, false), measured(end, false));
    }

    private int measured(View view, boolean horizontal) {
        if (view == this) {
            return horizontal ? getMeasuredWidth() : getMeasuredHeight();
        }
        return horizontal ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof LayoutParams) || child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams p = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int[] l = edges(p.leftToLeft, true);
            int[] r = edges(p.rightToRight, true);
            // Centring between both sides ignores the left and right margins, unlike the library,
            // which centres within the margins.
            int x = l != null && r != null ? (l[0] + r[1] - w) / 2
                    : l != null ? l[0] + p.leftMargin : r != null ? r[1] - p.rightMargin - w : p.leftMargin;
            int[] t = edges(p.topToTop, false);
            int[] below = edges(p.topToBottom, false);
            int[] b = edges(p.bottomToBottom, false);
            int[] above = edges(p.bottomToTop, false);
            int topEdge = t != null ? t[0] : below != null ? below[1] : Integer.MIN_VALUE;
            int bottomEdge = b != null ? b[1] : above != null ? above[0] : Integer.MIN_VALUE;
            int y = topEdge != Integer.MIN_VALUE && bottomEdge != Integer.MIN_VALUE ? (topEdge + bottomEdge - h) / 2
                    : topEdge != Integer.MIN_VALUE ? topEdge + p.topMargin
                    : bottomEdge != Integer.MIN_VALUE ? bottomEdge - p.bottomMargin - h : p.topMargin;
            child.layout(x, y, x + w, y + h);
        }
    }

    /** @return the start and end of the parent (in its own bounds) or of a sibling, or null when it is not there */
    private int[] edges(int id, boolean horizontal) {
        if (id == LayoutParams.UNSET) {
            return null;
        }
        if (id == LayoutParams.PARENT_ID) {
            return new int[]{0, horizontal ? getWidth() : getHeight()};
        }
        View view = findViewById(id);
        if (view == null || view == this) {
            return null;
        }
        return horizontal ? new int[]{view.getLeft(), view.getRight()} : new int[]{view.getTop(), view.getBottom()};
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public static final int MATCH_CONSTRAINT = 0;
        public static final int CHAIN_PACKED = 2;

        public int leftToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        /**
         * verticalChainStyle is never read here, so chain styles have no effect, unlike the
         * library.
         */
        public int verticalChainStyle = UNSET;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
