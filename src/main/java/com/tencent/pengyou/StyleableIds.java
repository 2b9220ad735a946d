package com.tencent.pengyou;

/**
 * Attribute arrays read by the app's custom views through obtainStyledAttributes. Each array lists
 * the attribute ids of res/values/attrs.xml in ascending order (pinned in res/values/public.xml), so
 * the index a view reads is the position of the attribute here.
 */
public final class StyleableIds {

    /** GridViewZhan: 0 gvz_textColor, 1 gvz_textSize, 2 gvz_offsetX, 3 gvz_offsetY. */
    public static final int[] styleableFrameAttrs = {
        R.attr.gvz_textColor,
        R.attr.gvz_textSize,
        R.attr.gvz_offsetX,
        R.attr.gvz_offsetY
    };

    /** MaxHeightListView: 0 mhl_maxHeight. */
    public static final int[] styleableRadiusAttrs = {
        R.attr.mhl_maxHeight
    };

    /** LetterListView: 0 llv_textColor, 1 llv_textSize, 2 llv_paddingTop, 3 llv_paddingBottom, 4 llv_rightInset. */
    public static final int[] styleableShadowAttrs = {
        R.attr.llv_textColor,
        R.attr.llv_textSize,
        R.attr.llv_paddingTop,
        R.attr.llv_paddingBottom,
        R.attr.llv_rightInset
    };

    /** TitleFlowIndicator: 0 tfi_titlePadding, 1 tfi_clipPadding, 2 tfi_selectedColor, 3 tfi_selectedBold, 4 tfi_selectedSize, 5 tfi_textColor, 6 tfi_textSize, 7 tfi_triangleHeight, 8 tfi_lineColor, 9 tfi_footerHeight, 10 tfi_lineStrokeWidth, 11 tfi_selectedLineColor. */
    public static final int[] styleableSpacingAttrs = {
        R.attr.tfi_titlePadding,
        R.attr.tfi_clipPadding,
        R.attr.tfi_selectedColor,
        R.attr.tfi_selectedBold,
        R.attr.tfi_selectedSize,
        R.attr.tfi_textColor,
        R.attr.tfi_textSize,
        R.attr.tfi_triangleHeight,
        R.attr.tfi_lineColor,
        R.attr.tfi_footerHeight,
        R.attr.tfi_lineStrokeWidth,
        R.attr.tfi_selectedLineColor
    };

    private StyleableIds() {
    }
}
