/*
 * Lets the user fill a layout of photo slots with pictures and merges them into one saved image.
 * onCreate reads a style's layout, background asset and compound mode from the intent, then
 * gathers the slot views into m_CompViewList. A listener picks a picture with a request code that
 * is the slot's index. onActivityResult resolves the file and loads it in either horizontal or
 * vertical mode. Saving checks that every slot is filled, then runs SaveCompoundImgTask on a
 * worker thread, which builds the image through saveCompoundImgByScal. A null
 * m_CompoundImgFilePath marks unsaved changes, which the back key checks.
 */
package com.tencent.tule.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.tule.album.CompoundImageEncoder;
import com.tencent.tule.album.CompoundPart;
import com.tencent.tule.common.ImageUtils;
import com.tencent.tule.view.CompoundImageView;

import java.io.InputStream;
import java.util.ArrayList;

public class CompoundPhotoActivity extends Activity {
  /**
   * Launch modes are set by processIntent and exposed through getLaunchMode for callers outside
   * this class.
   */
  private static final String LAUNCHMODE_GETCONTENT = "getcontent";
  private static final String LAUNCHMODE_DEFAULT = "default";

  public static final String COMPOUNDMODE = "compoundmode";
  /**
   * Default mode keeps slots at fixed layout sizes with a movable, center-cropped picture.
   * COMPOUNDMODE_VERTICAL resizes each slot's height to its picture and allows adding slots.
   */
  public static final String COMPOUNDMODE_DEFAUKT = "compoundmode-default";
  public static final String COMPOUNDMODE_VERTICAL = "compoundmode-vertical";

  private String m_launchMode = LAUNCHMODE_DEFAULT;
  private String m_CompoundMode = COMPOUNDMODE_DEFAUKT;
  /**
   * Asset file name of the style's background, used to pick the output scale when saving; null
   * means the fixed COMPOUND_PHOTO_WIDTH is used instead.
   */
  private String m_CurCompuBkg = null;

  /**
   * Slot views in layout order; a slot's position here is the request code used when picking its
   * picture and the index stored in m_CurTouchViewIndex.
   */
  ArrayList m_CompViewList;

  private final int m_CompViewCountMax = 5; //允许的最大合拍图片数量
  String m_CurStyleId;

  private boolean m_lastSelectImgActivityIsAlbum = true;

  private String lastLoadinImg;
  String m_CompoundImgFilePath;

  /**
   * Index into m_CompViewList of the slot whose delete button is showing, or -1 when none is.
   */
  int m_CurTouchViewIndex = -1;

  ImageButton m_DelBtn;
  private int m_DelBtnHeight = 0;
  private int m_DelBtnWidth = 0;

  private final int NONE = 0;
  private final int SAVE = 1;
  private final int SHARE = 2;
  int m_lastOperation;

  /**
   * Target output width in pixels when no background bitmap is available; saveCompoundImgByScal
   * divides it by the on-screen width to get the scale.
   */
  private final int COMPOUND_PHOTO_WIDTH = 680; //合拍的宽度

  public static final String CLASSNAME = "CompoundPhotoActivity";

  protected String getLaunchMode() {
    return m_launchMode;
  }

  protected void setLaunchMode(String mode) {
    m_launchMode = mode;
  }

  /**
   * Resets to the default mode first, so only an ACTION_GET_CONTENT intent selects the get-content
   * mode.
   */
  private void processIntent() {
    Intent intent = getIntent();
    setLaunchMode(LAUNCHMODE_DEFAULT);
    if (null != intent) {
      String action = intent.getAction();
      if (Intent.ACTION_GET_CONTENT.equals(action)) {
        setLaunchMode(LAUNCHMODE_GETCONTENT);
      }
    }
  }

  private LayoutInflater m_Inflater = null;
  ImageButton m_AddViewBtn = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    processIntent(); //获取intent，判断逻辑

    // The window feature must be requested before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    Intent intent = getIntent();

    m_CurStyleId = intent.getStringExtra("STYLE_ID");
    String id = intent.getStringExtra("STYLE_RES_ID");
    m_CurCompuBkg = intent.getStringExtra("STYLE_BKG");
    String compoundMode = intent.getStringExtra(COMPOUNDMODE);
    if (null != compoundMode) {
      m_CompoundMode = compoundMode;
    }

