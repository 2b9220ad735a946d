/*
 * Draws a stroked gray circle whose centre is the top middle of the view. Its radius is recomputed
 * from the width on every size change. setColor and onDraw lock the view object, so a colour
 * change and a draw never run at the same time.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制圆圈的控件
 * 使用public void setColor(int color)方法来设置圆圈的颜色
 */

public class ChirpCircleView extends View {

    private float strokeWidth = 5.0f; // 设置的画笔宽度
    private int color = Color.GRAY;   // 设置画笔的颜色
    private float radius;			  // 圆圈的半径
    private float viewWidth;          // 根据onSizeChanged()方法来记录该界面的宽高
    private float viewHeight;
    private Paint paint;

    public ChirpCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        this.paint.setColor(color);
        this.paint.setStyle(android.graphics.Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(strokeWidth);
    }

    /**
     * 尺寸变化时记录界面宽高，并计算圆圈的半径。
     */
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {

        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewWidth = (width < 0) ? 0 : width;
        viewHeight = (height < 0) ? 0 : height;
        // Inset by the stroke width divided by 1.5. For example, width 100 gives 50 - 3.33 ≈
        // 46.67, so the 5-pixel stroke's outer edge ends near 49.2, inside the view.
        radius = (float) (viewWidth / 2 - strokeWidth / 1.5);
        // Narrow views get a zero radius; for example, width 4 gives 2 - 3.33, which is clamped to
        // 0.
        if (radius < 0) {
            radius = 0;
        }
    }

    /**
     * 该方法主要是用于更改圆圈的颜色信息
     */
    public void setColor(int color) {
        synchronized (ChirpCircleView.this) {
            this.paint.setColor(color);
        }
    }

    /**
     * 以界面顶部中点为圆心绘制圆圈
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (ChirpCircleView.this) {
            // The centre sits at y = 0, so only the lower half of the circle lies within the
            // view's area.
            canvas.drawCircle(viewWidth / 2, 0, radius, this.paint);
        }
    }
}
