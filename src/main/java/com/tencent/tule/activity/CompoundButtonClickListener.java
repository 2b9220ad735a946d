/*
 * Routes clicks on the compound-photo screen to CompoundPhotoActivity, reading and writing its
 * fields directly and keeping no state of its own. The delete button removes the current photo and
 * cancel tries onBackKeyDown before finishing. Resume shows a confirmation dialog when photos
 * exist, OK saves the compound image only when it changed, and the add button adds photo views up
 * to five. Any other view that getIndex maps to a slot opens an image picker.
 */
package com.tencent.tule.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.tule.common.ConfigCounter;
import com.tencent.tule.common.ImageUtils;

final class CompoundButtonClickListener implements View.OnClickListener {

    final CompoundPhotoActivity activity;

    CompoundButtonClickListener(CompoundPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The delete button is matched by comparing ids before the switch, because its id comes
        // from the activity's field rather than a fixed resource constant.
        if (v.getId() == activity.m_DelBtn.getId()) {
            activity.removeCurPhoto();
        } else {
            switch (v.getId()) {
                case R.id.cancel:
                    // The activity is finished only when onBackKeyDown returns false.
                    if (!activity.onBackKeyDown()) {
                        activity.finish();
                    }
                    break;
                case R.id.resume:
                    // 添加提示对话框
                    if (!activity.haveNoPhoto()){
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        dialog.setTitle(R.string.share_compoundphoto_clearall_conform_title);
                        dialog.setMessage(R.string.share_compoundphoto_clearall_conform_msg);
                        dialog.setPositiveButton(R.string.ok, new ClearPhotosClickListener(this));
                        dialog.setNegativeButton(R.string.btn_cancel, new DialogClickListener(this));
                        dialog.show();
                    }
                    break;
                case R.id.okButton:
                    // A compound is counted and saved only when it changed. The style count is
                    // incremented only if setContext returns true, and m_lastOperation becomes 1
                    // after saveCompoundImg is called.
                    if (activity.isCompoundImgChanged()) {
                        if (ConfigCounter.getInstance().setContext(activity)) {
                            ConfigCounter.getInstance().incrementCount(activity.m_CurStyleId);
                        }
                        activity.saveCompoundImg();
                        activity.m_lastOperation = 1;
                    }else if(activity.m_CompoundImgFilePath != null) {
                    }
                    break;
                case R.id.BtnAddCompView:
                    // at most 5 photo views
                    if (activity.m_CompViewList.size() < 5) {
                        activity.addPhotoView();
                        // The add button is hidden right after the fifth view is added: size 4
                        // becomes 5 and hides it, while at size 5 the whole branch is skipped.
                        if (activity.m_CompViewList.size() == 5
                                && activity.m_AddViewBtn != null) {
                            activity.m_AddViewBtn.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    // getIndex returns -1 for views that are not photo slots. A valid slot index
                    // is passed as the picker's request code.
                    int requstId = activity.getIndex(v);
                    if (requstId != -1) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, requstId);
                        } catch (Exception e) {
                            ImageUtils.showToast(activity,activity.getString(R.string.getimage_application_fail));
                        }
                    }
                    break;
            }
        }
    }
}
