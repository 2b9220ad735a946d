/*
 * Array adapter for a picture wall whose items are AccountKey entries: firstValue picks how a slot
 * is drawn, and hash keys the bitmap in cache 5 of the ResourceManager instance. The constructor
 * registers a FrontObserver with that manager. PicWallStatusUpdater, holding the observer,
 * rewrites firstValue when a load result arrives, and release() removes the observer again.
 * requestPicture queues a download for a slot still waiting, and clearLoadedPictures evicts the
 * wall's bitmaps. When the activity is a PersonPageNewActivity, each bind tells it whether to show
 * the praise layout for that position.
 */
package com.tencent.pengyou.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.PersonPageNewActivity;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.model.AccountKey;

import java.util.List;

/**
 * 照片墙适配器
 */
public final class PicWallAdapter extends ArrayAdapter
{
    /**
     * 活动
     */
    BaseActivity activity;
    
    /**
     * 布局填充器
     */
	private LayoutInflater inflater;
	
	/**
	 * 占位图片
	 */
	private Bitmap placeholderBitmap;
	
	/**
	 * 图片缓存观察者
	 */
	private FrontObserver cacheObserver;
	
	/**
	 * 图片管理器
	 */
    private ResourceManager pictureCache;
    
    /**
     * 列表项事件监听器
     */
    private View.OnClickListener itemClickListener = null;
    
    /**
     * 处理器
     */
    Handler handler = new Handler();
    
    /**
     * 个人主页
     */
    private PersonPageNewActivity personPage = null;
	
	/**
	 * 创建PicWallAdapter
	 */
	public PicWallAdapter(BaseActivity act, List paramList)
	{
		super(act, 0, paramList);
		activity = act;
		inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
		// A 1x1 RGB_565 bitmap shown while a picture is not cached, so a recycled ImageView does
		// not keep showing an earlier slot's bitmap.
		placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
		cacheObserver = new FrontObserver(this);
		pictureCache = ResourceManager.getInstance();
		// The manager keeps the observer, which refers back to this adapter, until release()
		// deletes it.
		pictureCache.addObserver(cacheObserver);
		if (activity instanceof PersonPageNewActivity)
		    personPage = (PersonPageNewActivity)activity;
	}
	
