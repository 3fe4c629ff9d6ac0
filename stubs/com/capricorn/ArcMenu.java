// Stand-in for ArcMenu: a round control button at the bottom centre; a click on it opens or closes the added items,
// which are laid out on a half circle above it. A click on an open item runs its listener and closes the menu.
package com.capricorn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ArcMenu extends ViewGroup {

    private final ControlButton control;
    private boolean expanded;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        control = new ControlButton(context);
        control.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        addView(control, new LayoutParams(size, size));
    }

    public void addItem(View item, final OnClickListener listener) {
        item.setVisibility(expanded ? VISIBLE : GONE);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                setExpanded(false);
            }
        });
        addView(item);
    }

    /**
     * Items show and hide at once; the library's ArcMenu animates them out along the arc.
     */
    private void setExpanded(boolean open) {
        expanded = open;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != control) child.setVisibility(open ? VISIBLE : GONE);
        }
        control.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Closed items are measured too, so the control keeps its place when the menu opens.
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int itemSize = maxItemSize();
        int wantedWidth = getPaddingLeft() + getPaddingRight() + 6 * Math.max(itemSize, control.getMeasuredWidth());
        int wantedHeight = getPaddingTop() + getPaddingBottom() + 3 * Math.max(itemSize, control.getMeasuredHeight());
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    private int maxItemSize() {
        int size = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != control) size = Math.max(size, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        return size;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int itemSize = maxItemSize();
        int cx = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2;
        // The items at 180 and 360 degrees lie on the centre's line: keep it half an item above the bottom.
        int cy = height - getPaddingBottom() - Math.max(control.getMeasuredHeight(), itemSize) / 2;
        control.layout(cx - control.getMeasuredWidth() / 2, cy - control.getMeasuredHeight() / 2,
                cx + control.getMeasuredWidth() / 2, cy + control.getMeasuredHeight() / 2);

        int itemCount = getChildCount() - 1;
        float radius = Math.min(cx - getPaddingLeft() - itemSize / 2f, cy - getPaddingTop() - itemSize / 2f);
        for (int i = 0; i < itemCount; i++) {
            View child = getChildAt(i + 1);
            // Items spread evenly from the left (180 degrees) over the top to the right (360 degrees).
            double angle = Math.toRadians(itemCount == 1 ? 270 : 180 + 180.0 * i / (itemCount - 1));
            int x = cx + (int) Math.round(radius * Math.cos(angle));
            int y = cy + (int) Math.round(radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }

    /** The round button that opens and closes the menu: navy saying "Menu", red saying "Close" while open. */
    private class ControlButton extends View {

        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ControlButton(Context context) {
            super(context);
            wordPaint.setColor(0xffffffff);
            wordPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
            wordPaint.setTextAlign(Paint.Align.CENTER);
            wordPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = Math.min(cx, cy);
            circlePaint.setColor(expanded ? 0xffc62828 : 0xff001e53);
            canvas.drawCircle(cx, cy, r, circlePaint);
            canvas.drawText(expanded ? "Close" : "Menu", cx, cy - (wordPaint.descent() + wordPaint.ascent()) / 2, wordPaint);
        }
    }
}
