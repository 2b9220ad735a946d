/*
 * Applies photo effects to a Bitmap in place: each public method copies its pixels into an int
 * array, lets the FilterWrapper edit the array, and writes it back only on a non-negative result.
 * init must run first; it stores the Context that loadAsset reads assets through and hands the
 * wrapper a vignetting image's pixels. Most methods load an eight-bitmap frame set plus extra
 * images, copy the frame pixels into shared caches with cachePixels, call the wrapper, then drop
 * the caches and recycle what they loaded. Since all methods reuse the same fields, calls on one
 * instance must not overlap.
 */
package com.tencent.tule.album;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.tule.common.FilterWrapper;

import java.io.InputStream;

/**
 * Holds one wrapper and one Context per instance. Every Bitmap field is loaded and used within a
 * single method call, so no method can rely on a bitmap field left over from an earlier call; each
 * method reloads what it uses.
 */
public final class ImageFilters
{

	// Pixel caches shared by all frame sets, filled by cachePixels()
	private int[]	frame1LeftPixels, 
					frame1TopPixels, 
					frame1RightPixels,
					frame1BottomPixels, 
					frame1LeftTopPixels, 
					frame1LeftDownPixels,
					frame1RightTopPixels, 
					frame1RightDownPixels;

	/**
	 * Receives the vignetting pixels once in init and then performs every effect. Each call passes
	 * pixel arrays together with their widths and heights, and the effect methods treat a negative
	 * return as failure.
	 */
	private FilterWrapper filter = new FilterWrapper();
	/**
	 * Null until init sets it. loadAsset opens every asset through it, so any effect method that
	 * loads assets depends on init having run first.
	 */
	private Context context = null;


	// Filter resources
	private Bitmap vignetting = null;

	// Frame resources
	private Bitmap	frameLeft = null, 
					frameTop = null, 
					frameRight = null,
					frameBottom = null, 
					frameLeftTop = null, 
					frameLeftDown = null,
					frameRightTop = null, 
					frameRightDown = null;

	/**
	 * Frame set loaded and recycled only inside blackAndWhite.
	 */
	private Bitmap	frame1Left = null, 
					frame1Top = null, 
					frame1Right = null,
					frame1Bottom = null, 
					frame1LeftTop = null, 
					frame1LeftDown = null,
					frame1RightTop = null, 
					frame1RightDown = null;

	/**
	 * Frame set used only by tonnySoft.
	 */
	private Bitmap	frame2Left = null, 
					frame2Top = null, 
					frame2Right = null,
					frame2Bottom = null, 
					frame2LeftTop = null, 
					frame2LeftDown = null,
					frame2RightTop = null, 
					frame2RightDown = null;
	
	/**
	 * Shared by lomo, lomoVertical (with different asset files), tonnyLomo, oldPhoto, coldColor,
	 * window, sketch, redLomo and blueLomo. Each of them reloads the eight pieces itself before
	 * use and recycles them afterwards.
	 */
	private Bitmap	frame3Left = null, 
					frame3Top = null, 
					frame3Right = null,
					frame3Bottom = null, 
					frame3LeftTop = null, 
					frame3LeftDown = null,
					frame3RightTop = null, 
					frame3RightDown = null;
	
	/**
	 * Frame set used only by printRender.
	 */
	private Bitmap	frame4Left = null, 
					frame4Top = null, 
					frame4Right = null,
					frame4Bottom = null, 
					frame4LeftTop = null, 
					frame4LeftDown = null,
					frame4RightTop = null, 
					frame4RightDown = null;
	
	/**
	 * Frame set used only by freshSunShine.
	 */
	private Bitmap	frame5Left = null, 
					frame5Top = null, 
					frame5Right = null,
					frame5Bottom = null, 
					frame5LeftTop = null, 
					frame5LeftDown = null,
					frame5RightTop = null, 
					frame5RightDown = null;
	
	/**
	 * Frame set used only by stamp.
	 */
	private Bitmap	frame6Left = null, 
					frame6Top = null, 
					frame6Right = null,
					frame6Bottom = null, 
					frame6LeftTop = null, 
					frame6LeftDown = null,
					frame6RightTop = null, 
					frame6RightDown = null;
	
	/**
	 * Frame set used only by notice.
	 */
	private Bitmap	frame7Left = null, 
					frame7Top = null, 
					frame7Right = null,
					frame7Bottom = null, 
					frame7LeftTop = null, 
					frame7LeftDown = null,
					frame7RightTop = null, 
					frame7RightDown = null;

	/**
	 * Frame set used only by pola.
	 */
	private Bitmap	frame8Left = null, 
					frame8Top = null, 
					frame8Right = null,
					frame8Bottom = null, 
					frame8LeftTop = null, 
					frame8LeftDown = null,
					frame8RightTop = null, 
					frame8RightDown = null;
	
	/**
	 * Frame set used only by film.
	 */
	private Bitmap	frame9Left = null, 
					frame9Top = null, 
					frame9Right = null,
					frame9Bottom = null, 
					frame9LeftTop = null, 
					frame9LeftDown = null,
					frame9RightTop = null, 
					frame9RightDown = null;

	/**
	 * Frame set used only by warn.
	 */
	private Bitmap	frame10Left = null, 
					frame10Top = null, 
					frame10Right = null,
					frame10Bottom = null, 
					frame10LeftTop = null, 
					frame10LeftDown = null,
					frame10RightTop = null, 
					frame10RightDown = null;
	

	/**
	 * 初始化滤镜资源
	 * 
	 * @param context：用于读取assets的Context
	 */
	public final void init( Context context )
	{
		// Stored before the load below, because loadAsset reads assets through this field.
		this.context = context;

		// Loaded once per init rather than once per effect.
		vignetting = loadAsset( "filter_vignetting400300.png" );

		// One int per pixel. getPixels below fills it row by row with the width as stride, so
		// pixel (x, y) sits at index y * width + x.
		int pixels[] = new int[vignetting.getWidth() * vignetting.getHeight()];
		vignetting.getPixels( pixels, 0, vignetting.getWidth(), 0, 0, vignetting.getWidth(), vignetting.getHeight() );

		// The wrapper gets this array and its size only here. tonnyLomo sends its own, separate
		// vignetting image on each of its calls.
		filter.Init( pixels, vignetting.getWidth(), vignetting.getHeight() );

		// Recycled right away, because only its pixel copy is handed on. The field still points at
		// the recycled bitmap, so it must not be read or drawn again.
		vignetting.recycle();
	}
	
	
	// Copies the pixels of the eight frame pieces into the shared caches; returns -4 on failure
	private int cachePixels( Bitmap fl, Bitmap ft, Bitmap fr, Bitmap fb,
	                         Bitmap flt, Bitmap fld, Bitmap frt, Bitmap frd )
	{
	  // Dropping the previous arrays first lets them be collected before the eight new
	  // allocations, so the old and new sets are not both reachable at once.
	  frame1LeftPixels = null;
	  frame1TopPixels = null;
	  frame1RightPixels = null;
	  frame1BottomPixels = null;
	  frame1LeftTopPixels = null;
	  frame1LeftDownPixels = null;
	  frame1RightTopPixels = null;
	  frame1RightDownPixels = null;
	  
	  // Each cache is sized to its piece's width * height, so a 20 by 300 edge gives 6000 ints. It
	  // is filled with the piece width as stride, so its rows lie back to back.
	  frame1LeftPixels = new int[ fl.getWidth() * fl.getHeight() ];
	  if( frame1LeftPixels == null )
	    return -4;
	  fl.getPixels( frame1LeftPixels, 0, fl.getWidth(), 0, 0, fl.getWidth(), fl.getHeight() );
	  
	  frame1TopPixels = new int[ ft.getWidth() * ft.getHeight() ];
	  if( frame1TopPixels == null )
	    return -4;
	  ft.getPixels( frame1TopPixels, 0, ft.getWidth(), 0, 0, ft.getWidth(), ft.getHeight() );
	  
	  frame1RightPixels = new int[ fr.getWidth() * fr.getHeight() ];
	  if( frame1RightPixels == null )
	    return -4;
	  fr.getPixels( frame1RightPixels, 0, fr.getWidth(), 0, 0, fr.getWidth(), fr.getHeight() );
	  
	  frame1BottomPixels = new int[ fb.getWidth() * fb.getHeight() ];
	  if( frame1BottomPixels == null )
	    return -4;
	  fb.getPixels( frame1BottomPixels, 0, fb.getWidth(), 0, 0, fb.getWidth(), fb.getHeight() );

	  frame1LeftTopPixels = new int[ flt.getWidth() * flt.getHeight() ];
	  if( frame1LeftTopPixels == null )
	    return -4;
	  flt.getPixels( frame1LeftTopPixels, 0, flt.getWidth(), 0, 0, flt.getWidth(), flt.getHeight() );
	  
	  frame1LeftDownPixels = new int[ fld.getWidth() * fld.getHeight() ];
	  if( frame1LeftDownPixels == null )
	    return -4;
	  fld.getPixels( frame1LeftDownPixels, 0, fld.getWidth(), 0, 0, fld.getWidth(), fld.getHeight() );

	  frame1RightTopPixels = new int[ frt.getWidth() * frt.getHeight() ];
	  if( frame1RightTopPixels == null )
	    return -4;
	  frt.getPixels( frame1RightTopPixels, 0, frt.getWidth(), 0, 0, frt.getWidth(), frt.getHeight() );
	  
	  frame1RightDownPixels = new int[ frd.getWidth() * frd.getHeight() ];
	  if( frame1RightDownPixels == null )
	    return -4;
	  frd.getPixels( frame1RightDownPixels, 0, frd.getWidth(), 0, 0, frd.getWidth(), frd.getHeight() );
	  
	  // Reached only after all eight caches hold pixels. The caller then passes each cache with
	  // the width and height of the same bitmap it was copied from.
	  return 0;
	}
	
