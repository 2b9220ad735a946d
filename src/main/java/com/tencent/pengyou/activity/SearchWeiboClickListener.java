/*
 * Handles a click on a search result whose tag is a SimpleProfile: it records a report event, then
 * sends the friend action fitting that profile and shows a progress dialog. Each request passes a
 * different handler of SearchWeiboActivity, so the reply is processed according to the action
 * taken.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import cannon.SimpleProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.manager.AppSessionManager;

final class SearchWeiboClickListener implements View.OnClickListener 
{

        private SearchWeiboActivity activity;
        
        SearchWeiboClickListener(SearchWeiboActivity activity) 
        {
                this.activity = activity;
        }

        public final void onClick(View v) 
        {
                // The report is added for every click, even when the tag is not a profile.
                ReportManager.getInstance().addReport(100608L);
                if(v.getTag() instanceof SimpleProfile)
                {
                        SimpleProfile item =(SimpleProfile)v.getTag();
                        if (item != null)
                        {
                                // The chosen profile is kept in mItem and every later check reads
                                // it from there.
                                activity.mItem = item;
                                if (activity.mItem.isRegistered())
                                {
                                        // A registered user who is already a friend gets no
                                        // request and no dialog.
                                        if (!activity.mItem.isFriend())
                                        {
                                                // invitestate 2 sends agreeFriendApply instead of
                                                // addFriend, with handlerAssertFriend receiving the
                                                // reply.
                                                if (activity.mItem.invitestate == 2)
                                                {
                                                        AppSessionManager.getInstance().getSendManager().agreeFriendApply(activity.mItem.hash, activity.handlerAssertFriend);
                                                        activity.showMsgDialog(activity.getString(R.string.search_send_agree));
                                                }
                                                else
                                                {
                                                        AppSessionManager.getInstance().getSendManager().addFriend(activity.mItem.hash, activity.handlerAddFriend);
                                                        activity.showMsgDialog(R.string.add_friend);
                                                }
                                        }
                                }
                                else
                                {
                                        // An unregistered user is invited through inviteIMFriend;
                                        // the dialog text is the same add-friend string.
                                        AppSessionManager.getInstance().getSendManager().inviteIMFriend(activity.mItem.hash, activity.handlerInviteIMFriend);
                                        activity.showMsgDialog(R.string.add_friend);
                                }
                        }
                }
        }
}
