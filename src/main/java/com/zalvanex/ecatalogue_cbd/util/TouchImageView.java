package com.zalvanex.ecatalogue_cbd.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch between the fitted size and MAX_ZOOM times that, and
 * pans while zoomed.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    // Zoom relative to the fitted image, from 1 to MAX_ZOOM.
    private float zoom = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps zoom to 1..MAX_ZOOM; factor is the part of the gesture still allowed. At
                // zoom 3 with a scale factor of 2, newZoom is 4 and factor 4/3; at zoom 4,
                // spreading further gives factor 1.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                // Scaling about the focus keeps the point between the fingers under them.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new drawable or size invalidates the matrix, so both refit and reset the zoom to 1.
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below is current.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only when zoomed, with one finger, and not during a pinch.
                if (zoom > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInView();
                }
                // Updated on every move, even when not panning, so the first pan after a pinch
                // does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // While zoomed the image pans, so a parent such as a ViewPager must not take the drag.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Scales the image to fit the view, centred, and resets the zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout, or with a drawable of unknown size such as a colour, which reports -1,
        // there is nothing to fit; the next drawable or size change tries again.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /**
     * Centres the image where it is smaller than the view, and keeps its edges at the view's
     * edges where it is larger.
     */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // mapRect gives where the image now lies in view coordinates.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
            matrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    /**
     * Shift along one axis. An image no longer than the view is centred: start 10, end 50, size
     * 100 gives (100 - 40) / 2 - 10 = 20, placing it at 30..70. A longer one is pulled back by a
     * gap at the start or pushed out by a gap at the end, and otherwise left.
     */
    private static float offset(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