	// Drops the shared pixel caches
	private void releasePixels()
	{
	  // Nulling these fields is what makes the arrays collectable. Each framed effect calls this
	  // after writing its result back.
	  frame1LeftPixels = null;
	  frame1TopPixels = null;
	  frame1RightPixels = null;
	  frame1BottomPixels = null;
	  frame1LeftTopPixels = null;
	  frame1LeftDownPixels = null;
	  frame1RightTopPixels = null;
	  frame1RightDownPixels = null;
	  
	  // This is only a request to the runtime; collection is not guaranteed to happen before this
	  // returns.
	  System.gc();
	}

	
	/**
	 * Black-and-white effect with frame set 1, applied to bm in place. It returns the wrapper's
	 * result, or -4 when preparation stops before the wrapper runs.
	 */
	public final int blackAndWhite( Bitmap bm )
	{
		// Reloaded on every call, because a call that reaches the filter recycles these bitmaps at
		// the end.
		frame1Left = loadAsset( "filter_frame1_left.png" );
		frame1Top = loadAsset( "filter_frame1_top.png" );
		frame1Right = loadAsset( "filter_frame1_right.png" );
		frame1Bottom = loadAsset( "filter_frame1_bottom.png" );
		frame1LeftTop = loadAsset( "filter_frame1_left_top.png" );
		frame1LeftDown = loadAsset( "filter_frame1_left_down.png" );
		frame1RightTop = loadAsset( "filter_frame1_right_top.png" );
		frame1RightDown = loadAsset( "filter_frame1_right_down.png" );
	
		int[] pixels = null;
		// Width and height are read once and reused for the allocation, getPixels and setPixels,
		// so all three agree on the layout.
		int width = bm.getWidth();
		int height = bm.getHeight();
		
		try
		{
			// One int per pixel: a 2048 by 1536 photo needs 3,145,728 ints, about 12 MB. An
			// OutOfMemoryError here is caught and turned into -4.
			pixels = new int[width * height];
		}
		catch( OutOfMemoryError e )
		{
			return -4;
		}
	
		// Offset 0 and stride width pack the rows back to back. The wrapper receives this layout
		// together with width and height.
		bm.getPixels( pixels, 0, width, 0, 0, width, height );
		
		// Frame set 1 is copied into the caches that every method shares under the frame1 names.
		int ret = cachePixels( frame1Left, frame1Top, frame1Right, frame1Bottom,
		                       frame1LeftTop, frame1LeftDown, frame1RightTop, frame1RightDown );
		if( ret < 0 )
		  return -4;
		
		// Argument order matters. The target image and its size come first, then eight triples of
		// cache, width and height in the order left, top, right, bottom, left-top, left-down,
		// right-top, right-down. Each size is read from the bitmap its cache was copied from.
		ret = filter.BlackAndWhite( pixels, width, height,
                                frame1LeftPixels,  frame1Left.getWidth(),  frame1Left.getHeight(),
                                frame1TopPixels,   frame1Top.getWidth(),   frame1Top.getHeight(),
                                frame1RightPixels, frame1Right.getWidth(), frame1Right.getHeight(),
                                frame1BottomPixels, frame1Bottom.getWidth(), frame1Bottom.getHeight(),
                                frame1LeftTopPixels, frame1LeftTop.getWidth(), frame1LeftTop.getHeight(),
                                frame1LeftDownPixels, frame1LeftDown.getWidth(), frame1LeftDown.getHeight(),
                                frame1RightTopPixels, frame1RightTop.getWidth(), frame1RightTop.getHeight(),
                                frame1RightDownPixels, frame1RightDown.getWidth(), frame1RightDown.getHeight() );

		// The wrapper edits pixels in place. A negative result leaves bm as it was, because
		// setPixels below, which writes the filtered array back, is the only write to it. bm must
		// be mutable, or Bitmap.setPixels throws IllegalStateException.
		if( ret >= 0 )
		  bm.setPixels( pixels, 0, width, 0, 0, width, height );
		
		// Caches are dropped before recycling. They are separate int arrays filled by getPixels,
		// so their contents never depended on the bitmaps staying alive.
		releasePixels();
		
		frame1Left.recycle();
		frame1Top.recycle();
		frame1Right.recycle();
		frame1Bottom.recycle();
		frame1LeftTop.recycle();
		frame1LeftDown.recycle();
		frame1RightTop.recycle();
		frame1RightDown.recycle();
		
		// Returned unchanged, so a caller sees the wrapper's own code on both success and failure.
		return ret;
	}
	
	
	/**
	 * Lomo effect with frame set 3. It follows the same flow as blackAndWhite, except that the
	 * frame caches are built before the target array is allocated.
	 */
	public final int lomo( Bitmap bm )
	{
	  frame3Left = loadAsset( "filter_frame3_left.png" );
	  frame3Top = loadAsset( "filter_frame3_top.png" );
	  frame3Right = loadAsset( "filter_frame3_right.png" );
	  frame3Bottom = loadAsset( "filter_frame3_bottom.png" );
	  frame3LeftTop = loadAsset( "filter_frame3_left_top.png" );
	  frame3LeftDown = loadAsset( "filter_frame3_left_down.png" );
	  frame3RightTop = loadAsset( "filter_frame3_right_top.png" );
	  frame3RightDown = loadAsset( "filter_frame3_right_down.png" );
	  
	  // The caches keep their frame1 names but here hold frame set 3 pixels. Each cache must stay
	  // paired with the matching frame3 bitmap's size in the wrapper call below.
	  int ret = cachePixels( frame3Left, frame3Top, frame3Right, frame3Bottom,
	                         frame3LeftTop, frame3LeftDown, frame3RightTop, frame3RightDown );
	  if( ret < 0 )
	    return -4;

		int[] pixels = null;
		int width = bm.getWidth();
		int height = bm.getHeight();
		
		try
		{
			pixels = new int[width * height];
		}
		catch( OutOfMemoryError e )
		{
			return -4;
		}
	
		bm.getPixels( pixels, 0, width, 0, 0, width, height );
		
		// Argument order follows blackAndWhite; only the wrapper entry and the frame set differ.
		ret = filter.Lomo( pixels, width, height,
                       frame1LeftPixels,  frame3Left.getWidth(),  frame3Left.getHeight(),
                       frame1TopPixels,   frame3Top.getWidth(),   frame3Top.getHeight(),
                       frame1RightPixels, frame3Right.getWidth(), frame3Right.getHeight(),
                       frame1BottomPixels, frame3Bottom.getWidth(), frame3Bottom.getHeight(),
                       frame1LeftTopPixels, frame3LeftTop.getWidth(), frame3LeftTop.getHeight(),
                       frame1LeftDownPixels, frame3LeftDown.getWidth(), frame3LeftDown.getHeight(),
                       frame1RightTopPixels, frame3RightTop.getWidth(), frame3RightTop.getHeight(),
                       frame1RightDownPixels, frame3RightDown.getWidth(), frame3RightDown.getHeight() );

		if( ret >= 0 )
		  bm.setPixels( pixels, 0, width, 0, 0, width, height );
		
		releasePixels();
		
		frame3Left.recycle();
    frame3Top.recycle();
    frame3Right.recycle();
    frame3Bottom.recycle();
    frame3LeftTop.recycle();
    frame3LeftDown.recycle();
    frame3RightTop.recycle();
    frame3RightDown.recycle();
		
		return ret;
	}

	/**
	 * Lomo variant whose frame set depends on orientation. The chosen pieces go into the frame3
	 * fields and are recycled before returning; the other frame-3 methods are unaffected because
	 * they reload their own pieces.
	 */
	public final int lomoVertical( Bitmap bm )
	{
	  // Only an image strictly taller than wide picks the lomo_v pieces. For example, 300 by 400
	  // takes this branch, while 400 by 400 and 400 by 300 fall through to the lomo_h pieces.
	  if( bm.getHeight() > bm.getWidth() )
	  {
	    frame3Left = loadAsset( "filter_frame_lomo_v_left.png" );
		  frame3Top = loadAsset( "filter_frame_lomo_v_top.png" );
		  frame3Right = loadAsset( "filter_frame_lomo_v_right.png" );
		  frame3Bottom = loadAsset( "filter_frame_lomo_v_bottom.png" );
		  frame3LeftTop = loadAsset( "filter_frame_lomo_v_left_top.png" );
		  frame3LeftDown = loadAsset( "filter_frame_lomo_v_left_down.png" );
		  frame3RightTop = loadAsset( "filter_frame_lomo_v_right_top.png" );
		  frame3RightDown = loadAsset( "filter_frame_lomo_v_right_down.png" );
	  }
	  else
	  {
	    frame3Left = loadAsset( "filter_frame_lomo_h_left.png" );
	    frame3Top = loadAsset( "filter_frame_lomo_h_top.png" );
	    frame3Right = loadAsset( "filter_frame_lomo_h_right.png" );
	    frame3Bottom = loadAsset( "filter_frame_lomo_h_bottom.png" );
	    frame3LeftTop = loadAsset( "filter_frame_lomo_h_left_top.png" );
	    frame3LeftDown = loadAsset( "filter_frame_lomo_h_left_down.png" );
	    frame3RightTop = loadAsset( "filter_frame_lomo_h_right_top.png" );
	    frame3RightDown = loadAsset( "filter_frame_lomo_h_right_down.png" );
	  }
	  
	  // Cached the same way whichever branch ran, since both branches fill the same eight fields.
	  int ret = cachePixels( frame3Left, frame3Top, frame3Right, frame3Bottom,
	                         frame3LeftTop, frame3LeftDown, frame3RightTop, frame3RightDown );
	  if( ret < 0 )
	    return -4;

		int[] pixels = null;
		int width = bm.getWidth();
		int height = bm.getHeight();
		
		try
		{
			pixels = new int[width * height];
		}
		catch( OutOfMemoryError e )
		{
			return -4;
		}
	
		bm.getPixels( pixels, 0, width, 0, 0, width, height );
		
		// Uses the wrapper's LomoV entry for both orientations; only the frame pieces passed in
		// differ.
		ret = filter.LomoV( pixels, width, height,
                       frame1LeftPixels,  frame3Left.getWidth(),  frame3Left.getHeight(),
                       frame1TopPixels,   frame3Top.getWidth(),   frame3Top.getHeight(),
                       frame1RightPixels, frame3Right.getWidth(), frame3Right.getHeight(),
                       frame1BottomPixels, frame3Bottom.getWidth(), frame3Bottom.getHeight(),
                       frame1LeftTopPixels, frame3LeftTop.getWidth(), frame3LeftTop.getHeight(),
                       frame1LeftDownPixels, frame3LeftDown.getWidth(), frame3LeftDown.getHeight(),
                       frame1RightTopPixels, frame3RightTop.getWidth(), frame3RightTop.getHeight(),
                       frame1RightDownPixels, frame3RightDown.getWidth(), frame3RightDown.getHeight() );

		if( ret >= 0 )
		  bm.setPixels( pixels, 0, width, 0, 0, width, height );
		
		releasePixels();
		
		frame3Left.recycle();
    frame3Top.recycle();
    frame3Right.recycle();
    frame3Bottom.recycle();
    frame3LeftTop.recycle();
    frame3LeftDown.recycle();
    frame3RightTop.recycle();
    frame3RightDown.recycle();
		
		return ret;
	}
	
