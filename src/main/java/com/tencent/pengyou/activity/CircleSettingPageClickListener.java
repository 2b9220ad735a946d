/*
 * Dispatches clicks on the circle settings page by view id: header back and right buttons, rename,
 * the new-message alert toggle, quit and taps on the content area. businessType decides what the
 * header buttons do: in mode 1 back returns the current circle name as the result, and in mode 2
 * the right button goes to circle creation. Rename and quit hand off to another activity or to a
 * confirm dialog.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.provider.CircleProvider;

final class CircleSettingPageClickListener implements View.OnClickListener {

    private CircleSettingActivity activity;

    CircleSettingPageClickListener(CircleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View view) {
        switch (view.getId()) {
            // 点击头部栏左边按钮
            case R.id.img_view_left_btn: {
                // 如果是创建圈子，则把圈名返回给上一页
                if (CircleSettingActivity.businessType == 1) {
                    Intent intent = new Intent();
                    // The name is read from the displayed text view and not from circleInfo, so it
                    // holds whatever is currently shown.
                    intent.putExtra("circlename", activity.txtViewCircleName
                            .getText().toString());
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                activity.finish();
                break;
            }

            // 点击头部栏右边按钮
            case R.id.img_view_right_btn: {
                // 跳转到创建圈子页
                if (CircleSettingActivity.businessType == 2) {
                    activity.intentToCreateCircle();
                }
                break;
            }

            // 修改圈名
            case R.id.circle_setting_name_modify: {
                // Rename needs the loaded circleInfo for the current name; without it a toast is
                // shown and nothing starts.
                if (activity.circleInfo != null) {
                    Intent intent = new Intent(activity.getBaseContext(),
                            CircleNameModifyActivity.class);
                    intent.putExtra("KEY_TYPE", 0);
                    intent.putExtra("KEY_CIRCLIE_NAME",
                            activity.circleInfo.circleName);
                    intent.putExtra("KEY_CIRCLIE_ID",
                            activity.circleId);
                    // Request code 1 identifies the rename result when it comes back to the
                    // activity.
                    activity.startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(activity.context, "圈子信息不完整，改名失败",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            // 接收消息按钮
            case R.id.circle_setting_new_msg_alert: {
                // The checkbox's enabled state is used as the on/off value. It is flipped, saved
                // locally as screened equal to its negation, and then sent to the server. A failed
                // request makes CircleSettingHandler flip it back.
                boolean selected = !activity.checkBoxAlert.isEnabled();
                activity.checkBoxAlert.setEnabled(selected);
                activity.checkBoxAlert.setSelected(selected);
                CircleProvider.setCircleScreened(activity.context, activity.circleId,
                        !selected);
                activity.circleMsgAlertSetting(!selected);
                break;
            }

            // 点击退出按钮
            case R.id.circle_setting_quit: {
                activity.showConfirmDialog(activity.getString(R.string.circle_quite_title),
                        activity.getString(R.string.circle_quit_message),
                        0);
                break;
            }
            case R.id.circle_setting_content_view: {
                // The activity is taken from the view's context, not from the stored field.
                CircleSettingActivity settingactivity = (CircleSettingActivity) view.getContext();
                if (settingactivity.memberGridViewAdapter.editMode) {
                    // A tap on the content area while in delete mode confirms any queued removals;
                    // with none queued it simply leaves delete mode.
                    if (activity.rmMemberList.size() > 0) {
                        activity.showConfirmDialog("删除成员",
                                "确定要删除吗？",
                                1);
                    } else {
                        settingactivity.memberGridViewAdapter.editMode = false;
                        settingactivity.memberGridViewAdapter.notifyDataSetChanged();
                    }

                }
                break;
            }
            default:
                break;
        }
    }

}
