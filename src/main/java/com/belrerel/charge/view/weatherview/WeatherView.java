/*
 * Lays out one WeatherItemView per list entry in a horizontal LinearLayout inside a
 * sideways-scrolling view, each column a fixed share of the view's width. It draws a day and a
 * night temperature line over the columns. The lines are drawn in the container's dispatchDraw
 * after its children, so they share the children's coordinates and scroll with them. setList and
 * setColumnNumber rebuild every column, the line setters only invalidate the container, and a
 * width change resizes the existing columns.
 */
package com.belrerel.charge.view.weatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气预报图表: one WeatherItemView column a day, columnNumber of them across the view's width
 * (more scroll sideways), with a line through the day temperatures and one through the night
 * temperatures.
 */
public class WeatherView extends HorizontalScrollView {

    /** 折线 */
    public static final int LINE_TYPE_BROKEN = 1;
    /** 曲线 */
    public static final int LINE_TYPE_CURVE = 2;

    private LinearLayout mContainer;
    /**
     * Never null, because setList replaces a null argument with an empty list. The list is held
     * rather than copied, and drawLines reads it again on every draw.
     */
    private List<WeatherViewModel> mList = new ArrayList<>();
    private int mColumnNumber = 5;
    private int mLineType = LINE_TYPE_BROKEN;
    /**
     * Stroke width in pixels, starting at 2 dp. The point radius is twice this value.
     */
    private float mLineWidth;
    private int mDayLineColor = 0xFFFFA000;
    private int mNightLineColor = 0xFF1E88E5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWeatherItemClickListener mListener;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mLineWidth = 2 * getResources().getDisplayMetrics().density;
        mContainer = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // Drawn after the children, so the lines lie over the columns.
                drawLines(canvas);
            }
        };
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setList(List<WeatherViewModel> list) {
        mList = list != null ? list : new ArrayList<WeatherViewModel>();
        fill();
    }

    /**
     * 一屏显示的列数, at least 1.
     */
    public void setColumnNumber(int columnNumber) throws Exception {
        if (columnNumber <= 0) {
            // Rejecting 0 also keeps columnWidth from dividing by zero.
            throw new Exception("columnNumber must be greater than 0");
        }
        mColumnNumber = columnNumber;
        fill();
    }

    public void setLineType(int lineType) {
        mLineType = lineType;
        // Any value other than LINE_TYPE_CURVE draws straight segments.
        mContainer.invalidate();
    }

    /**
     * @param lineWidth 线宽 (dp)
     */
    public void setLineWidth(float lineWidth) {
        // Converted from dp to pixels: 1.5 dp at density 2 becomes 3 px.
        mLineWidth = lineWidth * getResources().getDisplayMetrics().density;
        mContainer.invalidate();
    }

    public void setDayAndNightLineColor(int dayLineColor, int nightLineColor) {
        mDayLineColor = dayLineColor;
        mNightLineColor = nightLineColor;
        mContainer.invalidate();
    }

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener listener) {
        mListener = listener;
    }

    private int columnWidth() {
        // Before the first layout getWidth is 0, so the screen width is used instead. At 1080 px,
        // 5 columns are 216 px wide each, and 7 columns are 154 px each with 2 px left over.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return width / mColumnNumber;
    }

    private void fill() {
        mContainer.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            // Captured per column, so each click listener reports its own index and model.
            final int position = i;
            final WeatherViewModel model = mList.get(i);
            final WeatherItemView itemView = new WeatherItemView(getContext());
            itemView.setData(model);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(itemView, position, model);
                    }
                }
            });
            mContainer.addView(itemView, new LinearLayout.LayoutParams(columnWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // 列宽随控件宽度变化
            post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mContainer.getChildCount(); i++) {
                        mContainer.getChildAt(i).getLayoutParams().width = columnWidth();
                    }
                    mContainer.requestLayout();
                }
            });
        }
    }

    /**
     * Day and night points sit in each column's chart band, highest temperature at its top.
     */
    private void drawLines(Canvas canvas) {
        // Taking the smaller count keeps the indexes valid if the list was changed without calling
        // setList.
        int count = Math.min(mContainer.getChildCount(), mList.size());
        if (count == 0) {
            return;
        }
        // Both lines share one scale, because max and min run over the day and night temperatures
        // of every drawn column.
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            WeatherViewModel model = mList.get(i);
            max = Math.max(max, Math.max(model.getDayTemp(), model.getNightTemp()));
            min = Math.min(min, Math.min(model.getDayTemp(), model.getNightTemp()));
        }
        float radius = mLineWidth * 2;
        float[] xs = new float[count];
        float[] dayYs = new float[count];
        float[] nightYs = new float[count];
        for (int i = 0; i < count; i++) {
            WeatherItemView item = (WeatherItemView) mContainer.getChildAt(i);
            View chart = item.getChartView();
            // Points are inset by their radius at both ends of the band so the dots are not cut
            // off. A 120 px band with radius 12 leaves 96 px, starting 12 px down.
            float top = item.getTop() + chart.getTop() + radius;
            float height = chart.getHeight() - 2 * radius;
            WeatherViewModel model = mList.get(i);
            xs[i] = item.getLeft() + item.getWidth() / 2f;
            dayYs[i] = tempY(model.getDayTemp(), max, min, top, height);
            nightYs[i] = tempY(model.getNightTemp(), max, min, top, height);
        }
        drawLine(canvas, xs, dayYs, mDayLineColor, radius);
        drawLine(canvas, xs, nightYs, mNightLineColor, radius);
    }

    private static float tempY(int temp, int max, int min, float top, float height) {
        // Equal max and min would divide by zero, so every point is placed at the band's middle.
        if (max == min) {
            return top + height / 2;
        }
        // Linear map with the highest temperature at the top. With max 30, min 18 and 96 px, 30
        // maps to top, 24 to top + 48 and 18 to top + 96.
        return top + (max - temp) * height / (max - min);
    }

    private void drawLine(Canvas canvas, float[] xs, float[] ys, int color, float radius) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        // xs has at least one entry, since drawLines returns early when there are no columns.
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            if (mLineType == LINE_TYPE_CURVE) {
                float midX = (xs[i - 1] + xs[i]) / 2;
                // Both control points sit at the midpoint x, each level with its end, so the curve
                // leaves and enters every point horizontally.
                path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        canvas.drawPath(path, mPaint);
        // The dots are filled in the line's colour after the stroke, so they sit on top of it.
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < xs.length; i++) {
            canvas.drawCircle(xs[i], ys[i], radius, mPaint);
        }
    }

    /**
     * 点击某一列
     */
    public interface OnWeatherItemClickListener {
        /**
         * position is the column's index in the list given to setList.
         */
        void onItemClick(WeatherItemView weatherItemView, int position, WeatherViewModel model);
    }
}
