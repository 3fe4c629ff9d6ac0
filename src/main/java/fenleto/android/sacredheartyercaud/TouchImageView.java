package fenleto.android.sacredheartyercaud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Full-page gallery image: a two-finger pinch zooms it (up to 4x), and once zoomed in a one-finger
 * drag pans it. At normal size it keeps its layout scale type and lets the pager swipe.
 */
@SuppressLint({"AppCompatCustomView", "ClickableViewAccessibility"})
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private ScaleType fitType;
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return false;
                }
                if (getScaleType() != ScaleType.MATRIX) {
                    // Zooming starts from the fitted picture as it is drawn now.
                    fitType = getScaleType();
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // scale is the zoom relative to the fitted picture, held between 1 and MAX_SCALE.
                // factor is the change that reaches it: at 3.5, a pinch of 1.5 is capped at 4,
                // giving a factor of 4 / 3.5, about 1.14.
                float newScale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                float factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1, the layout scale type is restored and the matrix is no longer used
                // for drawing.
                if (scale == 1f) {
                    setScaleType(fitType);
                } else {
                    update();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch is tracked alongside the panning below.
        scaleDetector.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on panning from the finger that stays down.
                index = index == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans by pointer 0 only, and never during a pinch. The last position is updated
                // either way, so the next pan does not jump.
                if (scale > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    update();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // While zoomed in, drags pan the picture instead of turning the page.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        // Always true, so this view keeps receiving the whole gesture.
        return true;
    }

    // Keeps the zoomed picture covering the view (or centred where it is smaller), then shows it.
    private void update() {
        // The drawable bounds mapped through the matrix give the picture's on-screen rectangle.
        RectF r = new RectF(getDrawable().getBounds());
        matrix.mapRect(r);
        matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    // Offset along one axis. A picture smaller than the view is centred: size 100 and span 10..70
    // move by (100 - 70 - 10) / 2 = 10, to 20..80. A larger picture has any edge that left a gap
    // pulled back: span -50..90 moves by 10. Otherwise the offset is 0.
    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - end - start) / 2f;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
