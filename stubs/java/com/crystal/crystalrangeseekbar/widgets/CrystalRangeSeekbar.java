// Stand-in for the range seekbar library: a plain two-thumb seekbar over whole numbers,
// with its limits taken from the minValue and maxValue layout attributes.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.R;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final int min;
    private final int max;
    private int selectedMin;
    private int selectedMax;
    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeSeekbarChangeListener listener;
    private boolean movingMin;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the two limits are read, as whole numbers; the library's other settings, such as
        // colours, steps and start values, have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CrystalRangeSeekbar);
        min = a.getInt(R.styleable.CrystalRangeSeekbar_minValue, 0);
        max = a.getInt(R.styleable.CrystalRangeSeekbar_maxValue, 100);
        a.recycle();
        selectedMin = min;
        selectedMax = max;
        density = getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(4 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(Color.rgb(0, 121, 107));
        rangePaint.setStrokeWidth(4 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        report();
    }

    private float pad() {
        return 10 * density;
    }

    private float xOf(int value) {
        float span = getWidth() - 2 * pad();
        return pad() + (max == min ? 0 : span * (value - min) / (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (40 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(pad(), y, getWidth() - pad(), y, barPaint);
        float left = xOf(selectedMin);
        float right = xOf(selectedMax);
        canvas.drawLine(left, y, right, y, rangePaint);
        canvas.drawCircle(left, y, pad(), rangePaint);
        canvas.drawCircle(right, y, pad(), rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        float span = getWidth() - 2 * pad();
        if (span <= 0) {
            return true;
        }
        // The touch is rounded to the nearest whole number, with no step setting as the library
        // has.
        int value = min + Math.round((event.getX() - pad()) / span * (max - min));
        value = Math.max(min, Math.min(max, value));
        if (action == MotionEvent.ACTION_DOWN) {
            // The thumb nearer the touch follows it until the finger lifts.
            int toMin = Math.abs(value - selectedMin);
            int toMax = Math.abs(value - selectedMax);
            movingMin = toMin < toMax || (toMin == toMax && value < selectedMin);
        }
        if (movingMin) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        report();
        return true;
    }

    private void report() {
        if (listener != null) {
            listener.valueChanged(Integer.valueOf(selectedMin), Integer.valueOf(selectedMax));
        }
    }
}
