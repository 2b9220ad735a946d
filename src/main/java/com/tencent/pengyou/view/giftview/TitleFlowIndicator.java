/*
 * Draws a title strip for a ViewFlow: up to five page titles whose positions and text sizes follow
 * the current scroll, plus a bottom line with a moving highlight bar and small marks for the other
 * pages. setViewFlow and setTitleProvider supply the pager and the titles. setCurrentItem and
 * onPageScrolled store the selected index and scroll position and request a redraw, and onDraw
 * derives everything from those two values. setViewFlow must be called before the first draw,
 * because onDraw reads the pager's width and adapter directly.
 */
package com.tencent.pengyou.view.giftview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.pengyou.StyleableIds;

public class TitleFlowIndicator extends TextView implements PageIndicator {

    private ViewFlow viewFlow;
    /**
     * Last horizontal scroll position reported by the pager, in pixels; it is compared with
     * currentIndex times the pager width to get the drag offset.
     */
    private int scrollX = 0;
    private int currentIndex = 0;
    private TitleProvider titleProvider = null;

    private float normalTextSize;
    private Paint textPaint;
    private int textColor;

    private float selectedTextSize;
    private Paint selectedTextPaint;
    private int selectedColor;
    private boolean boldText;
    private float lineStrokeWidth;
    private Paint sideFillPaint;
    private Paint centerFillPaint;
    /**
     * Used as the stroke width of the side marks and added to the measured height.
     */
    private float triangleHeight;
    private int lineColor;
    private int selectedLineColor;