	/**
	 * 获取项视图
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
	    View v;
	    ItemHolder vh;
	    String positionLog = "position=" + position + "," + convertView;
	    if (convertView == null)
	    {
	      v = inflater.inflate(R.layout.personpage_picwall_item, null);
	      vh = new ItemHolder(this);
	      vh.icon = ((ImageView)v.findViewById(R.id.personpage_picwall_image));
	      vh.nameLayout = ((LinearLayout)v.findViewById(R.id.personpage_picwall_loading_layout));
	      vh.contentLayout = ((LinearLayout)v.findViewById(R.id.personpage_picwall_add_layout));
	      vh.title = ((TextView)v.findViewById(R.id.personpage_picwall_delete_tip));
	      // Listeners are attached only at inflation, so setItemClickListener must run before the
	      // first getView to reach every slot.
	      if (itemClickListener != null)
	      {
	        vh.icon.setOnClickListener(this.itemClickListener);
	        vh.contentLayout.setOnClickListener(this.itemClickListener);
	      }
	      v.setTag(vh);
	    }
	    else
	    {
	      v = convertView;
	      vh = (ItemHolder)v.getTag();
	    }
        // Out-of-range positions return the view unchanged, with no rebinding and no report.
        if ((position >= 0) && (position < getCount()))
        {
	      AccountKey localAccountKey = (AccountKey)getItem(position);
	      String logMessage = "ViewFlow getView.position=" + position;
	      int picFlag = localAccountKey.firstValue;
	      String picHash = localAccountKey.hash;
	      // Values with no case leave the recycled view's visibility as it was.
	      switch (picFlag)
	      {
            default:
            	break;
            
            case 0:
            {
            	vh.contentLayout.setVisibility(8);
            	vh.title.setVisibility(8);
            	vh.nameLayout.setVisibility(8);
            	vh.icon.setVisibility(8);
            	if (personPage != null)
            		personPage.showPraiseLayout(position, false);
            	break;
            }
            
            // State 3 shows a transparent image under the deleted text; states 4 and 5 below do
            // the same with their own text.
            case 3:
            {//已删除
            	vh.contentLayout.setVisibility(8);
            	vh.nameLayout.setVisibility(8);
            	vh.icon.setVisibility(0);
            	vh.icon.setImageResource(R.drawable.trans);
            	vh.title.setVisibility(0);
            	vh.title.setText(R.string.personpage_picwall_hasdeleted);
            	if (personPage != null)
        			personPage.showPraiseLayout(position, false);
            	break;
            }
            
            case 1:
            {
            	vh.contentLayout.setVisibility(8);
	            vh.title.setVisibility(8);
	            // A null or empty hash hides both the image and the loading layout, and leaves the
	            // praise layout as it was.
	            if ((picHash == null) || (picHash.compareTo("") == 0))
	            {
		            vh.icon.setVisibility(8);
		            vh.nameLayout.setVisibility(8);
	            }
	            else if (this.pictureCache.getCache(5).containsKey(picHash))
	            {
	            	// A cached bitmap is the only case that shows the praise layout.
	            	vh.icon.setImageBitmap(this.pictureCache.getCache(5).get(picHash));
	            	vh.icon.setVisibility(0);
	            	vh.nameLayout.setVisibility(8);
			        if (personPage != null)
			        	personPage.showPraiseLayout(position, true);
	            }
		        else
	            {
	            	// Not cached yet: the placeholder replaces any old bitmap, and the loading
	            	// layout is shown until a load result refreshes the list.
	            	vh.icon.setImageBitmap(placeholderBitmap);
	            	vh.icon.setVisibility(8);
	            	vh.nameLayout.setVisibility(0);
	            	if (personPage != null)
	        			personPage.showPraiseLayout(position, false);
	            }
	            break;
            }
            case 4:
            {//下载失败
            	vh.contentLayout.setVisibility(8);
            	vh.nameLayout.setVisibility(8);
            	vh.icon.setVisibility(0);
            	vh.icon.setImageResource(R.drawable.trans);
            	vh.title.setVisibility(0);
            	vh.title.setText(R.string.personpage_picwall_download_fail);
            	if (personPage != null)
        			personPage.showPraiseLayout(position, false);
            	break;
            }
            case 2:
                // State 2 shows only the add layout.
                vh.contentLayout.setVisibility(0);
                vh.nameLayout.setVisibility(8);
                vh.icon.setVisibility(8);
                vh.title.setVisibility(8);
                if (personPage != null)
                	personPage.showPraiseLayout(position, false);
                break;
                
            case 5:
            {
            	vh.contentLayout.setVisibility(8);
            	vh.nameLayout.setVisibility(8);
            	vh.icon.setVisibility(0);
            	vh.icon.setImageResource(R.drawable.trans);
            	vh.title.setVisibility(0);
            	vh.title.setText(R.string.personpage_picwall_fail);
            	if (personPage != null)
        			personPage.showPraiseLayout(position, false);
            	break;
            }
            }
	      // Reported on every bind of an in-range position, so scrolling back over a slot reports
	      // again.
	      ReportManager.getInstance().addReport(100804L);
        }
	    return v;
	}
	
	/**
	 * 设置点击事件监听器
	 */
	public final void setItemClickListener(View.OnClickListener listener)
	{
	    itemClickListener = listener;
	}
	
	/**
	 * 请求图片
	 */
	public final void requestPicture(int index)
	{
		if (index < 0 || index >= getCount())
		{
			return;
		}
		
		AccountKey item = (AccountKey)getItem(index);
		// Only slots in state 1 with a non-empty hash are requested. Nothing changes when the
		// bitmap is already cached or enqueueUrl accepts the hash. When enqueueUrl returns false,
		// the slot moves to state 4 and shows the download-failed text; for example, index 3 in
		// state 1, uncached and refused, becomes state 4 on the next bind.
		if (item.firstValue == 1 && !TextUtils.isEmpty(item.hash))
		{
			String hash = item.hash;
			if ((pictureCache.getCache(5).containsKey(hash)) || (pictureCache.enqueueUrl(hash, 5)))
			{
				return;
			}
			
			item.firstValue = 4;
			notifyDataSetChanged();
			String logMessage = "OnSwitch,add2RequestList:" + item.hash;
		}
	}
	
	/**
	 * 清理缓存图片
	 */
	public final void clearLoadedPictures()
	{
		AccountKey localAccountKey;
		int i = 0;
		int j = getCount();
		while (i < j)
		{
			localAccountKey = (AccountKey)getItem(i);
			// Only the wall's own hashes are evicted from cache 5. Afterwards, slots in state 1
			// fall back to the placeholder and loading layout on the refresh below.
			if ((localAccountKey != null) && (pictureCache.getCache(5).containsKey(localAccountKey.hash)))
			{
				pictureCache.getCache(5).remove(localAccountKey.hash);
			}
			
			i++;
		}

		notifyDataSetChanged();
	}
	
	/**
	 * 释放
	 */
	public final void release()
	{
		// Must be called when the wall is done, so the ResourceManager stops holding and notifying
		// the observer.
		pictureCache.deleteObserver(cacheObserver);
		pictureCache.clearUrlCounts();
	}
}
