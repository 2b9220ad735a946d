/*
 * Positive-button handler for the delete-member confirmation dialog: it keeps the member chosen at
 * construction and asks CircleUnpengyouManagerActivity to delete exactly that member when the
 * button is pressed.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.model.UserBasicInfo;

final class DeleteMemberConfirmListener implements android.content.DialogInterface.OnClickListener
{

    private CircleUnpengyouManagerActivity activity;
    
    private  UserBasicInfo member;
    
    DeleteMemberConfirmListener(CircleUnpengyouManagerActivity activity,UserBasicInfo member)
    {
        this.activity = activity;
        this.member = member;
    }
    

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.deleteInvitMember(this.member);
    }

}