	/**
	 * Lomo variant that uses its own vignetting image plus frame set 3. That vignetting bitmap is
	 * a local, loaded and recycled within this call.
	 */
	public final int tonnyLomo( Bitmap bm )
	{
	  // Kept as a local, so it never touches the shared fields or the vignetting passed to Init.
	  Bitmap vignettingTonny = loadAsset( "filter_vignetting_tonnylomo.png" );
	  frame3Left = loadAsset( "filter_frame3_left.png" );
	  frame3Top = loadAsset( "filter_frame3_top.png" );
	  frame3Right = loadAsset( "filter_frame3_right.png" );
	  frame3Bottom = loadAsset( "filter_frame3_bottom.png" );
	  frame3LeftTop = loadAsset( "filter_frame3_left_top.png" );
	  frame3LeftDown = loadAsset( "filter_frame3_left_down.png" );
	  frame3RightTop = loadAsset( "filter_frame3_right_top.png" );
	  frame3RightDown = loadAsset( "filter_frame3_right_down.png" );
	  
	  int ret = cachePixels( frame3Left, frame3Top, frame3Right, frame3Bottom,
	                         frame3LeftTop, frame3LeftDown, frame3RightTop, frame3RightDown );
	  if( ret < 0 )
	    return -4;

		int[] pixels = null;
		int[] vignettingPixels = null;
		int width = bm.getWidth();
		int height = bm.getHeight();
		
		try
		{
			pixels = new int[width * height];
			// Both arrays are allocated in one try, so a failure of either returns -4 before any
			// pixels are read.
			vignettingPixels = new int[vignettingTonny.getWidth() * vignettingTonny.getHeight()];
		}
		catch( OutOfMemoryError e )
		{
			return -4;
		}
	
		bm.getPixels( pixels, 0, width, 0, 0, width, height );
		// The vignetting array is filled with its own width as stride. The wrapper receives its
		// width and height separately from the target's.
		vignettingTonny.getPixels( vignettingPixels, 0, vignettingTonny.getWidth(), 0, 0, vignettingTonny.getWidth(), vignettingTonny.getHeight() );
		
		// Extra images come right after the target triple and before the eight frame triples.
		// Every framed wrapper call that takes extra images follows this pattern.
		ret = filter.TonnyLomo( pixels, width, height,
		                        vignettingPixels, vignettingTonny.getWidth(), vignettingTonny.getHeight(),
                            frame1LeftPixels,  frame3Left.getWidth(),  frame3Left.getHeight(),
                            frame1TopPixels,   frame3Top.getWidth(),   frame3Top.getHeight(),
                            frame1RightPixels, frame3Right.getWidth(), frame3Right.getHeight(),
                            frame1BottomPixels, frame3Bottom.getWidth(), frame3Bottom.getHeight(),
                            frame1LeftTopPixels, frame3LeftTop.getWidth(), frame3LeftTop.getHeight(),
                            frame1LeftDownPixels, frame3LeftDown.getWidth(), frame3LeftDown.getHeight(),
                            frame1RightTopPixels, frame3RightTop.getWidth(), frame3RightTop.getHeight(),
                            frame1RightDownPixels, frame3RightDown.getWidth(), frame3RightDown.getHeight() );

		if( ret >= 0 )
		  bm.setPixels( pixels, 0, width, 0, 0, width, height );
		
		releasePixels();
		
		frame3Left.recycle();
    frame3Top.recycle();
    frame3Right.recycle();
    frame3Bottom.recycle();
    frame3LeftTop.recycle();
    frame3LeftDown.recycle();
    frame3RightTop.recycle();
    frame3RightDown.recycle();
    
    // Recycled last; the wrapper only ever saw its pixel copy.
    vignettingTonny.recycle();
    
		return ret;
	}

	/**
	 * Passes two mask images and frame set 2 to the wrapper's TonnySoft entry. Both masks are
	 * locals, recycled at the end along with the frame bitmaps.
	 */
	public final int tonnySoft( Bitmap bm )
	{
	  Bitmap mask1 = loadAsset( "filter_tonnysoft_mask1.png" );
	  Bitmap mask2 = loadAsset( "filter_tonnysoft_mask2.png" );
	  frame2Left = loadAsset( "filter_frame2_left.png" );
	  frame2Top = loadAsset( "filter_frame2_top.png" );
	  frame2Right = loadAsset( "filter_frame2_right.png" );
	  frame2Bottom = loadAsset( "filter_frame2_bottom.png" );
	  frame2LeftTop = loadAsset( "filter_frame2_left_top.png" );
	  frame2LeftDown = loadAsset( "filter_frame2_left_down.png" );
	  frame2RightTop = loadAsset( "filter_frame2_right_top.png" );
	  frame2RightDown = loadAsset( "filter_frame2_right_down.png" );
	  
	  int ret = cachePixels( frame2Left, frame2Top, frame2Right, frame2Bottom,
	                         frame2LeftTop, frame2LeftDown, frame2RightTop, frame2RightDown );
	  if( ret < 0 )
	    return -4;

		int[] pixels = null;
		int[] mask1Pixels = null;
		int[] mask2Pixels = null;
		int width = bm.getWidth();
		int height = bm.getHeight();
		
		try
		{
			// Three allocations share one try. Whichever one fails, the method returns -4 and none
			// of the arrays are used.
			pixels = new int[width * height];
			mask1Pixels = new int[mask1.getWidth() * mask1.getHeight()];
			mask2Pixels = new int[mask2.getWidth() * mask2.getHeight()];
		}
		catch( OutOfMemoryError e )
		{
			return -4;
		}
	
		bm.getPixels( pixels, 0, width, 0, 0, width, height );
		mask1.getPixels( mask1Pixels, 0, mask1.getWidth(), 0, 0, mask1.getWidth(), mask1.getHeight() );
		mask2.getPixels( mask2Pixels, 0, mask2.getWidth(), 0, 0, mask2.getWidth(), mask2.getHeight() );
		
		// mask1 and mask2 go in that order, each with its own width and height, ahead of the frame
		// triples.
		ret = filter.TonnySoft( pixels, width, height,
		                        mask1Pixels, mask1.getWidth(), mask1.getHeight(),
		                        mask2Pixels, mask2.getWidth(), mask2.getHeight(), 
                            frame1LeftPixels,  frame2Left.getWidth(),  frame2Left.getHeight(),
                            frame1TopPixels,   frame2Top.getWidth(),   frame2Top.getHeight(),
                            frame1RightPixels, frame2Right.getWidth(), frame2Right.getHeight(),
                            frame1BottomPixels, frame2Bottom.getWidth(), frame2Bottom.getHeight(),
                            frame1LeftTopPixels, frame2LeftTop.getWidth(), frame2LeftTop.getHeight(),
                            frame1LeftDownPixels, frame2LeftDown.getWidth(), frame2LeftDown.getHeight(),
                            frame1RightTopPixels, frame2RightTop.getWidth(), frame2RightTop.getHeight(),
                            frame1RightDownPixels, frame2RightDown.getWidth(), frame2RightDown.getHeight() );

		if( ret >= 0 )
		  bm.setPixels( pixels, 0, width, 0, 0, width, height );
		
		releasePixels();
		
		frame2Left.recycle();
		frame2Top.recycle();
		frame2Right.recycle();
		frame2Bottom.recycle();
		frame2LeftTop.recycle();
		frame2LeftDown.recycle();
		frame2RightTop.recycle();
		frame2RightDown.recycle();
    
    mask1.recycle();
    mask2.recycle();
    
		return ret;
	}

	
	/**
	 * Passes only the unnumbered frameLeft group to the wrapper's Frame entry, with no extra
	 * images.
	 */
	public final int frame( Bitmap bm )
	{
		frameLeft = loadAsset( "filter_frame_left.png" );
		frameTop = loadAsset( "filter_frame_top.png" );
		frameRight = loadAsset( "filter_frame_right.png" );
		frameBottom = loadAsset( "filter_frame_bottom.png" );
		frameLeftTop = loadAsset( "filter_frame_left_top.png" );
		frameLeftDown = loadAsset( "filter_frame_left_down.png" );
		frameRightTop = loadAsset( "filter_frame_right_top.png" );
		frameRightDown = loadAsset( "filter_frame_right_down.png" );
	
		int ret = cachePixels( frameLeft, frameTop, frameRight, frameBottom,
		                       frameLeftTop, frameLeftDown, frameRightTop, frameRightDown );
		if( ret < 0 )
		  return -4;
		
		int[] pixels = null;
		int width = bm.getWidth();
		int height = bm.getHeight();
		
		try
		{
			pixels = new int[width * height];
		}
		catch( OutOfMemoryError e )
		{
			return -4;
		}
	
		bm.getPixels( pixels, 0, width, 0, 0, width, height );
		
		// Same eight-triple layout as the other framed effects, with every size read from the
		// frameLeft group.
		ret = filter.Frame( pixels, width, height,
                        frame1LeftPixels,  frameLeft.getWidth(),  frameLeft.getHeight(),
                        frame1TopPixels,   frameTop.getWidth(),   frameTop.getHeight(),
                        frame1RightPixels, frameRight.getWidth(), frameRight.getHeight(),
                        frame1BottomPixels, frameBottom.getWidth(), frameBottom.getHeight(),
                        frame1LeftTopPixels, frameLeftTop.getWidth(), frameLeftTop.getHeight(),
                        frame1LeftDownPixels, frameLeftDown.getWidth(), frameLeftDown.getHeight(),
                        frame1RightTopPixels, frameRightTop.getWidth(), frameRightTop.getHeight(),
                        frame1RightDownPixels, frameRightDown.getWidth(), frameRightDown.getHeight() );

		if( ret >= 0 )
		  bm.setPixels( pixels, 0, width, 0, 0, width, height );
		
		releasePixels();
		
		frameLeft.recycle();
		frameTop.recycle();
		frameRight.recycle();
		frameBottom.recycle();
		frameLeftTop.recycle();
		frameLeftDown.recycle();
		frameRightTop.recycle();
		frameRightDown.recycle();
		
		return ret;
	}

