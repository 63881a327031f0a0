// A small stand-in for the crystalrangeseekbar widget, which no registry serves: a two-thumb range
// bar with the members the app calls. It keeps the range and the selected values; the setters and
// dragging a thumb move them (snapped to the steps), change listeners hear every move and the final
// value listener hears a thumb's release.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    private float minValue = 0, maxValue = 100, selectedMin = 0, selectedMax = 100, steps = 0;
    private int pressedThumb; // 0 none, 1 the min thumb, 2 the max thumb
    private final float radius = 12 * getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public CrystalRangeSeekbar(Context context) { this(context, null); }
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    /**
     * Custom layout attributes such as min_value, max_value and steps are not read here, unlike
     * the library, which takes them from XML; the range stays 0 to 100 until the setters are
     * called.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        selectedMin = value;
        selectedMax = Math.max(selectedMax, value);
        return changed();
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        selectedMax = value;
        selectedMin = Math.min(selectedMin, value);
        return changed();
    }

    public CrystalRangeSeekbar setSteps(float value) {
        steps = value;
        return this;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        changed();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    public Number getSelectedMinValue() { return snap(selectedMin); }
    public Number getSelectedMaxValue() { return snap(selectedMax); }

    private long snap(float value) {
        if (steps > 0 && value > minValue && value < maxValue)
            value = Math.min(maxValue, minValue + Math.round((value - minValue) / steps) * steps);
        return Math.round(value);
    }

    private CrystalRangeSeekbar changed() {
        if (changeListener != null)
            changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        invalidate();
        return this;
    }

    private float toX(float value) {
        float span = maxValue - minValue;
        return radius + (span == 0 ? 0 : (value - minValue) / span * (getWidth() - 2 * radius));
    }

    private float toValue(float x) {
        float ratio = (x - radius) / Math.max(1, getWidth() - 2 * radius);
        return minValue + Math.max(0, Math.min(1, ratio)) * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, x1 = toX(selectedMin), x2 = toX(selectedMax);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(x1, y, x2, y, paint);
        canvas.drawCircle(x1, y, radius, paint);
        canvas.drawCircle(x2, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; where both sit together, the side the finger is on.
                float toMin = Math.abs(value - selectedMin), toMax = Math.abs(value - selectedMax);
                pressedThumb = toMin < toMax || (toMin == toMax && value < selectedMin) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the pressed thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == 1) selectedMin = Math.min(value, selectedMax);
                else if (pressedThumb == 2) selectedMax = Math.max(value, selectedMin);
                changed();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != 0 && finalValueListener != null)
                    finalValueListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
                pressedThumb = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