    // STYLE_RES_ID carries the layout resource id as a decimal string; a missing or non-numeric
    // extra makes parseInt throw NumberFormatException.
    setContentView(Integer.parseInt(id));

    m_Inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
    m_CompViewList = new ArrayList();

    // Each of the four fixed slot ids is optional, so a layout may define fewer slots; the list
    // then holds only the ones found.
    View photoView1 = this.findViewById(R.id.compImageView1);
    if (null != photoView1) {
      photoView1.setOnClickListener(m_ClickListener);
      photoView1.setOnTouchListener(m_ImgViewTouchListener);
      m_CompViewList.add((CompoundImageView) photoView1);
    }

    View photoView2 = this.findViewById(R.id.compImageView2);
    if (null != photoView2) {
      photoView2.setOnClickListener(m_ClickListener);
      photoView2.setOnTouchListener(m_ImgViewTouchListener);
      m_CompViewList.add((CompoundImageView) photoView2);
    }

    View photoView3 = this.findViewById(R.id.compImageView3);
    if (null != photoView3) {
      photoView3.setOnClickListener(m_ClickListener);
      photoView3.setOnTouchListener(m_ImgViewTouchListener);
      m_CompViewList.add((CompoundImageView) photoView3);
    }
    View photoView4 = this.findViewById(R.id.compImageView4);
    if (null != photoView4) {
      photoView4.setOnClickListener(m_ClickListener);
      photoView4.setOnTouchListener(m_ImgViewTouchListener);
      m_CompViewList.add((CompoundImageView) photoView4);
    }

    View btn = this.findViewById(R.id.okButton);
    btn.setOnClickListener(m_ClickListener);
    btn = this.findViewById(R.id.cancel);
    btn.setOnClickListener(m_ClickListener);
    btn = this.findViewById(R.id.resume);
    btn.setOnClickListener(m_ClickListener);

    m_lastOperation = NONE;

    //创建删除按钮
    m_DelBtn = new ImageButton(this);
    ViewGroup.MarginLayoutParams vlp = new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    m_DelBtn.setLayoutParams(vlp);
    m_DelBtn.setBackgroundDrawable(null);
    m_DelBtn.setVisibility(View.GONE);
    ViewGroup viewGroup = this.<ViewGroup>findViewById(R.id.compoundphoto);
    ViewGroup parentViewGroup = (ViewGroup)viewGroup.getParent();
    parentViewGroup.addView(m_DelBtn);
    // The bitmap's size is kept so showDelBtn can place the button over a slot's top-right corner
    // without waiting for the button to be measured.
    Bitmap delBtn = BitmapFactory.decodeResource(getResources(), R.drawable.share_delete);
    m_DelBtnHeight = delBtn.getHeight();
    m_DelBtnWidth = delBtn.getWidth();
    m_DelBtn.setImageBitmap(delBtn);
    m_DelBtn.setOnClickListener(m_ClickListener);