	/**
	 * Runs the wrapper's Oldpic entry with three extra images (mask, pic, side) plus frame set 3.
	 */
	public final int oldPhoto( Bitmap bm )
	{
	  // The three extra images are locals, recycled after the frame pieces at the end.
	  Bitmap mask = loadAsset( "filter_oldphoto_mask.png" );
	  Bitmap pic = loadAsset( "filter_oldphoto_pic.png" );
	  Bitmap side = loadAsset( "filter_oldphoto_side.png" );
	  frame3Left = loadAsset( "filter_frame3_left.png" );
	  frame3Top = loadAsset( "filter_frame3_top.png" );
	  frame3Right = loadAsset( "filter_frame3_right.png" );
	  frame3Bottom = loadAsset( "filter_frame3_bottom.png" );
	  frame3LeftTop = loadAsset( "filter_frame3_left_top.png" );
	  frame3LeftDown = loadAsset( "filter_frame3_left_down.png" );
	  frame3RightTop = loadAsset( "filter_frame3_right_top.png" );
	  frame3RightDown = loadAsset( "filter_frame3_right_down.png" );
	  
	  int[] pixels = null;
	  int[] maskPixels = null;
    int[] picPixels = null;
    int[] sidePixels = null;
		int width = bm.getWidth();
		int height = bm.getHeight();
		
		// Here the target and all three extra arrays are allocated before the frame caches are
		// built. A -4 from this block therefore returns before cachePixels has replaced the
		// caches.
		try
		{
			pixels = new int[width * height];
			maskPixels = new int[mask.getWidth() * mask.getHeight()];
			picPixels = new int[pic.getWidth() * pic.getHeight()];
			sidePixels = new int[side.getWidth() * side.getHeight()];
		}
		catch( OutOfMemoryError e )
		{
			return -4;
		}
	
		bm.getPixels( pixels, 0, width, 0, 0, width, height );
		mask.getPixels( maskPixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight() );
		pic.getPixels( picPixels, 0, pic.getWidth(), 0, 0, pic.getWidth(), pic.getHeight() );
		side.getPixels( sidePixels, 0, side.getWidth(), 0, 0, side.getWidth(), side.getHeight() );
		
		// Built only after all four pixel arrays are filled.
		int ret = cachePixels( frame3Left, frame3Top, frame3Right, frame3Bottom,
		                       frame3LeftTop, frame3LeftDown, frame3RightTop, frame3RightDown );
		if( ret < 0 )
		  return -4;
		
		// The three extra triples go in mask, pic, side order, ahead of the frame triples.
		ret = filter.Oldpic( pixels, width, height,
		                        maskPixels, mask.getWidth(), mask.getHeight(),
		                        picPixels, pic.getWidth(), pic.getHeight(), 
		                        sidePixels, side.getWidth(), side.getHeight(), 
                            frame1LeftPixels,  frame3Left.getWidth(),  frame3Left.getHeight(),
                            frame1TopPixels,   frame3Top.getWidth(),   frame3Top.getHeight(),
                            frame1RightPixels, frame3Right.getWidth(), frame3Right.getHeight(),
                            frame1BottomPixels, frame3Bottom.getWidth(), frame3Bottom.getHeight(),
                            frame1LeftTopPixels, frame3LeftTop.getWidth(), frame3LeftTop.getHeight(),
                            frame1LeftDownPixels, frame3LeftDown.getWidth(), frame3LeftDown.getHeight(),
                            frame1RightTopPixels, frame3RightTop.getWidth(), frame3RightTop.getHeight(),
                            frame1RightDownPixels, frame3RightDown.getWidth(), frame3RightDown.getHeight() );

		if( ret >= 0 )
		  bm.setPixels( pixels, 0, width, 0, 0, width, height );
		
		releasePixels();
		
		frame3Left.recycle();
		frame3Top.recycle();
		frame3Right.recycle();
		frame3Bottom.recycle();
		frame3LeftTop.recycle();
		frame3LeftDown.recycle();
		frame3RightTop.recycle();
		frame3RightDown.recycle();

		pic.recycle();
    side.recycle();
    mask.recycle();
		
		return ret;
	}
	
	

    /**
     * Frame set 3 with no extra images, run through the wrapper's ColdColor entry. Apart from the
     * entry, it has the same structure as lomo.
     */
    public final int coldColor( Bitmap bm )
    {
      frame3Left = loadAsset( "filter_frame3_left.png" );
      frame3Top = loadAsset( "filter_frame3_top.png" );
      frame3Right = loadAsset( "filter_frame3_right.png" );
      frame3Bottom = loadAsset( "filter_frame3_bottom.png" );
      frame3LeftTop = loadAsset( "filter_frame3_left_top.png" );
      frame3LeftDown = loadAsset( "filter_frame3_left_down.png" );
      frame3RightTop = loadAsset( "filter_frame3_right_top.png" );
      frame3RightDown = loadAsset( "filter_frame3_right_down.png" );
      
      int ret = cachePixels( frame3Left, frame3Top, frame3Right, frame3Bottom,
                             frame3LeftTop, frame3LeftDown, frame3RightTop, frame3RightDown );
      if( ret < 0 )
        return -4;

        int[] pixels = null;
        int width = bm.getWidth();
        int height = bm.getHeight();
        
        try
        {
            pixels = new int[width * height];
        }
        catch( OutOfMemoryError e )
        {
            return -4;
        }
    
        bm.getPixels( pixels, 0, width, 0, 0, width, height );
        
        ret = filter.ColdColor( pixels, width, height,
                        frame1LeftPixels,  frame3Left.getWidth(),  frame3Left.getHeight(),
                        frame1TopPixels,   frame3Top.getWidth(),   frame3Top.getHeight(),
                        frame1RightPixels, frame3Right.getWidth(), frame3Right.getHeight(),
                        frame1BottomPixels, frame3Bottom.getWidth(), frame3Bottom.getHeight(),
                        frame1LeftTopPixels, frame3LeftTop.getWidth(), frame3LeftTop.getHeight(),
                        frame1LeftDownPixels, frame3LeftDown.getWidth(), frame3LeftDown.getHeight(),
                        frame1RightTopPixels, frame3RightTop.getWidth(), frame3RightTop.getHeight(),
                        frame1RightDownPixels, frame3RightDown.getWidth(), frame3RightDown.getHeight() );

        if( ret >= 0 )
          bm.setPixels( pixels, 0, width, 0, 0, width, height );
        
        releasePixels();
        
        frame3Left.recycle();
        frame3Top.recycle();
        frame3Right.recycle();
        frame3Bottom.recycle();
        frame3LeftTop.recycle();
        frame3LeftDown.recycle();
        frame3RightTop.recycle();
        frame3RightDown.recycle();
        
        return ret;
    }


    
    /**
     * Runs the wrapper's Enhance entry on the image alone. It uses no assets and no frame caches,
     * so it neither loads nor recycles anything.
     */
    public final int enhance( Bitmap bm )
    {
      int[] pixels = null;
      int width = bm.getWidth();
      int height = bm.getHeight();
      
      try
      {
          pixels = new int[width * height];
      }
      catch( OutOfMemoryError e )
      {
          return -4;
      }
  
      bm.getPixels( pixels, 0, width, 0, 0, width, height );
      
      // Only the target array and its size are passed.
      int ret = filter.Enhance( pixels, width, height );

      // A negative code is returned as it is, and bm stays unmodified because the write-back below
      // is skipped.
      if( ret < 0 )
        return ret;
      
      bm.setPixels( pixels, 0, width, 0, 0, width, height );
      
      // Unlike the framed effects, any non-negative wrapper result is reported as 0; a wrapper
      // return of 2, for example, reaches the caller as 0.
      return 0;
    }


