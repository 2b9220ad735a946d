/*
 * Lets the user pick one of the bundled wallpapers from a grid and applies the choice when the
 * screen pauses. initParams shows the stored wallpaper in the current image view. onItemClick
 * starts a fade-in, draws the tapped wallpaper in the next view, then moves the selection straight
 * into currentSelectedIndex through changeNextToCurrent. onPause calls setBackgroundPic, which
 * stores a changed index in both settingInfo and the default shared preferences, swaps the
 * inherited background bitmap and sets an OK result.
 */
package com.tencent.pengyou.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.UserSettings;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.util.ImageUtil;

public class BackgroundPicSettingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, FirstActionButtonListener
{
	private HomePageHeader mHeader;
	/**
	 * Grid position of the wallpaper shown as current; onPause compares it with
	 * settingInfo.backgroundApkIndex to decide whether anything is saved.
	 */
	int currentSelectedIndex;
	/**
	 * -1 means no pending selection; it only holds a position inside onItemClick, until
	 * changeNextToCurrent consumes it.
	 */
	int nextSelectedIndex = -1;
	/**
	 * Grid positions map one to one onto these ten drawables, so positions 0 to 9 have a
	 * wallpaper.
	 */
	public static int[] wallpapersResId = new int[] { R.drawable.wallpaper_01,
			R.drawable.wallpaper_02, R.drawable.wallpaper_03,
			R.drawable.wallpaper_04, R.drawable.wallpaper_05,
			R.drawable.wallpaper_06, R.drawable.wallpaper_07,
			R.drawable.wallpaper_08, R.drawable.wallpaper_09,
			R.drawable.wallpaper_10, };
	private GridView mGridView;
	private ImageView currentBgImageView;
	private ImageView nextBgImageView;
	private WallpaperAdapter mAdapter;
	private Context mContext;
	private UserSettings settingInfo;
	private Animation.AnimationListener inAnimListener = new FadeInAnimationListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setCommonBackground(false);
		super.onCreate(savedInstanceState);
		mContext = this;
		settingInfo = appEntity.getConnectionChecker();
		this.setContentView(R.layout.background_pic_setting);
		initUI();
		initParams();
	}

	private void initParams()
	{
		// The stored index is taken up only when backgroundSource is 0; otherwise
		// currentSelectedIndex keeps its default of 0.
		if (settingInfo.backgroundSource == 0)
		{
			currentSelectedIndex = settingInfo.backgroundApkIndex;
			if (currentSelectedIndex < wallpapersResId.length)
			{
				Bitmap bp = ImageUtil.decodeResource(this,
						wallpapersResId[currentSelectedIndex]);
				if (bp != null)
					currentBgImageView.setImageBitmap(bp);
			}
		}
	}

	private void initUI()
	{
		mHeader = (HomePageHeader) this.findViewById(R.id.bg_pic_setting);
		mHeader.setTitleText(this.getText(R.string.background_pic_setting_title)
				.toString());
		mHeader.setOnFirstActionListener(this);
		mHeader.showBackButton();
		mHeader.hideLoading();
		currentBgImageView = (ImageView) this.findViewById(R.id.current_pic);
		nextBgImageView = (ImageView) this.findViewById(R.id.next_pic);
		mGridView = (GridView) findViewById(R.id.bg_pic_gallery);
		mAdapter = new WallpaperAdapter(this);
		mAdapter.context = this;
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onFirstActionBtnClick()
	{
		this.finish();
	}

	public Bitmap getSdCardPic(int index)
	{
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3)
	{
		// Tapping the wallpaper already shown does nothing.
		if (position != currentSelectedIndex)
		{
			View wallPaperItemView = view
					.findViewById(R.layout.background_pic_item);
			Animation mInAnimation = AnimationUtils.loadAnimation(mContext,
					R.anim.alpha_fade_in);
			Animation mOutAnimation = AnimationUtils.loadAnimation(mContext,
					R.anim.alpha_fade_out);
			mInAnimation.setAnimationListener(inAnimListener);
			currentBgImageView.startAnimation(mInAnimation);
			// A position past the array leaves the next view unchanged, but the position is still
			// recorded as the selection.
			if (position < wallpapersResId.length)
			{
				Bitmap bp = ImageUtil.decodeResource(this,
						wallpapersResId[position]);
				if (bp != null)
					nextBgImageView.setImageBitmap(bp);
			}
			nextSelectedIndex = position;
			mAdapter.notifyDataSetChanged();
			changeNextToCurrent();

		}
	}

	@Override
	protected void onPause()
	{
		setBackgroundPic();
		super.onPause();
	}

	private void setBackgroundPic()
	{
		// When the selection matches what is already stored, nothing is saved and no result is
		// set.
		if (currentSelectedIndex == settingInfo.backgroundApkIndex)
		{
			return;
		}
		int index = settingInfo.backgroundApkIndex = currentSelectedIndex;
		PreferenceManager.getDefaultSharedPreferences(this.mContext).edit()
				.putInt(UserSettings.getBackgroundApkKey(), index).commit();
		Bitmap bitmap = ImageUtil.decodeResource(this,
				wallpapersResId[currentSelectedIndex]);
		if (bitmap != null)
		{

			// The previous bitmap is recycled before being replaced, so its pixel memory is
			// released.
			if (mBackgroundBitmap != null)
			{
				mBackgroundBitmap.recycle();
			}
			mBackgroundBitmap = bitmap;

			String message = "backgroundPicSetting setBackgroundPic succeed." + currentSelectedIndex;
		}else 
		{
			String message = "backgroundPicSetting setBackgroundPic failed." + currentSelectedIndex;
		}
		Intent data = new Intent();
		data.putExtra("result", 1);
		setResult(RESULT_OK, data);
	}

	private void changeNextToCurrent()
	{
		if (nextSelectedIndex < wallpapersResId.length)
		{
			Bitmap bp = ImageUtil.decodeResource(this,
					wallpapersResId[nextSelectedIndex]);
			if (bp != null)
				currentBgImageView.setImageBitmap(bp);
		}
		// Example: tapping position 3 sets nextSelectedIndex to 3; here current becomes 3 and next
		// goes back to -1.
		currentSelectedIndex = nextSelectedIndex;
		nextSelectedIndex = -1;

	}

}