    public TitleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Style attributes are read by index from StyleableIds.styleableSpacingAttrs; each call
        // supplies the default used when that attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.styleableSpacingAttrs);
        selectedColor = typedArray.getColor(2, 0xFFFFC445);
        normalTextSize = typedArray.getDimension(6, 15F);
        // The selected size falls back to the normal size, so the two are equal unless set.
        selectedTextSize = typedArray.getDimension(4, normalTextSize);
        boldText = typedArray.getBoolean(3, false);
        lineStrokeWidth = typedArray.getDimension(10, 3F);
        selectedLineColor = typedArray.getColor(11, 0xFFFFC445);
        textColor = typedArray.getColor(5, 0xFFAAAAAA);
        triangleHeight = typedArray.getDimension(7, 3F);
        lineColor = typedArray.getColor(8, 0xFFFFC445);
        typedArray.recycle();
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(normalTextSize);
        textPaint.setAntiAlias(true);
        selectedTextPaint = new Paint();
        selectedTextPaint.setColor(selectedColor);
        selectedTextPaint.setTextSize(selectedTextSize);
        selectedTextPaint.setFakeBoldText(boldText);
        // The side and center paints draw horizontal path segments; with FILL_AND_STROKE, their
        // stroke width sets how thick each bar is.
        sideFillPaint = new Paint();
        sideFillPaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        sideFillPaint.setStrokeWidth(triangleHeight);
        sideFillPaint.setColor(lineColor);
        centerFillPaint = new Paint();
        centerFillPaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        centerFillPaint.setStrokeWidth(lineStrokeWidth);
        centerFillPaint.setColor(selectedLineColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Width must be fixed by the parent, since the title layout is computed from getWidth().
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ViewFlow can only be used in EXACTLY mode.");
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact height, the height is the taller of the two text line heights plus
        // triangleHeight plus 6 pixels.
        if (heightMode != MeasureSpec.EXACTLY) {
            Rect rect = new Rect();
            rect.bottom = Math.max((int) (this.textPaint.descent() - this.textPaint.ascent()),
            (int) (this.selectedTextPaint.descent() - this.selectedTextPaint.ascent()));
            heightSize = rect.bottom - rect.top + (int) this.triangleHeight + 6;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public final void setCurrentItem(int item) {
        currentIndex = item;
        invalidate();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
    }

    /**
     * Only stores the scroll position; currentIndex changes separately through setCurrentItem.
     */
    @Override
    public final void onPageScrolled(int scrollX) {
        this.scrollX = scrollX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Titles for the pages from two before to two after the current one, each possibly
        // shortened; each is empty when no provider is set.
        String zeroStr = getZeroStr();
        String firstStr = getFirstStr();
        String secondStr = getSecondStr();
        String thirdStr = getThirdStr();
        String fourStr = getFourStr();
        // Copies of the base paint let each title get its own size without changing textPaint.
        Paint textPaint0 = new Paint(this.textPaint);
        Paint textPaint1 = new Paint(this.textPaint);
        Paint textPaint2 = new Paint(this.textPaint);
        Paint textPaint3 = new Paint(this.textPaint);
        Paint textPaint4 = new Paint(this.textPaint);

        int width = getWidth();
        int viewWidth = viewFlow.getWidth();

        // Fraction of a page the pager is dragged away from the current page: 0 at rest, negative
        // toward the next page and positive toward the previous one. Example: currentIndex 2,
        // pager width 480 and scrollX 1080 give (960 - 1080) / 480 = -0.25.
        float offset = ((float) currentIndex * viewWidth - scrollX) / viewWidth;  //偏移度

        // Text-size change scaled by the offset; a positive offset grows the previous title and a
        // negative one grows the next title.
        float sizeOffsetValue = (selectedTextSize - normalTextSize) * offset; //字体变化的偏移值

        // At rest the previous title starts at x 0, the current title is centred on width / 2 and
        // the next title ends at width. As the offset nears plus or minus 1, each title slides by
        // about half the view width into its neighbour's slot. width / 2 uses integer division.
        float xstart = width / 2 * (offset - 1); //零字的起始x
        float xoff0 = (width / 2 - selectedTextPaint.measureText(firstStr) / 2) * offset; //第一个字的偏移量
        float xoff1 = width / 2 + (width / 2 - textPaint.measureText(secondStr) / 2) * offset; //第二个字的偏移量
        float xoff2 = width + (width / 2 - selectedTextPaint.measureText(thirdStr) / 2) * offset; //第三个字的偏移量
        float xend = width + width / 2 * (1 + offset) - textPaint.measureText(fourStr); //第四个字的起始x
        // Incoming titles grow from size 0 with the size of the offset; textSize0 matters only
        // when the offset is positive and textSize4 only when it is negative, which is when each
        // one is drawn.
        float textSize0 = normalTextSize * offset;//零字的字体大小
        float textSize1 = normalTextSize + sizeOffsetValue; //第一个字的字体大小
        float textSize2 = selectedTextSize - Math.abs(sizeOffsetValue); //第二个字的字体大小
        float textSize3 = normalTextSize - sizeOffsetValue; //第三个字的字体大小
        float textSize4 = -normalTextSize * offset;
        textPaint0.setTextSize(textSize0);
        textPaint1.setTextSize(textSize1);
        textPaint2.setTextSize(textSize2);
        textPaint3.setTextSize(textSize3);
        textPaint4.setTextSize(textSize4);
        // The baseline sits selectedTextSize pixels from the top. The current title is shifted
        // left by half its width and the next title by its full width, so they end up centred and
        // right-aligned.
        canvas.drawText(firstStr, xoff0, selectedTextSize, textPaint1);
        canvas.drawText(secondStr, xoff1 - (textPaint2.measureText(secondStr) / 2), selectedTextSize, textPaint2);
        canvas.drawText(thirdStr, xoff2 - textPaint3.measureText(thirdStr), selectedTextSize, textPaint3);
        // Only the extra title on the side being scrolled toward is drawn; at offset 0 neither
        // appears.
        if (offset < 0) {
            canvas.drawText(fourStr, xend, selectedTextSize, textPaint4);
        } else if (offset > 0) {
            canvas.drawText(zeroStr, xstart, selectedTextSize, textPaint0);
        }
        Paint bottomLinePaint = new Paint();
        bottomLinePaint.setColor(lineColor);
        // Full-width line on the bottom pixel row, which the bars and marks below sit on.
        canvas.drawLine(0, getHeight() - 1, width, getHeight() - 1, bottomLinePaint);

        //绘制标签下跟踪线
        float triangleWidth = 76 - Math.abs(72 * offset);
        // triangleWidth above is 76 pixels at rest and shrinks to 4, the width of a side mark, at
        // an offset of plus or minus 1. The left and right bars grow from 4 to 76 the opposite
        // way, so the highlight seems to move between neighbours. Example: offset -0.25 gives a
        // center bar of 58 pixels and a right bar of 22.
        float triangleLeftX = 4 + 72 * offset;
        float triangleRightX = 4 - 72 * offset;
        // Side marks start at x 5 and repeat every 7 pixels, each 4 wide, so mark i is centred at
        // 5 + 7 * i + 2. The left bar moves from the centre of mark currentIndex - 1 at offset 0
        // to width / 2 at offset 1.
        float triangleLeftPointX = width / 2 * offset + (5 + 7 * (currentIndex - 1) + 2) * (1 - offset);
        float triangleCenterPointX = 0;
        // The center bar moves from width / 2 toward the slot it will occupy. When the offset is
        // positive, that is right-side slot getCount() - currentIndex - 1, counted from the right
        // edge; when it is negative, it is left slot currentIndex.
        if (offset > 0) {
            triangleCenterPointX = width / 2 + (width / 2 - 5 - 7 * (getCount() - currentIndex - 1) - 2) * Math.abs(offset);
        } else if (offset < 0) {
            triangleCenterPointX = width / 2 - ((width / 2) - 5 - 7 * currentIndex - 2) * Math.abs(offset);
        } else {
            triangleCenterPointX = width / 2; // 标签在居中时
        }
        // The right bar moves from right-side slot getCount() - currentIndex - 2 toward width / 2
        // as the offset reaches -1.
        float triangleRightPointX = width / 2 + (width / 2 - 5 - 7 * (getCount() - currentIndex - 2) - 2) * (1 + offset);

        // 绘制靠近居中标签左侧的轨迹
        if (offset > 0) {
            Path leftPath = new Path();
            leftPath.moveTo(triangleLeftPointX - triangleLeftX / 2, getHeight() - 1);
            leftPath.lineTo(triangleLeftPointX + triangleLeftX / 2, getHeight() - 1);
            leftPath.close(); //  绘制path 闭合
            canvas.drawPath(leftPath, sideFillPaint);
        }

        // 绘制居中标签的轨迹
        Path centerPath = new Path();
        // The center bar is drawn at every offset, using centerFillPaint.
        centerPath.moveTo(triangleCenterPointX - triangleWidth / 2, getHeight() - 1);
        centerPath.lineTo(triangleCenterPointX + triangleWidth / 2, getHeight() - 1);
        centerPath.close();
        canvas.drawPath(centerPath, centerFillPaint);

        // 绘制靠近居中标签右侧的轨迹
        if (offset < 0) {
            Path rightPath = new Path();
            rightPath.moveTo(triangleRightPointX - triangleRightX / 2, getHeight() - 1);
            rightPath.lineTo(triangleRightPointX + triangleRightX / 2, getHeight() - 1);
            rightPath.close();
            canvas.drawPath(rightPath, sideFillPaint);
        }
        // Static marks for the pages left of the current one; when the offset is positive the
        // nearest of them is drawn as the moving left bar, so one fewer is drawn here. Example:
        // currentIndex 3 at rest gives marks at x 5, 12 and 19.
        int leftLoop = (offset <= 0) ? currentIndex : currentIndex - 1;
        for (int i = 0; i < leftLoop; i++) {
            Path leftPath = new Path();
            leftPath.moveTo(5 + 7 * i, getHeight() - 1);
            leftPath.lineTo(5 + 7 * i + 4, getHeight() - 1);
            leftPath.close();
            canvas.drawPath(leftPath, sideFillPaint);
        }
        // Right marks are counted inward from the right edge, at width - 5 - 7 * i; one fewer is
        // drawn when the offset is negative, for the same reason.
        int rightLoop = (offset >= 0) ? getCount() - currentIndex - 1 : getCount() - currentIndex - 2;
        for (int i = 0; i < rightLoop; i++) {
            Path rightPath = new Path();
            rightPath.moveTo(width - 5 - 7 * i - 4, getHeight() - 1);
            rightPath.lineTo(width - 5 - 7 * i, getHeight() - 1);
            rightPath.close();
            canvas.drawPath(rightPath, sideFillPaint);
        }
    }

    /**
     * Next page's title; it is empty on the last page.
     */
    private String getThirdStr() {
        String thirdStr = "";
        if (titleProvider != null && currentIndex < viewFlow.getAdapter().getCount() - 1) {
            thirdStr = titleProvider.getTitle(currentIndex + 1);
            // Titles longer than 5 characters keep their first 4 characters plus an ellipsis; a
            // 7-character title, for example, becomes 4 characters followed by "...".
            if (thirdStr.length() > 5) {
                thirdStr = thirdStr.substring(0, 4) + "...";
            }
        }
        return thirdStr;
    }

    /**
     * Current page's title.
     */
    private String getSecondStr() {
        String secondStr = "";
        if (titleProvider != null) {
            secondStr = titleProvider.getTitle(currentIndex);
            if (secondStr.length() > 5) {
                secondStr = secondStr.substring(0, 4) + "...";
            }
        }
        return secondStr;
    }

    /**
     * Title two pages back, drawn only while dragging toward the previous page.
     */
    private String getZeroStr() {
        String zeroStr = "";
        if (titleProvider != null && currentIndex > 0) {
            zeroStr = titleProvider.getTitle(currentIndex - 2);
            if (zeroStr.length() > 5) {
                zeroStr = zeroStr.substring(0, 4) + "...";
            }
        }
        return zeroStr;
    }

    /**
     * Previous page's title; it is empty on the first page.
     */
    private String getFirstStr() {
        String firstStr = "";
        if (titleProvider != null && currentIndex > 0) {
            firstStr = titleProvider.getTitle(currentIndex - 1);
            if (firstStr.length() > 5) {
                firstStr = firstStr.substring(0, 4) + "...";
            }
        }
        return firstStr;
    }

    /**
     * Title two pages ahead, drawn only while dragging toward the next page.
     */
    private String getFourStr() {
        String fourStr = "";
        if (titleProvider != null) {
            fourStr = titleProvider.getTitle(currentIndex + 2);
            if (fourStr.length() > 5) {
                fourStr = fourStr.substring(0, 4) + "...";
            }
        }
        return fourStr;
    }

    public void setTitleProvider(TitleProvider view) {
        titleProvider = view;
    }

    /**
     * Page count from the pager's adapter, 0 before setViewFlow; it sets how many side marks are
     * drawn.
     */
    public int getCount() {
        return viewFlow == null ? 0 : viewFlow.getAdapter().getCount();
    }

}