      /**
       * Combines frame set 5 with four mask images. Two of those masks are picked according to the
       * target's aspect ratio.
       */
      public final int freshSunShine( Bitmap bm )
      {
          frame5Left = loadAsset( "filter_frame5_left.png" );
          frame5Top = loadAsset( "filter_frame5_top.png" );
          frame5Right = loadAsset( "filter_frame5_right.png" );
          frame5Bottom = loadAsset( "filter_frame5_bottom.png" );
          frame5LeftTop = loadAsset( "filter_frame5_left_top.png" );
          frame5LeftDown = loadAsset( "filter_frame5_left_down.png" );
          frame5RightTop = loadAsset( "filter_frame5_right_top.png" );
          frame5RightDown = loadAsset( "filter_frame5_right_down.png" );
          
          int ret = cachePixels( frame5Left, frame5Top, frame5Right, frame5Bottom,
                                 frame5LeftTop, frame5LeftDown, frame5RightTop, frame5RightDown );
          if( ret < 0 )
            return -4;
          
          
          // These two masks load after the frame caches are built, and their choice does not
          // depend on the target's size.
          Bitmap mask = loadAsset( "filter_freshsunshine_mask.png" );
          Bitmap mask1 = loadAsset( "filter_freshsunshine_mask1.png" );
          
          int width = bm.getWidth();
          int height = bm.getHeight();
          
          Bitmap maskW;
          Bitmap maskH;
          
          // Guards the division below. A zero height takes the same _w/_h pair as a non-square
          // image.
          if( height > 0 )
          {
            // Width over height is computed as a double, so 1050 by 1000 gives 1.05 rather than
            // the 1 that integer division would give.
            double rate = (double)width / (double)height;
            // The open interval (0.9, 1.1) counts as square. For example, 1050 by 1000 (1.05) uses
            // the _s mask, while 1100 by 1000 (exactly 1.1) and 400 by 300 (about 1.33) use the _w
            // and _h masks.
            if( rate > 0.9 && rate < 1.1 )
            {
              maskW = loadAsset( "filter_freshsunshine_mask1_s.png" );
              // In the square case, maskW and maskH both come from the same _s asset, and both are
              // recycled at the end.
              maskH = loadAsset( "filter_freshsunshine_mask1_s.png" );
            }
            else
            {
              // Non-square images get separate _w and _h masks whichever side is longer, so 300 by
              // 400 (0.75) lands here just like 400 by 300.
              maskW = loadAsset( "filter_freshsunshine_mask1_w.png" );
              maskH = loadAsset( "filter_freshsunshine_mask1_h.png" );
            }
          }
          else
          {
            maskW = loadAsset( "filter_freshsunshine_mask1_w.png" );
            maskH = loadAsset( "filter_freshsunshine_mask1_h.png" );
          }


          int[] pixels = null;
          int[] maskPixels = null;
          int[] mask1Pixels = null;
          int[] maskWPixels = null;
          int[] maskHPixels = null;
          
          try
          {
              // Five arrays share one try. Any OutOfMemoryError among them returns -4 before
              // pixels are read.
              pixels = new int[width * height];
              maskPixels = new int[mask.getWidth() * mask.getHeight()];
              mask1Pixels = new int[mask1.getWidth() * mask1.getHeight()];
              maskWPixels = new int[maskW.getWidth() * maskW.getHeight()];
              maskHPixels = new int[maskH.getWidth() * maskH.getHeight()];
          }
          catch( OutOfMemoryError e )
          {
              return -4;
          }
      
          bm.getPixels( pixels, 0, width, 0, 0, width, height );
          mask.getPixels( maskPixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight() );
          mask1.getPixels( mask1Pixels, 0, mask1.getWidth(), 0, 0, mask1.getWidth(), mask1.getHeight() );
          maskW.getPixels( maskWPixels, 0, maskW.getWidth(), 0, 0, maskW.getWidth(), maskW.getHeight() );
          maskH.getPixels( maskHPixels, 0, maskH.getWidth(), 0, 0, maskH.getWidth(), maskH.getHeight() );
          
          
          // The extra triples go mask, mask1, maskW, maskH, followed by the eight frame-set-5
          // triples.
          ret = filter.FreshSunShine( pixels, width, height,
                          maskPixels, mask.getWidth(), mask.getHeight(),
                          mask1Pixels, mask1.getWidth(), mask1.getHeight(),
                          maskWPixels, maskW.getWidth(), maskW.getHeight(),
                          maskHPixels, maskH.getWidth(), maskH.getHeight(),
                         frame1LeftPixels,  frame5Left.getWidth(),  frame5Left.getHeight(),
                         frame1TopPixels,   frame5Top.getWidth(),   frame5Top.getHeight(),
                         frame1RightPixels, frame5Right.getWidth(), frame5Right.getHeight(),
                         frame1BottomPixels, frame5Bottom.getWidth(), frame5Bottom.getHeight(),
                         frame1LeftTopPixels, frame5LeftTop.getWidth(), frame5LeftTop.getHeight(),
                         frame1LeftDownPixels, frame5LeftDown.getWidth(), frame5LeftDown.getHeight(),
                         frame1RightTopPixels, frame5RightTop.getWidth(), frame5RightTop.getHeight(),
                         frame1RightDownPixels, frame5RightDown.getWidth(), frame5RightDown.getHeight() );

          if( ret >= 0 )
            bm.setPixels( pixels, 0, width, 0, 0, width, height );
          
          releasePixels();
          
          frame5Left.recycle();
          frame5Top.recycle();
          frame5Right.recycle();
          frame5Bottom.recycle();
          frame5LeftTop.recycle();
          frame5LeftDown.recycle();
          frame5RightTop.recycle();
          frame5RightDown.recycle();

          mask.recycle();
          mask1.recycle();
          maskW.recycle();
          maskH.recycle();
            
          return ret;
      }
    
    /**
     * Combines a background image with frame set 8 through the wrapper's Pola entry.
     */
    public final int pola( Bitmap bm )
    {
        Bitmap bg = loadAsset( "filter_pola_bg.png" );
        frame8Left = loadAsset( "filter_frame8_left.png" );
        frame8Top = loadAsset( "filter_frame8_top.png" );
        frame8Right = loadAsset( "filter_frame8_right.png" );
        frame8Bottom = loadAsset( "filter_frame8_bottom.png" );
        frame8LeftTop = loadAsset( "filter_frame8_left_top.png" );
        frame8LeftDown = loadAsset( "filter_frame8_left_down.png" );
        frame8RightTop = loadAsset( "filter_frame8_right_top.png" );
        frame8RightDown = loadAsset( "filter_frame8_right_down.png" );
        
        int ret = cachePixels( frame8Left, frame8Top, frame8Right, frame8Bottom,
                               frame8LeftTop, frame8LeftDown, frame8RightTop, frame8RightDown );
        if( ret < 0 )
          return -4;
        
        int[] pixels = null;
        int[] bgPixels = null;
        int width = bm.getWidth();
        int height = bm.getHeight();
        
        try
        {
            pixels = new int[width * height];
            bgPixels = new int[bg.getWidth() * bg.getHeight()];
        }
        catch( OutOfMemoryError e )
        {
            // An allocation failure here returns -3. A cachePixels failure above, and allocation
            // failures in the other effect methods, return -4, so callers comparing codes must
            // expect both.
            return -3;
        }
    
        bm.getPixels( pixels, 0, width, 0, 0, width, height );
        bg.getPixels( bgPixels, 0, bg.getWidth(), 0, 0, bg.getWidth(), bg.getHeight() );
        
        
        // The background triple precedes the frame-set-8 triples.
        ret = filter.Pola( pixels, width, height,
                        bgPixels, bg.getWidth(), bg.getHeight(), 
                        frame1LeftPixels,  frame8Left.getWidth(),  frame8Left.getHeight(),
                        frame1TopPixels,   frame8Top.getWidth(),   frame8Top.getHeight(),
                        frame1RightPixels, frame8Right.getWidth(), frame8Right.getHeight(),
                        frame1BottomPixels, frame8Bottom.getWidth(), frame8Bottom.getHeight(),
                        frame1LeftTopPixels, frame8LeftTop.getWidth(), frame8LeftTop.getHeight(),
                        frame1LeftDownPixels, frame8LeftDown.getWidth(), frame8LeftDown.getHeight(),
                        frame1RightTopPixels, frame8RightTop.getWidth(), frame8RightTop.getHeight(),
                        frame1RightDownPixels, frame8RightDown.getWidth(), frame8RightDown.getHeight() );

        if( ret >= 0 )
          bm.setPixels( pixels, 0, width, 0, 0, width, height );
        
        releasePixels();
        
        frame8Left.recycle();
        frame8Top.recycle();
        frame8Right.recycle();
        frame8Bottom.recycle();
        frame8LeftTop.recycle();
        frame8LeftDown.recycle();
        frame8RightTop.recycle();
        frame8RightDown.recycle();

        bg.recycle();
          
        return ret;
    }
    

    /**
     * Frame set 10 with no extra images, run through the wrapper's Warn entry.
     */
    public final int warn( Bitmap bm )
    {
        frame10Left = loadAsset( "filter_frame10_left.png" );
        frame10Top = loadAsset( "filter_frame10_top.png" );
        frame10Right = loadAsset( "filter_frame10_right.png" );
        frame10Bottom = loadAsset( "filter_frame10_bottom.png" );
        frame10LeftTop = loadAsset( "filter_frame10_left_top.png" );
        frame10LeftDown = loadAsset( "filter_frame10_left_down.png" );
        frame10RightTop = loadAsset( "filter_frame10_right_top.png" );
        frame10RightDown = loadAsset( "filter_frame10_right_down.png" );
        
        int ret = cachePixels( frame10Left, frame10Top, frame10Right, frame10Bottom,
                               frame10LeftTop, frame10LeftDown, frame10RightTop, frame10RightDown );
        if( ret < 0 )
          return -4;
        
        int[] pixels = null;
        int width = bm.getWidth();
        int height = bm.getHeight();
        
        try
        {
            pixels = new int[width * height];
        }
        catch( OutOfMemoryError e )
        {
            return -4;
        }
    
        bm.getPixels( pixels, 0, width, 0, 0, width, height );
        
        ret = filter.Warn( pixels, width, height,
                        frame1LeftPixels,  frame10Left.getWidth(),  frame10Left.getHeight(),
                        frame1TopPixels,   frame10Top.getWidth(),   frame10Top.getHeight(),
                        frame1RightPixels, frame10Right.getWidth(), frame10Right.getHeight(),
                        frame1BottomPixels, frame10Bottom.getWidth(), frame10Bottom.getHeight(),
                        frame1LeftTopPixels, frame10LeftTop.getWidth(), frame10LeftTop.getHeight(),
                        frame1LeftDownPixels, frame10LeftDown.getWidth(), frame10LeftDown.getHeight(),
                        frame1RightTopPixels, frame10RightTop.getWidth(), frame10RightTop.getHeight(),
                        frame1RightDownPixels, frame10RightDown.getWidth(), frame10RightDown.getHeight() );

        if( ret >= 0 )
          bm.setPixels( pixels, 0, width, 0, 0, width, height );
        
        releasePixels();
        
        frame10Left.recycle();
        frame10Top.recycle();
        frame10Right.recycle();
        frame10Bottom.recycle();
        frame10LeftTop.recycle();
        frame10LeftDown.recycle();
        frame10RightTop.recycle();
        frame10RightDown.recycle();
          
        return ret;
    }

