/*
 * Collects a new user's name, sex and birthday and submits them through the send manager to open
 * the account, and lets the user choose, crop and upload a portrait and picture-wall photos.
 * Clicks open dialogs built in onCreateDialog. Image results under request codes 600 and 605 give
 * a file path that goes to the cropper, which answers under 609. The crop result is then uploaded
 * as a portrait or sent to ModifyPicWall, depending on mActionType, so that field must already be
 * set when the result comes back. Upload and server outcomes reach the UI as messages to the
 * Handler fields.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.PicWallAdapter;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.PhotoUploadResult;
import com.tencent.pengyou.logic.QueryResult;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.PhotoUploadManager;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.model.AccountKey;
import com.tencent.pengyou.view.giftview.PointFlowIndicator;
import com.tencent.pengyou.view.giftview.ViewFlow;
import com.tencent.pengyou.view.giftview.ViewSwitchListener;
import com.tencent.qphone.base.util.MD5;
import com.tencent.util.ImageUtil;
import com.tencent.util.crop.CropImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 提交用户信息及上传头像。
 */

public class NewUserGuideProfileActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Dialog ids that showDialog passes to onCreateDialog; DLG_PROFILE_USERICON and
     * DLG_PICWALL_ADD build the same chooser dialog.
     */
    static final int DLG_BIRTHDAY_DATE = 100;
    static final int DLG_PROFILE_USERICON = 101;
    static final int DLG_PICWALL_EDIT = 102;
    static final int DLG_PICWALL_EDIT_NULL = 103;
    static final int DLG_PICWALL_ADD = 104;
    static final int DLG_PICWALL_DELETE = 105;

    TextView mBirthdayTextView;
    ImageView mMaleImageView;
    ImageView mFemaleImageView;
    ImageView mSexFemaleImageView;
    ImageView mSexMaleImageView;
    ViewFlow mViewFlow;
    PointFlowIndicator mIndicator;

    /**
     * Drawable ids swapped into the two sex image views so the selected sex shows highlighted.
     */
    int mMaleSelected = R.drawable.newuser_register_boy_selected;
    int mMaleUnselected = R.drawable.newuser_register_boy_noselect;
    int mFemaleSelected = R.drawable.newuser_register_girl_selected;
    int mFemaleUnselected = R.drawable.newuser_register_girl_noselect;

    /**
     * Backs both the adapter and the ViewFlow, so a flow position indexes this list directly when
     * a photo is replaced or deleted.
     */
    ArrayList mPicWallInfos = new ArrayList();
    int mActionType = 0; // 0:头像  1：添加照片  2：替换照片
    PicWallAdapter mPicWallAdapter;

    ImageView mUserIcon;
    Button mSaveButton;
    EditText mUserName;

    /**
     * Bitmaps taken from the cropper's "data" extra; the portrait is saved to disk before upload,
     * and the wall photo goes through ImageUtil.saveToPicWall.
     */
    Bitmap mUserIconBitmap;
    Bitmap mPicwallBitmap;
    private int mSex = 0; // 0:男 1:女
    /**
     * Defaults are zero, so registerPengyou's birthday check fails until the user picks a date.
     */
    int mYear = 0; // 年
    int mMonth = 0; // 月
    int mDay = 0; // 日
    private String mName = "";
    ResourceManager mRm;

    /**
     * Path of the saved portrait file that is handed to UserIconUploadTask as "imgPath".
     */
    String mUserIconFilePath = "";
    private String mPicWallFilePath = "";
    private String imagePath = "";
    /**
     * Holds the URL returned by the last successful picture-wall upload.
     */
    String mNewPicWallUrl = "";

    /**
     * When true, the save button opens the add-friend screen instead of registering again.
     */
    boolean mIsOpenPengyou = false;

    boolean mIsUploadUserIcon = false;
    boolean mIsUploadPicwall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initUI must run before initData, because initData sets images on views that initUI looks
        // up.
        initUI();

        mRm = ResourceManager.getInstance();

        initData();
    }

    private void initUI()
    {
        setContentView(R.layout.newuserguideprofile);

        mViewFlow = (ViewFlow)findViewById(R.id.newuserguide_picwall_viewflow);
        // The adapter holds mPicWallInfos itself, so any change to that list needs
        // notifyDataSetChanged.
        mPicWallAdapter = new PicWallAdapter(this, mPicWallInfos);
        mPicWallAdapter.setItemClickListener(mPicwallListener);
        mViewFlow.setAdapter(mPicWallAdapter);
        mViewFlow.setOnViewSwitchListener(viewSwitchListener);
        mIndicator = (PointFlowIndicator)findViewById(R.id.newuserguide_picwall_pointflowindicator);
        mViewFlow.setFlowIndicator(mIndicator);
        mViewFlow.setDisallowInterupt(true);

        // Seeds the list with one AccountKey whose firstValue is 2, so the wall has an entry
        // before any photo is uploaded.
        AccountKey accountKey = new AccountKey();
        accountKey.firstValue = 2;
        mPicWallInfos.add(accountKey);
        mPicWallAdapter.notifyDataSetChanged();

        mUserIcon = (ImageView)findViewById(R.id.newuserguide_profile_usericon);
        mUserIcon.setOnClickListener(this);

        mUserName = (EditText)findViewById(R.id.newuserguide_name_edit);
        mUserName.setOnFocusChangeListener(new NewUserGuideFocusListener(this));
        mUserName.addTextChangedListener(new NewUserGuideTextWatcher(this));

        // These two lookups return the same views that mMaleImageView and mFemaleImageView fetch
        // below.
        mSexMaleImageView = (ImageView)findViewById(R.id.newuserguide_sex_male);
        mSexFemaleImageView = (ImageView)findViewById(R.id.newuserguide_sex_female);

        /**
         * 生日
         */
        mBirthdayTextView = (TextView)findViewById(R.id.newuserguide_birthday);
        mBirthdayTextView.setOnClickListener(this);

        /**
         * 性别
         */
        mMaleImageView = (ImageView)findViewById(R.id.newuserguide_sex_male);
        mFemaleImageView = (ImageView)findViewById(R.id.newuserguide_sex_female);
        mMaleImageView.setOnClickListener(this);
        mFemaleImageView.setOnClickListener(this);

        /**
         * 保存 按钮
         */
        mSaveButton = (Button)findViewById(R.id.newuserguideprofile_header_save);
        mSaveButton.setOnClickListener(this);
    }

    private void initData()
    {
        // 性别 - 选择
        if (0 == mSex) {
            // mSex starts at 0, so the male image is shown selected on first display.
            mMaleImageView.setImageResource(mMaleSelected);
            mFemaleImageView.setImageResource(mFemaleUnselected);
        } else {
            mMaleImageView.setImageResource(mMaleUnselected);
            mFemaleImageView.setImageResource(mFemaleSelected);
        }

        ProfileCache pc = ProfileCache.getInstance();
        // The profile returned here is not stored or used.
        pc.getProfile();

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            /**
             * 保存 按钮
             */
            case R.id.newuserguideprofile_header_save:
                // After the account is opened, save only moves on; otherwise it validates the
                // fields and registers.
                if (mIsOpenPengyou) {
                    Intent intent = new Intent(this, NewUserAddFriendActivity.class);
                    startActivity(intent);
                } else {
                    registerPengyou();
                }
                break;

            /**
             * 头像
             */
            case R.id.newuserguide_profile_usericon:
                // mActionType is set after showDialog, but still before the user picks a source,
                // so the crop size and upload branch later see 0.
                showDialog(DLG_PROFILE_USERICON);
                mActionType = 0;
                break;

            /**
             * 性别
             */
            case R.id.newuserguide_sex_male:
                // mSex and both images are updated together so the stored value always matches
                // what is highlighted.
                mSex = 0;
                mMaleImageView.setImageResource(mMaleSelected);
                mFemaleImageView.setImageResource(mFemaleUnselected);
                break;
            case R.id.newuserguide_sex_female:
                mSex = 1;
                mMaleImageView.setImageResource(mMaleUnselected);
                mFemaleImageView.setImageResource(mFemaleSelected);
                break;

            /**
             * 生日
             */
            case R.id.newuserguide_birthday:
                // Activity caches a dialog per id, so onCreateDialog builds the picker once, set
                // to the date it was first opened.
                showDialog(DLG_BIRTHDAY_DATE);
                break;
            default:
                break;
        }
    }

    /**
     * 开通朋友网
     */
    private void registerPengyou() {
        // The name is read from the field only at submit time.
        mName = mUserName.getText().toString();

        // Only an exactly empty name fails, so a name of spaces passes. An empty name is reported
        // before a missing date. For example, name "A" with mYear 0 shows the birthday toast.
        if ((mName.equals("")) || (mYear == 0) || (mMonth == 0) || (mDay == 0)) {
            if (mName.equals("")) {
                appEntity.showToast("请填入您的姓名");
            } else if ((mYear == 0) || (mMonth == 0) || (mDay == 0)) {
                appEntity.showToast("请选择您的生日");
            }
        } else {
            // Sex, date and a fixed 0 are sent, and the reply goes to openHandler. The progress
            // dialog is shown after the request is queued.
            AppSessionManager.getInstance().getSendManager()
                .register(mName, mSex, mYear, mMonth, mDay, 0, openHandler);
            showMsgDialog("正在开通朋友网");
        }
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id) {
        // 生日
            case DLG_BIRTHDAY_DATE:
                // 创建年月日时间对话框
                Calendar c = Calendar.getInstance();
                int cyear = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, matching what DatePickerDialog expects, so the
                // picker opens on today's date.
                int cmonth = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                dialog = new DatePickerDialog(this, mDateSetListener, cyear, cmonth, day);
                break;

            // 修改头像
            case DLG_PROFILE_USERICON:
            // The portrait and picture-wall add actions share one three-choice dialog and one
            // listener class.
            case DLG_PICWALL_ADD:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.mood_input_choose)
                    .setItems(
                        new CharSequence[] { getResources().getString(R.string.mood_input_camera),
                                getResources().getString(R.string.mood_input_photo),
                                getResources().getString(R.string.mood_input_pintu) },
                        new NewUserGuideDialogListener(this)).create();
                break;

            // DLG_PICWALL_EDIT offers add, delete and cancel, while DLG_PICWALL_EDIT_NULL below
            // offers only add and cancel.
            case DLG_PICWALL_EDIT:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择");
                builder.setItems(new CharSequence[] { "添加", "删除", "取消" },
                    new NewUserGuideAvatarDialogListener(this));

                dialog = builder.create();
                break;
            case DLG_PICWALL_EDIT_NULL:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("请选择");
                builder1.setItems(new CharSequence[] { "添加", "取消" },
                    new NewUserGuideSingleDialogListener(this));

                dialog = builder1.create();
                break;

            case DLG_PICWALL_DELETE:
                AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this);
                deleteBuilder.setMessage("确认要删除当前这张照片？");
                deleteBuilder.setNegativeButton("取消", new NewUserGuideDialogClickListener(this));
                // Confirmation is the neutral button; the negative button cancels.
                deleteBuilder.setNeutralButton("确认", new DeletePicWallClickListener(this));
                dialog = deleteBuilder.create();
                break;

            default:
                // Ids not handled here fall through to BaseActivity.
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // RESULT_CANCELED is 0, so cancelled results are ignored for every request code.
        if (resultCode != 0) {
            switch (requestCode) {
                case 600: {
                    // A 600 result with no Uri falls back to tmpPath; otherwise the Uri is turned
                    // into a real file path.
                    Uri uri = data != null ? data.getData() : null;
                    if (null == uri) {
                        imagePath = tmpPath;
                    } else {
                        imagePath = ImageUtil.getRealPathFromUri(this, data.getData());
                    }
                    // An empty path ends the flow without a message.
                    if (!TextUtils.isEmpty(imagePath)) {
                        showPhotoCutActivity(imagePath);
                    }
                }
                    break;
                case 605: {
                    // Unlike 600, a 605 result has no fallback and is dropped when data is null.
                    if (data != null) {
                        imagePath = ImageUtil.getRealPathFromUri(this, data.getData());
                        if (!TextUtils.isEmpty(imagePath)) {
                            showPhotoCutActivity(imagePath);
                        }
                    }
                }
                    break;
                case 609: {
                    if (data != null) {
                        // mActionType decides between the portrait upload and the picture-wall
                        // branch.
                        if (mActionType == 0) {
                            Bundle extras = data.getExtras();
                            mUserIconBitmap = extras.getParcelable("data");
                            if (mUserIconBitmap == null) {
                                toast("头像不能为空");
                            } else {
                                // saveUserIcon writes the bitmap to the type-2 directory; an empty
                                // path skips the upload with no toast.
                                mUserIconFilePath = saveUserIcon(mUserIconBitmap);
                                if (!TextUtils.isEmpty(mUserIconFilePath)) {
                                    Bundle args = new Bundle();
                                    args.putString("imgPath", mUserIconFilePath);
                                    // The upload runs in UserIconUploadTask while the progress
                                    // dialog shows.
                                    new UserIconUploadTask(this).execute(args);
                                    showMsgDialog(R.string.upload_portrait_ing);
                                }
                            }
                        } else {
                            Bundle extras = data.getExtras();
                            mPicwallBitmap = extras.getParcelable("data");
                            if (mPicwallBitmap == null) {
                                toast("照片不能为空");
                            } else {
                                // A null path from saveToPicWall ends the flow silently.
                                String imgPath = ImageUtil.saveToPicWall(mPicwallBitmap);
                                if (imgPath != null) {
                                    Bundle args = new Bundle();
                                    args.putString("imgPath", imgPath);
                                    // mActionType is passed as "type", which ModifyPicWall reads
                                    // as 1 for add and 2 for replace.
                                    args.putInt("type", mActionType);
                                    new ModifyPicWallTask(this).execute(args);
                                    showMsgDialog(R.string.personpage_picwall_uploading);
                                }
                            }
                        }
                    }
                }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * These listeners are field initializers, so they exist when initUI wires them up, even though
     * they are declared later.
     */
    private View.OnClickListener mPicwallListener = new NewUserGuidePicWallClickListener(this);

    ViewSwitchListener viewSwitchListener = new NewUserGuidePicWallListener(this);

    final void showTips(int tipId) {
    }

    /**
     * 日期选择器监听
     */
    private DatePickerDialog.OnDateSetListener  mDateSetListener   =   new NewUserGuideDateListener(this);

    // 显示图片剪切
    public void showPhotoCutActivity(String path)
    {
        // The cropper's result returns under request code 609, which onActivityResult handles.
        Intent intent = new Intent(this, CropImageActivity.class);
        Bundle extras = new Bundle();
        extras.putString("filePath", path);

        // 头像
        if (mActionType == 0) {
            // A portrait crops to a 200 by 200 square; any other action crops to 480 by 480.
            extras.putInt("aspectX", 200);
            extras.putInt("aspectY", 200);
            extras.putInt("outputX", 200);
            extras.putInt("outputY", 200);
        } else {
            extras.putInt("aspectX", 480);
            extras.putInt("aspectY", 480);
            extras.putInt("outputX", 480);
            extras.putInt("outputY", 480);
        }
        intent.putExtras(extras);

        startActivityForResult(intent, 609);
    }

    private String saveUserIcon(Bitmap bitmap)
    {
        // A null bitmap returns null; onActivityResult also treats null as empty and skips the
        // upload.
        if (null == bitmap) {
            return null;
        }

        return ImageUtil.saveBitmap(bitmap, ImageUtil.getDirByType(2));
    }

    final void uploadUserIcon(String preview)
    {
        // An empty or null path returns without sending any message, so a shown progress dialog is
        // not cleared here.
        if ((preview == null) || (preview.length() <= 0)) {
            return;
        }

        String md5 = null;
        // The checksum is read from preview, the file that is uploaded.
        File photo = new File(preview);
        try {
            // The MD5 of the file is sent with the file to uploadPortrait.
            md5 = MD5.getFileMD5(photo);
        } catch (Exception e) {
            // A hashing failure sends 602 and stops without uploading.
            mUploadUserIconHandler.sendEmptyMessage(602);
            md5 = null;
            return;
        }

        PhotoUploadManager manager = PhotoUploadManager.getInstance();
        PhotoUploadResult result = manager.uploadPortrait(preview, md5);
        // A null result or a non-zero returnCode both send 602; only the non-zero case carries
        // result.errorString in obj. A returnCode of 0 sends 601.
        if (null == result) {
            mUploadUserIconHandler.sendEmptyMessage(602);
        } else if (0 == result.returnCode) {
            mUploadUserIconHandler.sendEmptyMessage(601);
        } else {
            Message m = new Message();
            m.what = 602;
            m.obj = result.errorString;
            mUploadUserIconHandler.sendMessage(m);
        }
    }

    final void ModifyPicWall(String imgPath, int type)
    {
        if ((imgPath == null) || (imgPath.length() <= 0)) {
            return;
        }

        // Uploads with empty strings and 0 for the other arguments.
        QueryResult res = PhotoUploadManager.getInstance().uploadPhoto(imgPath, "", "", 0);
        if ((res == null) || (res.resultCode != 0)) {
            // On failure, -100 goes to the add or the replace handler depending on type; any type
            // other than 1 or 2 sends nothing.
            if (type == 1) {
                Message msg = mPicWallAddHandler.obtainMessage(-100);
                mPicWallAddHandler.sendMessage(msg);
            } else if (type == 2) {
                Message msg = mPicWallReplaceHandler.obtainMessage(-100);
                mPicWallReplaceHandler.sendMessage(msg);
            }
        } else {
            String fullAlbumId =
                AppSessionManager.getInstance().getSessionUin() + "," + res.albumId + "," + res.photoId
                    + "," + res.sloc;
            mNewPicWallUrl = res.url;

            switch (type) {
                case 1: {
                    // The uploading dialog is closed before the add request, then replaced by an
                    // adding dialog.
                    closeMsgDialog();
                    AppSessionManager.getInstance().getSendManager()
                        .setPhotowallAdd(res.albumId, res.photoId, res.url, mPicWallAddHandler);
                    showMsgDialog(R.string.personpage_picwall_adding);
                }
                    break;
                case 2: {
                    closeMsgDialog();
                    // The replace target is the entry at the flow's current position. For example,
                    // at page 0 with only the seed entry, that entry's name is used.
                    int index = mViewFlow.getSelectedItemPosition();
                    AccountKey info = (AccountKey)mPicWallInfos.get(index);
                    AppSessionManager.getInstance().getSendManager()
                        .setPhotowallUpdate(info.name, res.albumId, res.photoId, res.url, mPicWallReplaceHandler);
                    showMsgDialog(R.string.personpage_picwall_replaceing);
                }
                    break;
                default:
                    break;
            }
        }
    }

    final void deletePicWallCurrent()
    {
        // The progress dialog is shown first, then the current entry's name is sent for deletion.
        // The list is not changed here; the result goes to mPicWallDeleteHandler.
        showMsgDialog(R.string.personpage_picwall_deleteing);
        int index = mViewFlow.getSelectedItemPosition();
        AccountKey info = (AccountKey)mPicWallInfos.get(index);
        AppSessionManager.getInstance().getSendManager().delPhotowall(info.name, mPicWallDeleteHandler);
    }

    //*************************** 上传照片handler ************************

    private Handler mUploadUserIconHandler = new UserIconUploadHandler(this);

    private Handler mPicWallDeleteHandler = new PicWallDeleteHandler(this);

    /**
     * mPicWallAddHandler and mPicWallReplaceHandler receive -100 from ModifyPicWall and are also
     * passed to the send manager for its replies.
     */
    private Handler mPicWallAddHandler = new PicWallAddHandler(this);

    private Handler mPicWallReplaceHandler = new PicWallReplaceHandler(this);

    //*************************** 提交用户信息handler ************************

    Handler profileHandler = new RegisterResultHandler(this);

    /**
     * Passed to register in registerPengyou, so it receives the account-opening result.
     */
    private Handler openHandler = new ProfileResultHandler(this);
}
