/*
 * Draws one to three feed photos inside a single ImageView, using three PuzzleImage slots instead
 * of the view's own drawable. bindPhotos picks the display mode from the connection settings and
 * builds a drawable per photo with this view as its callback. It hands the drawables and URLs to
 * the slots through setPhotos and setCount. onMeasure sizes the view from the photo count, the
 * mode and the sizes set by initSizes, and onDraw lays the slots out once per binding and then
 * draws them. The last ACTION_UP position is stored so getUrl can tell which slot was tapped.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.model.FeedItem;

import java.util.ArrayList;

public class PuzzleView extends ImageView {

    /**
     * Values for picMode. FIXED_MODE (0) lays equal square slots out in a row; any other value
     * selects the flexible layout, and GENERAL_MODE and LEFT_RIGHT_MODE are both 1.
     */
    private static final int GENERAL_MODE = 1;

    private static final int FIXED_MODE = 0;

    private static final int LEFT_RIGHT_MODE = 1;

    /**
     * Values for type, passed to setType; initSizes assigns sizes only for these two values.
     */
    public static final int SMALL_SIZE = 0;

    public static final int LARGE_SIZE = 1;

    public IdleStateProvider idleStateProvider;

    /**
     * Whole-view sizes in pixels for one, two and three photos, used by onMeasure in the flexible
     * mode exactly as they are, with no padding added.
     */
    private int singleWidth;

    private int singleHeight;

    private int doubleWidth;

    private int doubleHeight;

    private int tripleWidth;

    private int tripleHeight;

    /**
     * Size of one square slot in the fixed mode, in pixels.
     */
    private int slotWidth;

    private int slotHeight;

    //个性设置 personal switch 显示模式
    private int picMode = GENERAL_MODE;

    /**
     * Gap between slots in pixels, 3dp, which is 6 at density 2.0.
     */
    private int slotGap;

    /**
     * Slots for the first, second and third photo; each holds a drawable, a URL and its rectangle
     * in view coordinates, and initSizes replaces all three.
     */
    private PuzzleImage firstSlot;

    private PuzzleImage secondSlot;

    private PuzzleImage thirdSlot;

    private Bitmap defaultBmp;
    private Bitmap badBmp;

    /**
     * Position of the last ACTION_UP in view coordinates, read by getUrl to find the tapped slot.
     */
    private int touchX;

    private int touchY;

    Paint paint;

    /**
     * Number of photos bound, set by setCount and reset; bindPhotos only ever sets 1, 2 or 3.
     */
    int count = 1;

    /**
     * Reused by getUrlList: each call overwrites and returns this same array.
     */
    private String[] urls = new String[3];

    private boolean useCache = false;
    
    /** 监听器 */
    UrlClickListener listener = null;
    
    /** 设置puzzleView的type，是大图还是小图 */
    private int type = LARGE_SIZE;
    
    /**
     * True once onDraw has computed slot rectangles for the current binding; setCount and reset
     * clear it so the next draw lays the slots out again.
     */
    private boolean layoutDone = false;

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes depend on type, which starts as LARGE_SIZE, and on App.density and the screen size
        // read at this point.
        initSizes();
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSizes();
    }
    
    /**
     * 设置type并重新计算尺寸
     */
    public void setType(int typeParam){
        this.type = typeParam;
        // initSizes also replaces the three slots, so photos bound before this call are dropped;
        // call it before bindPhotos.
        initSizes();
    }

    /**
     * 设置puzzleView的listener，点击图片
     * @param parmLiert
     *            UrlClickListener的对象
     */
    public void setPuzzleViewListener(UrlClickListener parmLiert) {
        this.listener = parmLiert;
    }
    
    /**
     * 根据type和屏幕大小计算各模式的尺寸
     */
    private void initSizes() {
        final float dimension = App.density;
        this.slotGap = (int) (3.0f * dimension);
        // Each size is a dp value times App.density, truncated to int. A screen is in the top tier
        // when width reaches 800 or height 1000, and in the middle tier when width reaches 540 or
        // height 840. For example, 480x854 is middle, so a LARGE_SIZE view at density 2.0 gets
        // singleWidth 270 * 2 = 540.
        if (type == SMALL_SIZE ) {
            final int screenWidth = App.screenWidth;
            final int screenHeight = App.screenHeight;
            if (screenWidth >= 800 || screenHeight >= 1000) {
                singleWidth      = (int) (321.0f * dimension);
                singleHeight     = (int)(198.0f * dimension);
                doubleWidth      = (int) (326.0f * dimension);
                doubleHeight     = (int)(140.0f * dimension);
                tripleWidth      = (int) (321.0f * dimension);
                tripleHeight     = (int)(195.0f * dimension);
                slotWidth        = (int) (99.0f * dimension);
                slotHeight       = (int) (99.0f * dimension);
            } else if (App.screenWidth >= 540 || App.screenHeight >= 840) {
                singleWidth      = (int) (281.0f * dimension);
                singleHeight     = (int)(175.0f * dimension);
                doubleWidth      = (int) (286.0f * dimension);
                doubleHeight     = (int)(123.0f * dimension);
                tripleWidth      = (int) (281.0f * dimension);
                tripleHeight     = (int)(171.0f * dimension);
                slotWidth        = (int) (87.0f * dimension);
                slotHeight       = (int) (87.0f * dimension);
            } else {
                singleWidth      = (int) (251.0f * dimension);
                singleHeight     = (int)(156.0f * dimension);
                doubleWidth      = (int) (256.0f * dimension);
                doubleHeight     = (int)(113.0f * dimension);
                tripleWidth      = (int) (251.0f * dimension);
                tripleHeight     = (int)(153.0f * dimension);
                slotWidth        = (int) (78.0f * dimension);
                slotHeight       = (int) (78.0f * dimension);
            }
        }else if (type == LARGE_SIZE ) {
          final int screenWidth = App.screenWidth;
          final int screenHeight = App.screenHeight;
          if (screenWidth >= 800 || screenHeight >= 1000) {
              singleWidth      = (int) (310.0f * dimension);
              singleHeight     = (int)(192.0f * dimension);
              doubleWidth      = (int) (315.0f * dimension);
              doubleHeight     = (int)(136.0f * dimension);
              tripleWidth      = (int) (310.0f * dimension);
              tripleHeight     = (int)(189.0f * dimension);
              slotWidth        = (int) (96.0f * dimension);
              slotHeight       = (int) (96.0f * dimension);
          } else if (App.screenWidth >= 540 || App.screenHeight >= 840) {
              singleWidth      = (int) (270.0f * dimension);
              singleHeight     = (int)(168.0f * dimension);
              doubleWidth      = (int) (275.0f * dimension);
              doubleHeight     = (int)(119.0f * dimension);
              tripleWidth      = (int) (270.0f * dimension);
              tripleHeight     = (int)(165.0f * dimension);
              slotWidth        = (int) (84.0f * dimension);
              slotHeight       = (int) (84.0f * dimension);
              
          } else {
              singleWidth      = (int) (240.0f * dimension);
              singleHeight     = (int)(150.0f * dimension);
              doubleWidth      = (int) (245.0f * dimension);
              doubleHeight     = (int)(108.0f * dimension);
              tripleWidth      = (int) (240.0f * dimension);
              tripleHeight     = (int)(147.0f * dimension);
              slotWidth        = (int) (75.0f * dimension);
              slotHeight       = (int) (75.0f * dimension);
          }
        }
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.firstSlot = new PuzzleImage(this);
        this.secondSlot = new PuzzleImage(this);
        this.thirdSlot = new PuzzleImage(this);
    }

    /**
     * Slot rectangles are computed only while layoutDone is false; all three slots are then drawn
     * on every pass. super.onDraw draws no image once setPhotos has cleared the view's own
     * drawable.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!layoutDone) {
            boolean layoutForSurface = false;
            // Fixed mode lays out all three slots whatever the count, while onMeasure makes the
            // view only wide enough for count slots.
            if (picMode == FIXED_MODE) {
                //slot固定大小模式，用多少，算多少
                this.firstSlot.left = getPaddingLeft();
                this.firstSlot.top = getPaddingTop();
                this.firstSlot.width = slotWidth;
                this.firstSlot.height = slotHeight;
                this.firstSlot.computeLayout(); 
                this.secondSlot.left = getPaddingLeft() + this.slotWidth + this.slotGap;
                this.secondSlot.top = getPaddingTop();
                this.secondSlot.width = slotWidth;
                this.secondSlot.height = slotHeight;
                this.secondSlot.computeLayout(); 
                // The shifts double both values: with slotWidth 192 and gap 6, the third slot
                // starts 396 pixels right of the left padding.
                this.thirdSlot.left = getPaddingLeft() + (slotWidth << 1) + (this.slotGap << 1);
                this.thirdSlot.top = getPaddingTop();
                this.thirdSlot.width = slotWidth;
                this.thirdSlot.height = slotHeight;
                this.thirdSlot.computeLayout(); 
                layoutForSurface = true;
            } else {
                //slot弹性大小模式，算完，除以所剩的块数
                int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

                if (count == 1) {
                    this.firstSlot.left = getPaddingLeft();
                    this.firstSlot.top = getPaddingTop();
                    this.firstSlot.width = contentWidth;
                    this.firstSlot.height = contentHeight;
                    // With one photo the layout counts as done only if computeLayout returns true;
                    // otherwise it is computed again on the next draw.
                    layoutForSurface = this.firstSlot.computeLayout();
                } else if (count == 2) {
                    this.firstSlot.left = getPaddingLeft();
                    this.firstSlot.top = getPaddingTop();
                    // Two equal columns split the width minus one gap. For contentWidth 600 and
                    // gap 6, each is 297 wide and the second starts at padding plus 303; an odd
                    // remainder leaves one pixel unused.
                    this.firstSlot.width = (contentWidth - this.slotGap) / 2;
                    this.firstSlot.height = contentHeight;
                    this.firstSlot.computeLayout();
                    this.secondSlot.left = getPaddingLeft() + firstSlot.width + this.slotGap;
                    this.secondSlot.top = getPaddingTop();
                    this.secondSlot.width = this.firstSlot.width;
                    this.secondSlot.height = contentHeight;
                    this.secondSlot.computeLayout();
                    layoutForSurface = true;
                } else {
                    // Any other count gets a square of side contentHeight on the left and two
                    // stacked halves on the right. For content 620x378 and gap 6, the first slot
                    // is 378x378, the right column is 620-6-378 = 236 wide, and each half is
                    // (378-6)/2 = 186 high, the lower starting 192 below the top padding.
                    this.firstSlot.left = getPaddingLeft();
                    this.firstSlot.top = getPaddingTop();
                    this.firstSlot.width = contentHeight;
                    this.firstSlot.height = contentHeight;
                    this.firstSlot.computeLayout(); 
                    this.secondSlot.left = this.firstSlot.left + this.firstSlot.width + this.slotGap;
                    this.secondSlot.top = getPaddingTop();                  
                    this.secondSlot.width = contentWidth - this.slotGap - this.firstSlot.width;
                    this.secondSlot.height = (contentHeight - this.slotGap) / 2;
                    this.secondSlot.computeLayout();
                    this.thirdSlot.left = this.firstSlot.left + this.firstSlot.width + this.slotGap;
                    this.thirdSlot.top = this.secondSlot.top + this.secondSlot.height + this.slotGap;
                    this.thirdSlot.width = this.secondSlot.width;
                    this.thirdSlot.height = this.secondSlot.height;
                    this.thirdSlot.computeLayout();
                    layoutForSurface = true;
                }
            }
            // Only the one-photo case can leave this false.
            layoutDone = layoutForSurface;
        }
        this.firstSlot.draw(canvas);
        this.secondSlot.draw(canvas);
        this.thirdSlot.draw(canvas);
    }

    /**
     * Reached when a slot drawable, which has this view as its callback, asks to be redrawn. Only
     * the rectangle of the slot that owns it is invalidated, and a drawable held by no slot is
     * ignored without calling super.
     */
    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (drawable == this.firstSlot.drawable) {
            invalidate(firstSlot.left, firstSlot.top,
                    firstSlot.left + firstSlot.width, firstSlot.top + firstSlot.height);
        } else if (drawable == this.secondSlot.drawable) {
            invalidate(secondSlot.left, secondSlot.top,
                    secondSlot.left + secondSlot.width, secondSlot.top + secondSlot.height);
        } else if (drawable == this.thirdSlot.drawable) {
            invalidate(thirdSlot.left, thirdSlot.top,
                    thirdSlot.left + thirdSlot.width, thirdSlot.top + thirdSlot.height);
        }
    }

    /**
     * Each URL uses url_big when it is non-empty and falls back to url, and a null photo gives a
     * null URL. The view's own image is cleared so only the slots paint.
     */
    private void setPhotos(Drawable drawable1, Drawable drawable2, Drawable drawable3, 
            FeedItem.Photo fearuedFeedItemPhoto1, 
            FeedItem.Photo fearuedFeedItemPhoto2, 
            FeedItem.Photo fearuedFeedItemPhoto3) {
        String url1 = "";
        String url2 = "";
        String url3 = "";
        
        if (fearuedFeedItemPhoto1 == null) {
            url1 = null;
        } else {
            if (!TextUtils.isEmpty(fearuedFeedItemPhoto1.url_big)) {
                url1 = fearuedFeedItemPhoto1.url_big;
            } else {
                url1 = fearuedFeedItemPhoto1.url;
            }
        }
        
        if (fearuedFeedItemPhoto2 == null) {
            url2 = null;
        } else {
            if (!TextUtils.isEmpty(fearuedFeedItemPhoto2.url_big)) {
                url2 = fearuedFeedItemPhoto2.url_big;
            } else {
                url2 = fearuedFeedItemPhoto2.url;
            }
        }
        
        if (fearuedFeedItemPhoto3 == null) {
            url3 = null;
        } else {
            if (!TextUtils.isEmpty(fearuedFeedItemPhoto3.url_big)) {
                url3 = fearuedFeedItemPhoto3.url_big;
            } else {
                url3 = fearuedFeedItemPhoto3.url;
            }
        }
        
        setImageDrawable(null);
        this.firstSlot.drawable = drawable1;
        this.secondSlot.drawable = drawable2;
        this.thirdSlot.drawable = drawable3; 
        
        this.firstSlot.url = url1;
        this.secondSlot.url = url2;
        this.thirdSlot.url = url3;
    }

    /**
     * Clearing layoutDone makes the next onDraw recompute slot rectangles for the new count.
     */
    public void setCount(int count) {
        this.count = count;
        layoutDone = false;
    }

    /**
     * Ignores the measure specs. Fixed mode is padding plus count slots and count-1 gaps wide
     * (3*192 + 2*6 = 588 plus padding) and one slot high. Flexible mode takes the stored size for
     * two or three photos, or the single size for any other count.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (picMode == FIXED_MODE) {
            int horizontal = getPaddingLeft() + getPaddingRight();
            int vertical = getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(horizontal + slotWidth * count + slotGap * (count - 1), vertical + slotHeight);
        } else {
            if (count == 2) {
                setMeasuredDimension(doubleWidth, doubleHeight);
            } else if (count == 3) {
                setMeasuredDimension(tripleWidth, tripleHeight);
            } else {
                setMeasuredDimension(singleWidth, singleHeight);
            }
        }
    }

    /**
     * 重置puzzleView中的视图
     */
    public final void reset() {
        // Returns to the unbound state: one photo, slot contents reset, layout pending, and the
        // click listener set by bindPhotos removed.
        layoutDone = false;
        count = 1;
        this.firstSlot.reset();
        this.secondSlot.reset();
        this.thirdSlot.reset();
        setOnClickListener(null);
    }

    /**
     * personal switch
     * @param iMode 显示模式
     */
    public void setPicMode(int iMode) {
        // Only stores the mode; the slots follow it once layoutDone is cleared, which bindPhotos
        // does through setCount just before calling this.
        this.picMode = iMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The lift position is recorded before super.onTouchEvent performs the click, so a click
        // listener calling getUrl sees this tap's coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 获取点击位置上将要打开的Url
     * @return String
     */
    public String getUrl() {
        // The hit test runs from the third slot down; any point not in the second or third slot,
        // gaps included, yields the first slot's URL.
        if (thirdSlot.contains2(touchX, touchY)) {
            return thirdSlot.url;
        } else if (secondSlot.contains2(touchX, touchY)) {
            return secondSlot.url;
        } else {
            return firstSlot.url;
        }
    }
    
    public String[] getUrlList(){
        urls[0] = firstSlot.url;
        urls[1] = secondSlot.url;
        urls[2] = thirdSlot.url;
        return urls;
    }

    public void setDefaultBmp(Bitmap defaultBmp) {
        this.defaultBmp = defaultBmp;
    }

    public void setBadBmp(Bitmap badBmp) {
        this.badBmp = badBmp;
    }
    
    /**
     * 绑定puzzleView中的图片
     * @param app
     * @param photoList
     * @param loadIfNeedConnection
     */
    public final void bindPhotos(AppEnvironment app, ArrayList photoList, boolean loadIfNeedConnection) {
        useCache = loadIfNeedConnection;
        final int count = photoList.size();
        // An empty list returns at once, leaving visibility, slots and mode unchanged.
        if (count == 0) {
            return;
        }
        setVisibility(View.VISIBLE);

        // picSize 1 gives the flexible layout and 2 the fixed one. 0 gives the flexible one
        // only when getNetworkClass() returns 1; any other value keeps FIXED_MODE.
        int mode = PuzzleView.FIXED_MODE;
        switch (app.getConnectionChecker().picSize) {
            case 0:
                switch (app.getNetworkClass()) {
                    case 1:
                        mode = PuzzleView.LEFT_RIGHT_MODE;
                        break;
                }
                break;
            case 1:
                mode = PuzzleView.LEFT_RIGHT_MODE;
                break;
            case 2:
                mode = PuzzleView.FIXED_MODE;
                break;
        }

        // Only the first three photos are used, so a longer list binds like three; each element
        // must be a FeedItem.Photo or the cast throws.
        if (count == 1) {
            setPhotos(createPhotoDrawable((FeedItem.Photo) photoList.get(0), loadIfNeedConnection), null, null,
                    (FeedItem.Photo) photoList.get(0), 
                    null,
                    null);
            setCount(1);
        } else if (count == 2) {
            setPhotos(createPhotoDrawable((FeedItem.Photo) photoList.get(0), loadIfNeedConnection),
                    createPhotoDrawable((FeedItem.Photo) photoList.get(1), loadIfNeedConnection), null,
                    (FeedItem.Photo) photoList.get(0), 
                    (FeedItem.Photo) photoList.get(1), 
                    null);
            setCount(2);
        } else {
            setPhotos(createPhotoDrawable((FeedItem.Photo) photoList.get(0), loadIfNeedConnection),
                    createPhotoDrawable((FeedItem.Photo) photoList.get(1), loadIfNeedConnection),
                    createPhotoDrawable((FeedItem.Photo) photoList.get(2), loadIfNeedConnection),
                    (FeedItem.Photo) photoList.get(0), 
                    (FeedItem.Photo) photoList.get(1), 
                    (FeedItem.Photo) photoList.get(2));
            setCount(3);
        }
        // The mode is applied after setCount has cleared layoutDone, so the next draw lays the
        // slots out in this mode.
        setPicMode(mode);
        setOnClickListener(new PuzzleClickListener(this));
    }

    /**
     * Returns null for a null photo or an empty url even when url_big is set, so a slot can hold a
     * URL with no drawable. Otherwise it loads url_big when present, else url; true picks
     * createAutoSizeDrawable and false the OrDefault variant. This view is set as callback so
     * invalidateDrawable repaints the slot.
     */
    private Drawable createPhotoDrawable(FeedItem.Photo p, boolean loadIfNeedConnection) {
        if (p == null) {
            return null;
        } else if (!TextUtils.isEmpty(p.url)) {
            Drawable d;
            String imgUrl;          
            imgUrl = (!TextUtils.isEmpty(p.url_big)) ? p.url_big : p.url;
            if (loadIfNeedConnection) {
                d = CachedImageDrawable.createAutoSizeDrawable(imgUrl);
                d.setCallback(this);
            } else {
                d = CachedImageDrawable.createAutoSizeDrawableOrDefault(imgUrl);
                d.setCallback(this);
            }
            return d;
        } else {
            return null;
        }
    }

}