    /**
     * Adds a border image to frame set 3. The border is a local bitmap, recycled after the frame
     * pieces.
     */
    public final int window( Bitmap bm )
    {
      Bitmap border = loadAsset( "filter_window_border_black.png" );
      frame3Left = loadAsset( "filter_frame3_left.png" );
      frame3Top = loadAsset( "filter_frame3_top.png" );
      frame3Right = loadAsset( "filter_frame3_right.png" );
      frame3Bottom = loadAsset( "filter_frame3_bottom.png" );
      frame3LeftTop = loadAsset( "filter_frame3_left_top.png" );
      frame3LeftDown = loadAsset( "filter_frame3_left_down.png" );
      frame3RightTop = loadAsset( "filter_frame3_right_top.png" );
      frame3RightDown = loadAsset( "filter_frame3_right_down.png" );
      
      int ret = cachePixels( frame3Left, frame3Top, frame3Right, frame3Bottom,
                             frame3LeftTop, frame3LeftDown, frame3RightTop, frame3RightDown );
      if( ret < 0 )
        return -4;

        int[] pixels = null;
        int[] borderPixels = null;
        int width = bm.getWidth();
        int height = bm.getHeight();
        
        try
        {
            pixels = new int[width * height];
            borderPixels = new int[border.getWidth() * border.getHeight()];
        }
        catch( OutOfMemoryError e )
        {
            return -4;
        }
    
        bm.getPixels( pixels, 0, width, 0, 0, width, height );
        border.getPixels( borderPixels, 0, border.getWidth(), 0, 0, border.getWidth(), border.getHeight() );
        
        // The border triple comes first, then the eight frame-3 triples.
        ret = filter.Window( pixels, width, height,
                        borderPixels, border.getWidth(), border.getHeight(),
                        frame1LeftPixels,  frame3Left.getWidth(),  frame3Left.getHeight(),
                        frame1TopPixels,   frame3Top.getWidth(),   frame3Top.getHeight(),
                        frame1RightPixels, frame3Right.getWidth(), frame3Right.getHeight(),
                        frame1BottomPixels, frame3Bottom.getWidth(), frame3Bottom.getHeight(),
                        frame1LeftTopPixels, frame3LeftTop.getWidth(), frame3LeftTop.getHeight(),
                        frame1LeftDownPixels, frame3LeftDown.getWidth(), frame3LeftDown.getHeight(),
                        frame1RightTopPixels, frame3RightTop.getWidth(), frame3RightTop.getHeight(),
                        frame1RightDownPixels, frame3RightDown.getWidth(), frame3RightDown.getHeight() );

        if( ret >= 0 )
          bm.setPixels( pixels, 0, width, 0, 0, width, height );
        
        releasePixels();
        
        frame3Left.recycle();
        frame3Top.recycle();
        frame3Right.recycle();
        frame3Bottom.recycle();
        frame3LeftTop.recycle();
        frame3LeftDown.recycle();
        frame3RightTop.recycle();
        frame3RightDown.recycle();
        
        border.recycle();
          
        return ret;
    }

    /**
     * Passes two stamp images and frame set 6 to the wrapper's Stamp entry.
     */
    public final int stamp( Bitmap bm )
    {
      Bitmap stamp = loadAsset( "filter_stamp.png" );
      Bitmap stampNumber = loadAsset( "filter_stamp_number.png" );
      frame6Left = loadAsset( "filter_frame6_left.png" );
      frame6Top = loadAsset( "filter_frame6_top.png" );
      frame6Right = loadAsset( "filter_frame6_right.png" );
      frame6Bottom = loadAsset( "filter_frame6_bottom.png" );
      frame6LeftTop = loadAsset( "filter_frame6_left_top.png" );
      frame6LeftDown = loadAsset( "filter_frame6_left_down.png" );
      frame6RightTop = loadAsset( "filter_frame6_right_top.png" );
      frame6RightDown = loadAsset( "filter_frame6_right_down.png" );
      
      int ret = cachePixels( frame6Left, frame6Top, frame6Right, frame6Bottom,
                             frame6LeftTop, frame6LeftDown, frame6RightTop, frame6RightDown );
      if( ret < 0 )
        return -4;

        int[] pixels = null;
        int[] stampPixels = null;
        int[] stampNumberPixels = null;
        int width = bm.getWidth();
        int height = bm.getHeight();
        
        try
        {
            pixels = new int[width * height];
            stampPixels = new int[stamp.getWidth() * stamp.getHeight()];
            stampNumberPixels = new int[stampNumber.getWidth() * stampNumber.getHeight()];
        }
        catch( OutOfMemoryError e )
        {
            return -4;
        }
    
        bm.getPixels( pixels, 0, width, 0, 0, width, height );
        stamp.getPixels( stampPixels, 0, stamp.getWidth(), 0, 0, stamp.getWidth(), stamp.getHeight() );
        stampNumber.getPixels( stampNumberPixels, 0, stampNumber.getWidth(), 0, 0, stampNumber.getWidth(), stampNumber.getHeight() );
        
        // stamp comes before stampNumber, each with its own size, and both precede the frame
        // triples.
        ret = filter.Stamp( pixels, width, height,
                        stampPixels, stamp.getWidth(), stamp.getHeight(),
                        stampNumberPixels, stampNumber.getWidth(), stampNumber.getHeight(),
                        frame1LeftPixels,  frame6Left.getWidth(),  frame6Left.getHeight(),
                        frame1TopPixels,   frame6Top.getWidth(),   frame6Top.getHeight(),
                        frame1RightPixels, frame6Right.getWidth(), frame6Right.getHeight(),
                        frame1BottomPixels, frame6Bottom.getWidth(), frame6Bottom.getHeight(),
                        frame1LeftTopPixels, frame6LeftTop.getWidth(), frame6LeftTop.getHeight(),
                        frame1LeftDownPixels, frame6LeftDown.getWidth(), frame6LeftDown.getHeight(),
                        frame1RightTopPixels, frame6RightTop.getWidth(), frame6RightTop.getHeight(),
                        frame1RightDownPixels, frame6RightDown.getWidth(), frame6RightDown.getHeight() );

        if( ret >= 0 )
          bm.setPixels( pixels, 0, width, 0, 0, width, height );
        
        releasePixels();
        
        // Recycle order among these bitmaps does not matter, because nothing reads them once the
        // wrapper has returned.
        stamp.recycle();
        stampNumber.recycle();
        frame6Left.recycle();
        frame6Top.recycle();
        frame6Right.recycle();
        frame6Bottom.recycle();
        frame6LeftTop.recycle();
        frame6LeftDown.recycle();
        frame6RightTop.recycle();
        frame6RightDown.recycle();
          
        return ret;
    }

    /**
     * Passes one extra image and frame set 7 to the wrapper's Notice entry.
     */
    public final int notice( Bitmap bm )
    {
        Bitmap bandage = loadAsset( "filter_notice_bandage.png" );
        frame7Left = loadAsset( "filter_frame7_left.png" );
        frame7Top = loadAsset( "filter_frame7_top.png" );
        frame7Right = loadAsset( "filter_frame7_right.png" );
        frame7Bottom = loadAsset( "filter_frame7_bottom.png" );
        frame7LeftTop = loadAsset( "filter_frame7_left_top.png" );
        frame7LeftDown = loadAsset( "filter_frame7_left_down.png" );
        frame7RightTop = loadAsset( "filter_frame7_right_top.png" );
        frame7RightDown = loadAsset( "filter_frame7_right_down.png" );
        
        int ret = cachePixels( frame7Left, frame7Top, frame7Right, frame7Bottom,
                               frame7LeftTop, frame7LeftDown, frame7RightTop, frame7RightDown );
        if( ret < 0 )
          return -4;

        int[] pixels = null;
        int[] bandagePixels = null;
        int width = bm.getWidth();
        int height = bm.getHeight();
        
        try
        {
            pixels = new int[width * height];
            bandagePixels = new int[bandage.getWidth() * bandage.getHeight()];
        }
        catch( OutOfMemoryError e )
        {
            return -4;
        }
    
        bm.getPixels( pixels, 0, width, 0, 0, width, height );
        bandage.getPixels( bandagePixels, 0, bandage.getWidth(), 0, 0, bandage.getWidth(), bandage.getHeight() );
        
        // The extra triple comes first, then the frame-7 triples in the shared order.
        ret = filter.Notice( pixels, width, height,
                        bandagePixels, bandage.getWidth(), bandage.getHeight(),
                        frame1LeftPixels,  frame7Left.getWidth(),  frame7Left.getHeight(),
                        frame1TopPixels,   frame7Top.getWidth(),   frame7Top.getHeight(),
                        frame1RightPixels, frame7Right.getWidth(), frame7Right.getHeight(),
                        frame1BottomPixels, frame7Bottom.getWidth(), frame7Bottom.getHeight(),
                        frame1LeftTopPixels, frame7LeftTop.getWidth(), frame7LeftTop.getHeight(),
                        frame1LeftDownPixels, frame7LeftDown.getWidth(), frame7LeftDown.getHeight(),
                        frame1RightTopPixels, frame7RightTop.getWidth(), frame7RightTop.getHeight(),
                        frame1RightDownPixels, frame7RightDown.getWidth(), frame7RightDown.getHeight() );

        if( ret >= 0 )
          bm.setPixels( pixels, 0, width, 0, 0, width, height );
        
        releasePixels();
        
        bandage.recycle();
        
        frame7Left.recycle();
        frame7Top.recycle();
        frame7Right.recycle();
        frame7Bottom.recycle();
        frame7LeftTop.recycle();
        frame7LeftDown.recycle();
        frame7RightTop.recycle();
        frame7RightDown.recycle();
          
        return ret;
    }