    // The add-slot button is only wired in vertical mode; default layouts have a fixed set of
    // slots.
    if(m_CompoundMode.equals(COMPOUNDMODE_VERTICAL))
    {
      m_AddViewBtn = (ImageButton)findViewById(R.id.BtnAddCompView);
      if(null != m_AddViewBtn)
      {
        m_AddViewBtn.setOnClickListener(m_ClickListener);
      }
    }


  }

  /**
   * 添加一个合拍图片控件
   */
  final void addPhotoView()
  {
    ViewGroup photoViewGroup = (ViewGroup) this.findViewById(R.id.compoundphoto);
    if(null == photoViewGroup)
      return;

    // Inflated with attachToRoot false so the view can be inserted at a chosen index below.
    CompoundImageView comView = (CompoundImageView)m_Inflater.inflate(R.layout.share_compound_imageview, photoViewGroup, false);
    if(null == comView)
      return;
    comView.setId(0);
    // Inserting at the current slot count places the new slot right after the existing ones,
    // provided they are the group's first children, so a later add button stays below them.
    photoViewGroup.addView(comView, m_CompViewList.size());
    comView.setOnClickListener(m_ClickListener);
    comView.setOnTouchListener(m_ImgViewTouchListener);
    m_CompViewList.add(comView);

    //自动往下滚屏
    Handler handler = new Handler();
    handler.post(new ScrollToCompTask(this));
  }

  @Override
  public boolean onKeyDown(int KeyCode, KeyEvent event) {

    //捕获back键
    if (event.KEYCODE_BACK == KeyCode) {
      // Only consumes the key when a confirmation dialog was shown; otherwise the default back
      // handling finishes the activity.
      if(onBackKeyDown() == true)
      {
        return true;
      }
    }

    return super.onKeyDown(KeyCode, event);
  }

  /**
   * 处理Back键
   *
   * @return  是否捕获
   */
  final boolean onBackKeyDown() {
    //检查是否有照片，有照片但没存，则提醒退出
    if ( (haveNoPhoto() == false) && (isCompoundImgChanged() == true)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);

      builder.setMessage(R.string.share_imagemanager_dialog_text)
          .setTitle(R.string.share_imagemanager_dialog_tips);
      builder.setPositiveButton(R.string.ok, new FinishActivityClickListener(this));
      builder.setNegativeButton(R.string.btn_cancel, new DismissDialogClickListener(this));

      builder.create().show();
      return true;
    }
    return false;
  }

  protected void removeCurPhoto() {
    if (m_CurTouchViewIndex == -1) {
      return;
    }

    // Resets the slot but leaves it in the list, so indices of other slots stay valid.
    CompoundImageView iv = (CompoundImageView) m_CompViewList.get(m_CurTouchViewIndex);
    if(iv != null)
    {
      iv.reset();
      m_CurTouchViewIndex = -1;
      m_DelBtn.setVisibility(View.GONE);
    }
  }

  /**
   * Matches by reference, not equals; returns -1 when the view is not a slot.
   */
  protected int getIndex(View v) {
    int index = 0;
    for (index = 0; index < m_CompViewList.size(); index++) {
      if (v != m_CompViewList.get(index)) {
        continue;
      } else {
        break;
      }
    }

    if (index >= m_CompViewList.size()) {

      return -1;
    }
    return index;
  }

  /**
   * Assumes every non-empty slot holds a BitmapDrawable; the bitmap is taken before reset and
   * recycled after, so the view no longer refers to it when it is freed.
   */
  final void ClearAllPhotos() {
    m_CurTouchViewIndex = -1;
    m_DelBtn.setVisibility(View.GONE);
    Bitmap bitmap;
    CompoundImageView iv;
    BitmapDrawable bd;
    int count = m_CompViewList.size();
    for (int i = 0; i < count; i++) {
      iv = ( (CompoundImageView) m_CompViewList.get(i));
      if (iv.getState() != 0) {
        bd = ((BitmapDrawable) iv.getDrawable());
        bitmap = bd.getBitmap();
        iv.reset();
        bitmap.recycle();
      }
    }
  }

  final void saveCompoundImg() {

    if (checkPhotoViewState() == false) {
      return;
    }
    updateCtrlsState( -1);
    final Dialog d = ImageUtils.createShareDialog(this);
    d.show();
    new Thread(new SaveCompoundImgTask(this, d)).start();

  }

  /**
   * Returns true for an empty list too; null entries are skipped.
   */
  final boolean haveNoPhoto() {
    boolean have = false;
    CompoundImageView iv;
    for (int i = 0; i < m_CompViewList.size(); i++) {
      iv = (CompoundImageView) m_CompViewList.get(i);
      if (iv == null) {
        continue;
      }
      //状态0表示控件中没有图片
      if (iv.getState() != 0) {
        have = true;
        break;
      }
    }
    return (!have);
  }

  final void onChangedCompoundImg() {
    m_CompoundImgFilePath = null;
  }

  /**
   * A null path means the current arrangement has not been written to a file since the last
   * change.
   */
  final boolean isCompoundImgChanged() {
    return (m_CompoundImgFilePath == null);
  }

  /**
   * Saving requires every slot to be filled; any empty slot shows a hint and blocks saving.
   */
  private boolean checkPhotoViewState() {
    //从底下开始查找插入点
    boolean NeedImg = false;
    for (int m = m_CompViewList.size() - 1; m >= 0; m--) {
      CompoundImageView iv = (CompoundImageView) m_CompViewList.get(m);
      if (iv != null && iv.getState() == 0) {
        NeedImg = true;
        break;
      }
    }
    if (NeedImg) {
      Toast.makeText(this, getString(R.string.share_want_more_photo),
                     Toast.LENGTH_SHORT).show();
      return false;
    } else {
      return true;
    }
  }

  /**
   * 获取合拍图片的Bitmap，使用图片本身大小，不进行缩放
   *
   * @return String - 保存的文件路径
   */
  private String saveCompoundImgNoScal() {
    View rootView = findViewById(R.id.compoundphoto);
    if (rootView == null) {
      return null;
    }

    ArrayList plist = new ArrayList();
    boolean hasErr = false;
    CompoundPart part;
    for (int i = 0; i < m_CompViewList.size(); i++) {
      CompoundImageView iv = (CompoundImageView) m_CompViewList.get(i);
      if (iv == null || iv.getState() == 0) {
        hasErr = true;
        break;
      }
      iv.buildDrawingCache();
      part = new CompoundPart();
      part.bitmap = iv.getDrawingCache();
      if (part.bitmap == null) {
        hasErr = true;
        break;
      }
      part.x = iv.getLeft();
      part.y = iv.getTop();
      plist.add(part);
    }
    if (hasErr) { //出错了
      destoryCompViewDrawingCache();
      return null;
    }

    String filepath = CompoundImageEncoder.saveBitmapToFile(CompoundImageEncoder.createCompoundBitmap(rootView.getWidth(),
        rootView.getHeight(), plist));

    destoryCompViewDrawingCache(); //释放合拍控件的Bitmap缓存

    return filepath;
  }

  private void destoryCompViewDrawingCache() {
    for (int i = 0; i < m_CompViewList.size(); i++) {
      CompoundImageView iv = (CompoundImageView) m_CompViewList.get(i);
      if (iv != null) {
        iv.destroyDrawingCache();
      }
    }
  }

  /**
   * 获取合拍图片的Bitmap，按比例缩放后保存
   *
   * @return String - 保存的文件路径
   */
  final String saveCompoundImgByScal() {
    View rootView = findViewById(R.id.compoundphoto);
    if (rootView == null) {
      return null;
    }

    //构造生成带缩放的合拍图片的列表
    ArrayList plist = new ArrayList();
    CompoundPart part, bkPart;
    double scaleV = 1.0;

    bkPart = new CompoundPart();
    // Type 0 marks the background part, which covers the whole group; slot parts use type 1.
    bkPart.type = 0;
    bkPart.left = bkPart.top = 0;
    bkPart.right = rootView.getWidth();
    bkPart.bottom = rootView.getHeight();
    bkPart.path = null; //不保存背景图片名字

    bkPart.matrix = null;
    bkPart.originX = bkPart.originY = 0;
    bkPart.bitmap = getImageFromAssetFile(m_CurCompuBkg);

    if (rootView.getWidth() == 0) {
      return null;
    }

    // The background is decoded before the zero-width check, so on that early return the decoded
    // bitmap is not recycled here.
    if (bkPart.bitmap != null) {
      scaleV = (double) (bkPart.bitmap.getWidth() * 1.0f) / rootView.getWidth();
    } else {
      scaleV = (double) (COMPOUND_PHOTO_WIDTH * 1.0f) / rootView.getWidth();
    }
    // A scale at or below about 1 means the screen already has the target resolution, so the
    // background is freed and the cheaper screen-capture path is used.
    if (scaleV <= 1.00001) { //不用做缩放了..
      if (bkPart.bitmap != null) {
        bkPart.bitmap.recycle();
        bkPart.bitmap = null;
      }
      String savedFilePath = saveCompoundImgNoScal();
      return savedFilePath;
    }

    plist.add(bkPart);

    for (int i = 0; i < m_CompViewList.size(); i++) {
      CompoundImageView iv = (CompoundImageView) m_CompViewList.get(i);
      if (iv == null || iv.getState() == 0) {
        return null;
      }
      part = new CompoundPart();
      part.type = 1;
      part.left = iv.getLeft();
      part.top = iv.getTop();
      part.right = iv.getRight();
      part.bottom = iv.getBottom();
      part.path = iv.getImgFilePath();
      part.matrix = iv.getImageMatrix();
      part.originX = iv.getScrollX();
      part.originY = iv.getScrollY();
      // The slot's bitmap is shared, not copied, so the slot must keep it alive until the encoder
      // has finished.
      part.bitmap = ( (BitmapDrawable) iv.getDrawable()).getBitmap();
      plist.add(part);
    }

    Bitmap b;
    // Vertical layouts use the encoder's fast variant; default layouts use createScaledCompound.
    if(m_CompoundMode.equals(COMPOUNDMODE_VERTICAL))
    {
      b = CompoundImageEncoder.createScaledCompoundFast(rootView.getWidth(),
          rootView.getHeight(), scaleV, plist);
    }
    else
    {
      b = CompoundImageEncoder.createScaledCompound(rootView.getWidth(),
          rootView.getHeight(), scaleV, plist);
    }
    String filepath = CompoundImageEncoder.saveBitmapToFile(b);
    return filepath;
  }

  @Override
  protected void onActivityResult(int requestCode,
      int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    String fileName = null;
    // The request code passed through to the loaders is the index of the slot that started the
    // picker.
    Uri dataUri = data.getData();

    //查找Uri对应的路径
    Cursor c = managedQuery(dataUri, new String[] {MediaStore.Images.Media.DATA},
                            null, null, null);
    if (c != null) {
      int i = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      if (c.moveToFirst()) {
        fileName = c.getString(i);
      }
    }

    if (fileName == null) {
      fileName = dataUri.getPath();
    }

    if (fileName != null) {
      if(m_CompoundMode.equals(COMPOUNDMODE_VERTICAL))
      {
        LoadPhotoFromFilePath_VerticalMode(fileName, requestCode);
      }
      else
      {
        LoadPhotoFromFilePath(fileName, requestCode);
      }
    }

  }

  //横向排版版本的图片加载实现
  private void LoadPhotoFromFilePath(String filePath, int index)
  {
    if (index < 0 || index >= m_CompViewList.size()) {
      return;
    }
    int ivWidth, ivHeight;
    float scaleX, scaleY;
    CompoundImageView iv = (CompoundImageView) m_CompViewList.get(index);
    if (iv == null) {
      return;
    }
    Bitmap bitmap = ImageUtils.loadBitmap(this,filePath);
    if(bitmap == null){
      Toast.makeText(this, getString(R.string.share_selectphoto_failed),
          Toast.LENGTH_SHORT).show();
      return;
    }
    ivWidth = iv.getWidth();
    ivHeight = iv.getHeight();
    // Returns silently for a slot that has not been laid out yet, leaving the loaded bitmap
    // unused.
    if (ivWidth == 0 || ivHeight == 0) {
      return;
    }

    scaleX = bitmap.getWidth() * 1.0f / ivWidth;
    scaleY = bitmap.getHeight() * 1.0f / ivHeight;
    if (scaleX > scaleY) {
      iv.enableHorizontalMove();
    } else {
      iv.enableVerticalMove();
    }

    //如何使用合适的方式在ImageView中自动对齐、缩放、定位
    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    iv.setImageBitmap(bitmap);
    // State 2 marks a loaded slot that shows its delete button; updateCtrlsState lowers it to 1
    // when another slot takes focus.
    iv.setState(2);
    showDelBtn(iv);
    iv.setImgFilePath(filePath);
  }

  //竖向排版版本的图片加载实现
  private void LoadPhotoFromFilePath_VerticalMode(String filePath, int index)
  {
    if (index < 0 || index >= m_CompViewList.size()) {
      return;
    }

    CompoundImageView iv = (CompoundImageView) m_CompViewList.get(index);
    if (iv == null) {
      return;
    }

    Bitmap bitmap = ImageUtils.loadBitmap(this,filePath);
    if(bitmap == null){
      Toast.makeText(this, getString(R.string.share_selectphoto_failed),
          Toast.LENGTH_SHORT).show();
      return;
    }
    int ivWidth = iv.getWidth();
    if (0 == ivWidth) {
      return;
    }
    //根据比例算出按照图像按控件宽拉伸以后的图片高度
    int calHeight = (int)(ivWidth * (float)bitmap.getHeight() / bitmap.getWidth());
    //图片不能大于允许的高度
    if (calHeight > ivWidth * 2) {
      Toast.makeText(this, getString(R.string.share_selectphoto_toolarge), Toast.LENGTH_SHORT)
          .show();
      return;
    }

    //不允许控件中图片移动
    iv.disableMove();

    //图片弹性拉伸撑满控件
    iv.setScaleType(ImageView.ScaleType.FIT_XY);

    ViewGroup.LayoutParams ivParam = iv.getLayoutParams();
    ivParam.height = calHeight;
    iv.setLayoutParams(ivParam);

    iv.setImageBitmap(bitmap);
    iv.setState(2);
    showDelBtn(iv);
    iv.setImgFilePath(filePath);
  }

  /**
   * Lowers the previously selected slot from state 2 to 1 when another index is given, and hides
   * the delete button only when no slot is current. It does not itself change m_CurTouchViewIndex.
   */
  protected void updateCtrlsState(int touchViewindex) {
    if (m_CurTouchViewIndex != touchViewindex) {
      if (m_CurTouchViewIndex >= 0
          && m_CurTouchViewIndex < m_CompViewList.size()) {
        CompoundImageView civ = (CompoundImageView)m_CompViewList.get(
            m_CurTouchViewIndex);
        if (civ.getState() == 2) {
          civ.setState(1);
          civ.invalidate();
        }
      }
    }
    if (m_CurTouchViewIndex == -1) {
      m_DelBtn.setVisibility(View.GONE);
    }
  }

  final void showDelBtn(ImageView iv) {
    ViewGroup.MarginLayoutParams vmlp = (ViewGroup.MarginLayoutParams) m_DelBtn.
        getLayoutParams();
    if ( (vmlp == null)) {
      return;
    }
    // The slot's offset is relative to its own group, so the group's offset is added to express
    // the margins in the coordinates of the outer parent that holds the delete button.
    ViewGroup vg = (ViewGroup) iv.getParent();
    int tmpLeft = m_DelBtnWidth;

    // Example: group left 10, slot right 300, button width 40 gives a left margin of 270, aligning
    // the button's right edge with the slot's right edge.
    tmpLeft = (vg.getLeft() + iv.getRight()) - tmpLeft;
    int tmpTop = m_DelBtnHeight >> 1;
    // The button is raised by half its height above the slot's top, clamped to 0 so it never goes
    // above the parent.
    tmpTop = (vg.getTop() + iv.getTop()) - tmpTop;

    if (tmpTop < 0) {
      tmpTop = 0;
    }
    vmlp.setMargins(tmpLeft, tmpTop, 0, 0);
    m_DelBtn.setLayoutParams(vmlp);
    m_DelBtn.setVisibility(View.VISIBLE);
  }

  private Bitmap getImageFromAssetFile(String fileName) {
    Bitmap image = null;
    if (fileName == null) {
      return null;
    }
    try {
      AssetManager am = getAssets();
      InputStream is = am.open(fileName);
      image = CachedImageDrawable.decodeFromStreamPlain(is);
      is.close();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

    // A bitmap without an alpha channel is replaced by an immutable ARGB_8888 copy, so the
    // background handed to the encoder is always in that format.
    if(!image.hasAlpha()) {
      image = image.copy(Bitmap.Config.ARGB_8888, false);
    }

    return image;
  }

  /**
   * Field initializers run before onCreate, so this listener and the touch listener below already
   * exist when onCreate attaches them.
   */
  ImageButton.OnClickListener m_ClickListener = new CompoundButtonClickListener(
      this);

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    updateCtrlsState(-1);
    return super.onTouchEvent(event);
  }

  protected View.OnTouchListener m_ImgViewTouchListener = new
      CompoundPhotoTouchListener(this);

}