      /**
       * Passes four images and no frame set to the wrapper. cachePixels and releasePixels are
       * never called, so the shared caches are left as they were.
       */
      public final int neon( Bitmap bm )
      {
          // Each of the four images is loaded on every call and recycled at the end.
          Bitmap mask1 = loadAsset( "filter_neon_maks1.png" );
          Bitmap mask2 = loadAsset( "filter_neon_maks2.png" );
          Bitmap mask3 = loadAsset( "filter_neon_maks3.png" );
          Bitmap border = loadAsset( "filter_neon_border.png" );
          
          int[] pixels = null;
          int[] mask1Pixels = null;
          int[] mask2Pixels = null;
          int[] mask3Pixels = null;
          int[] borderPixels = null;
          int width = bm.getWidth();
          int height = bm.getHeight();
          
          try
          {
              pixels = new int[width * height];
              mask1Pixels = new int[mask1.getWidth() * mask1.getHeight()];
              mask2Pixels = new int[mask2.getWidth() * mask2.getHeight()];
              mask3Pixels = new int[mask3.getWidth() * mask3.getHeight()];
              borderPixels = new int[border.getWidth() * border.getHeight()];
          }
          catch( OutOfMemoryError e )
          {
              return -4;
          }
      
          bm.getPixels( pixels, 0, width, 0, 0, width, height );
          mask1.getPixels( mask1Pixels, 0, mask1.getWidth(), 0, 0, mask1.getWidth(), mask1.getHeight() );
          mask2.getPixels( mask2Pixels, 0, mask2.getWidth(), 0, 0, mask2.getWidth(), mask2.getHeight() );
          mask3.getPixels( mask3Pixels, 0, mask3.getWidth(), 0, 0, mask3.getWidth(), mask3.getHeight() );
          border.getPixels( borderPixels, 0, border.getWidth(), 0, 0, border.getWidth(), border.getHeight() );
          
          // The argument order is mask1, mask2, mask3, border, each with its own width and height.
          int ret = filter.Neon( pixels, width, height,
                                          mask1Pixels, mask1.getWidth(), mask1.getHeight(),
                                          mask2Pixels, mask2.getWidth(), mask2.getHeight(), 
                                          mask3Pixels, mask3.getWidth(), mask3.getHeight(), 
                                          borderPixels, border.getWidth(), border.getHeight() );
          if( ret >= 0 )
            bm.setPixels( pixels, 0, width, 0, 0, width, height );
          
          // Only the four locals need recycling, because no frame fields were loaded.
          mask1.recycle();
          mask2.recycle();
          mask3.recycle();
          border.recycle();
    
          return ret;
      }

      /**
       * Passes a paper image, a background image and frame set 4 to the wrapper's PrintRender
       * entry.
       */
      public final int printRender( Bitmap bm )
      {
          Bitmap redPaper = loadAsset( "filter_print_red_paper.png" );
          Bitmap redBg = loadAsset( "filter_print_red_bg.png" );
          frame4Left = loadAsset( "filter_frame4_left.png" );
          frame4Top = loadAsset( "filter_frame4_top.png" );
          frame4Right = loadAsset( "filter_frame4_right.png" );
          frame4Bottom = loadAsset( "filter_frame4_bottom.png" );
          frame4LeftTop = loadAsset( "filter_frame4_left_top.png" );
          frame4LeftDown = loadAsset( "filter_frame4_left_down.png" );
          frame4RightTop = loadAsset( "filter_frame4_right_top.png" );
          frame4RightDown = loadAsset( "filter_frame4_right_down.png" );
          
          int ret = cachePixels( frame4Left, frame4Top, frame4Right, frame4Bottom,
                                 frame4LeftTop, frame4LeftDown, frame4RightTop, frame4RightDown );
          if( ret < 0 )
            return -4;

          int[] pixels = null;
          int[] paperPixels = null;
          int[] bgPixels = null;
          int width = bm.getWidth();
          int height = bm.getHeight();
          
          try
          {
              pixels = new int[width * height];
              paperPixels = new int[redPaper.getWidth() * redPaper.getHeight()];
              bgPixels = new int[redBg.getWidth() * redBg.getHeight()];
          }
          catch( OutOfMemoryError e )
          {
              return -4;
          }
      
          bm.getPixels( pixels, 0, width, 0, 0, width, height );
          redPaper.getPixels( paperPixels, 0, redPaper.getWidth(), 0, 0, redPaper.getWidth(), redPaper.getHeight() );
          redBg.getPixels( bgPixels, 0, redBg.getWidth(), 0, 0, redBg.getWidth(), redBg.getHeight() );
          
          // The paper triple comes first, then the background triple, then the frame-4 triples.
          ret = filter.PrintRender( pixels, width, height,
                                          paperPixels, redPaper.getWidth(), redPaper.getHeight(),
                                          bgPixels, redBg.getWidth(), redBg.getHeight(), 
                                          frame1LeftPixels,  frame4Left.getWidth(),  frame4Left.getHeight(),
                                          frame1TopPixels,   frame4Top.getWidth(),   frame4Top.getHeight(),
                                          frame1RightPixels, frame4Right.getWidth(), frame4Right.getHeight(),
                                          frame1BottomPixels, frame4Bottom.getWidth(), frame4Bottom.getHeight(),
                                          frame1LeftTopPixels, frame4LeftTop.getWidth(), frame4LeftTop.getHeight(),
                                          frame1LeftDownPixels, frame4LeftDown.getWidth(), frame4LeftDown.getHeight(),
                                          frame1RightTopPixels, frame4RightTop.getWidth(), frame4RightTop.getHeight(),
                                          frame1RightDownPixels, frame4RightDown.getWidth(), frame4RightDown.getHeight() );

          if( ret >= 0 )
            bm.setPixels( pixels, 0, width, 0, 0, width, height );
          
          releasePixels();
          
          redPaper.recycle();
          redBg.recycle();
          
          frame4Left.recycle();
          frame4Top.recycle();
          frame4Right.recycle();
          frame4Bottom.recycle();
          frame4LeftTop.recycle();
          frame4LeftDown.recycle();
          frame4RightTop.recycle();
          frame4RightDown.recycle();
            
          return ret;
      }

      /**
       * Same shape as enhance, but through the TiltShiftRadial entry: no assets and no caches.
       */
      public final int tiltShiftRadial( Bitmap bm )
      {
          int[] pixels = null;
          int width = bm.getWidth();
          int height = bm.getHeight();
          
          try
          {
              pixels = new int[width * height];
          }
          catch( OutOfMemoryError e )
          {
              return -4;
          }
      
          bm.getPixels( pixels, 0, width, 0, 0, width, height );
          
          int ret = filter.TiltShiftRadial( pixels, width, height );

          if( ret < 0 )
            return ret;
          
          bm.setPixels( pixels, 0, width, 0, 0, width, height );
          
          // Any non-negative result becomes 0, as in enhance.
          return 0;
      }


      /**
       * One mask image plus frame set 3, run through the wrapper's Sketch entry. The mask is
       * recycled before the frame pieces.
       */
      public final int sketch( Bitmap bm )
      {
          Bitmap mask = loadAsset( "filter_sketch_mask.png" );
          frame3Left = loadAsset( "filter_frame3_left.png" );
          frame3Top = loadAsset( "filter_frame3_top.png" );
          frame3Right = loadAsset( "filter_frame3_right.png" );
          frame3Bottom = loadAsset( "filter_frame3_bottom.png" );
          frame3LeftTop = loadAsset( "filter_frame3_left_top.png" );
          frame3LeftDown = loadAsset( "filter_frame3_left_down.png" );
          frame3RightTop = loadAsset( "filter_frame3_right_top.png" );
          frame3RightDown = loadAsset( "filter_frame3_right_down.png" );
          
          int ret = cachePixels( frame3Left, frame3Top, frame3Right, frame3Bottom,
                                 frame3LeftTop, frame3LeftDown, frame3RightTop, frame3RightDown );
          if( ret < 0 )
            return -4;

          int[] pixels = null;
          int[] maskPixels = null;
          int width = bm.getWidth();
          int height = bm.getHeight();
          
          try
          {
              pixels = new int[width * height];
              maskPixels = new int[mask.getWidth() * mask.getHeight()];
          }
          catch( OutOfMemoryError e )
          {
              return -4;
          }
      
          bm.getPixels( pixels, 0, width, 0, 0, width, height );
          mask.getPixels( maskPixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight() );
          
          // The mask triple precedes the frame-3 triples.
          ret = filter.Sketch( pixels, width, height,
                                          maskPixels, mask.getWidth(), mask.getHeight(),
                                         frame1LeftPixels,  frame3Left.getWidth(),  frame3Left.getHeight(),
                                         frame1TopPixels,   frame3Top.getWidth(),   frame3Top.getHeight(),
                                         frame1RightPixels, frame3Right.getWidth(), frame3Right.getHeight(),
                                         frame1BottomPixels, frame3Bottom.getWidth(), frame3Bottom.getHeight(),
                                         frame1LeftTopPixels, frame3LeftTop.getWidth(), frame3LeftTop.getHeight(),
                                         frame1LeftDownPixels, frame3LeftDown.getWidth(), frame3LeftDown.getHeight(),
                                         frame1RightTopPixels, frame3RightTop.getWidth(), frame3RightTop.getHeight(),
                                         frame1RightDownPixels, frame3RightDown.getWidth(), frame3RightDown.getHeight() );
          if( ret >= 0 )
            bm.setPixels( pixels, 0, width, 0, 0, width, height );
          
          releasePixels();
          
          mask.recycle();
          frame3Left.recycle();
          frame3Top.recycle();
          frame3Right.recycle();
          frame3Bottom.recycle();
          frame3LeftTop.recycle();
          frame3LeftDown.recycle();
          frame3RightTop.recycle();
          frame3RightDown.recycle();
          
          return ret;
      }


      /**
       * One extra image plus frame set 9, run through the wrapper's Film entry.
       */
      public final int film( Bitmap bm )
      {
          Bitmap filmPic = loadAsset( "filter_film_pic.png" );
          frame9Left = loadAsset( "filter_frame9_left.png" );
          frame9Top = loadAsset( "filter_frame9_top.png" );
          frame9Right = loadAsset( "filter_frame9_right.png" );
          frame9Bottom = loadAsset( "filter_frame9_bottom.png" );
          frame9LeftTop = loadAsset( "filter_frame9_left_top.png" );
          frame9LeftDown = loadAsset( "filter_frame9_left_down.png" );
          frame9RightTop = loadAsset( "filter_frame9_right_top.png" );
          frame9RightDown = loadAsset( "filter_frame9_right_down.png" );
          
          int ret = cachePixels( frame9Left, frame9Top, frame9Right, frame9Bottom,
                                 frame9LeftTop, frame9LeftDown, frame9RightTop, frame9RightDown );
          if( ret < 0 )
            return -4;

          int[] pixels = null;
          int[] filmPixels = null;
          int width = bm.getWidth();
          int height = bm.getHeight();
          
          try
          {
              pixels = new int[width * height];
              filmPixels = new int[filmPic.getWidth() * filmPic.getHeight()];
          }
          catch( OutOfMemoryError e )
          {
              return -4;
          }
      
          bm.getPixels( pixels, 0, width, 0, 0, width, height );
          filmPic.getPixels( filmPixels, 0, filmPic.getWidth(), 0, 0, filmPic.getWidth(), filmPic.getHeight() );
          
          // The film image triple comes first, then the frame-9 triples.
          ret = filter.Film( pixels, width, height,
                                          filmPixels, filmPic.getWidth(), filmPic.getHeight(),
                                         frame1LeftPixels,  frame9Left.getWidth(),  frame9Left.getHeight(),
                                         frame1TopPixels,   frame9Top.getWidth(),   frame9Top.getHeight(),
                                         frame1RightPixels, frame9Right.getWidth(), frame9Right.getHeight(),
                                         frame1BottomPixels, frame9Bottom.getWidth(), frame9Bottom.getHeight(),
                                         frame1LeftTopPixels, frame9LeftTop.getWidth(), frame9LeftTop.getHeight(),
                                         frame1LeftDownPixels, frame9LeftDown.getWidth(), frame9LeftDown.getHeight(),
                                         frame1RightTopPixels, frame9RightTop.getWidth(), frame9RightTop.getHeight(),
                                         frame1RightDownPixels, frame9RightDown.getWidth(), frame9RightDown.getHeight() );
          if( ret >= 0 )
            bm.setPixels( pixels, 0, width, 0, 0, width, height );
          
          releasePixels();
          
          filmPic.recycle();
          frame9Left.recycle();
          frame9Top.recycle();
          frame9Right.recycle();
          frame9Bottom.recycle();
          frame9LeftTop.recycle();
          frame9LeftDown.recycle();
          frame9RightTop.recycle();
          frame9RightDown.recycle();
          
          return ret;
      }


      /**
       * Frame set 3 only, through the RedLomo entry. It has the same structure as coldColor and
       * blueLomo.
       */
      public final int redLomo( Bitmap bm )
      {
        frame3Left = loadAsset( "filter_frame3_left.png" );
        frame3Top = loadAsset( "filter_frame3_top.png" );
        frame3Right = loadAsset( "filter_frame3_right.png" );
        frame3Bottom = loadAsset( "filter_frame3_bottom.png" );
        frame3LeftTop = loadAsset( "filter_frame3_left_top.png" );
        frame3LeftDown = loadAsset( "filter_frame3_left_down.png" );
        frame3RightTop = loadAsset( "filter_frame3_right_top.png" );
        frame3RightDown = loadAsset( "filter_frame3_right_down.png" );
        
        int ret = cachePixels( frame3Left, frame3Top, frame3Right, frame3Bottom,
                               frame3LeftTop, frame3LeftDown, frame3RightTop, frame3RightDown );
        if( ret < 0 )
          return -4;

        int[] pixels = null;
        int width = bm.getWidth();
        int height = bm.getHeight();
        
        try
        {
            pixels = new int[width * height];
        }
        catch( OutOfMemoryError e )
        {
            return -4;
        }
    
        bm.getPixels( pixels, 0, width, 0, 0, width, height );
        
        // Same eight-triple layout as the other frame-3 methods.
        ret = filter.RedLomo( pixels, width, height,
                                        frame1LeftPixels,  frame3Left.getWidth(),  frame3Left.getHeight(),
                                        frame1TopPixels,   frame3Top.getWidth(),   frame3Top.getHeight(),
                                        frame1RightPixels, frame3Right.getWidth(), frame3Right.getHeight(),
                                        frame1BottomPixels, frame3Bottom.getWidth(), frame3Bottom.getHeight(),
                                        frame1LeftTopPixels, frame3LeftTop.getWidth(), frame3LeftTop.getHeight(),
                                        frame1LeftDownPixels, frame3LeftDown.getWidth(), frame3LeftDown.getHeight(),
                                        frame1RightTopPixels, frame3RightTop.getWidth(), frame3RightTop.getHeight(),
                                        frame1RightDownPixels, frame3RightDown.getWidth(), frame3RightDown.getHeight() );

        if( ret >= 0 )
          bm.setPixels( pixels, 0, width, 0, 0, width, height );
        
        releasePixels();
        
        frame3Left.recycle();
        frame3Top.recycle();
        frame3Right.recycle();
        frame3Bottom.recycle();
        frame3LeftTop.recycle();
        frame3LeftDown.recycle();
        frame3RightTop.recycle();
        frame3RightDown.recycle();
          
        return ret;
      }

      
      /**
       * Frame set 3 only, through the BlueLomo entry. It has the same structure as redLomo.
       */
      public final int blueLomo( Bitmap bm )
      {
        frame3Left = loadAsset( "filter_frame3_left.png" );
        frame3Top = loadAsset( "filter_frame3_top.png" );
        frame3Right = loadAsset( "filter_frame3_right.png" );
        frame3Bottom = loadAsset( "filter_frame3_bottom.png" );
        frame3LeftTop = loadAsset( "filter_frame3_left_top.png" );
        frame3LeftDown = loadAsset( "filter_frame3_left_down.png" );
        frame3RightTop = loadAsset( "filter_frame3_right_top.png" );
        frame3RightDown = loadAsset( "filter_frame3_right_down.png" );
        
        int ret = cachePixels( frame3Left, frame3Top, frame3Right, frame3Bottom,
                               frame3LeftTop, frame3LeftDown, frame3RightTop, frame3RightDown );
        if( ret < 0 )
          return -4;


        int[] pixels = null;
        int width = bm.getWidth();
        int height = bm.getHeight();
        
        try
        {
            pixels = new int[width * height];
        }
        catch( OutOfMemoryError e )
        {
            return -4;
        }
    
        bm.getPixels( pixels, 0, width, 0, 0, width, height );
        
        // Same eight-triple layout as redLomo; only the wrapper entry differs.
        ret = filter.BlueLomo( pixels, width, height,
                                        frame1LeftPixels,  frame3Left.getWidth(),  frame3Left.getHeight(),
                                        frame1TopPixels,   frame3Top.getWidth(),   frame3Top.getHeight(),
                                        frame1RightPixels, frame3Right.getWidth(), frame3Right.getHeight(),
                                        frame1BottomPixels, frame3Bottom.getWidth(), frame3Bottom.getHeight(),
                                        frame1LeftTopPixels, frame3LeftTop.getWidth(), frame3LeftTop.getHeight(),
                                        frame1LeftDownPixels, frame3LeftDown.getWidth(), frame3LeftDown.getHeight(),
                                        frame1RightTopPixels, frame3RightTop.getWidth(), frame3RightTop.getHeight(),
                                        frame1RightDownPixels, frame3RightDown.getWidth(), frame3RightDown.getHeight() );

        if( ret >= 0 )
          bm.setPixels( pixels, 0, width, 0, 0, width, height );
        
        releasePixels();
        
        frame3Left.recycle();
        frame3Top.recycle();
        frame3Right.recycle();
        frame3Bottom.recycle();
        frame3LeftTop.recycle();
        frame3LeftDown.recycle();
        frame3RightTop.recycle();
        frame3RightDown.recycle();
          
        return ret;
      }

	// Load image asset
	private Bitmap loadAsset( String fileName )
	{
		// Stays null if opening or decoding throws, and that null is what the caller receives.
		Bitmap bm = null;

		// Only Exception is caught, so an Error such as OutOfMemoryError raised while decoding
		// reaches the caller.
		try
		{
			// Reads through the Context saved by init. The name is a path inside the app's assets.
			InputStream is = context.getAssets().open( fileName );
			// Decoding is delegated to CachedImageDrawable; this method only adds the alpha check
			// below.
			bm = CachedImageDrawable.decodeFromStreamPlain( is );
			is.close();
		}
		catch( Exception e )
		{

		}

		// 解码后不带alpha通道的图片，强制转为32位ARGB格式
		if( bm != null && !bm.hasAlpha() )
		{
			// false requests an immutable copy. That is enough because asset bitmaps are only read
			// through getPixels, getWidth and getHeight, and then recycled.
			Bitmap copy = bm.copy( Bitmap.Config.ARGB_8888, false );
			// The original is recycled at once, so only the ARGB copy stays in memory.
			bm.recycle();
			return copy;
		}
		// A bitmap that already has alpha is returned as decoded, without a copy.
		return bm;
	}
}
