/*
 * Click listener for a reply action. The clicked view's tag carries a PassiveFeedWrapper, which
 * becomes the selected feed. The comment box is shown, prefilled with an @-mention of the feed's
 * trigger user, and focused; the keyboard opens unless the emotion panel is showing.
 */
package com.tencent.pengyou.view;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.PassiveFeedWrapper;
import com.tencent.util.CommonUtils;

final class ReplyClickListener implements android.view.View.OnClickListener
{
    private CircleMyFeedView feedView;

    ReplyClickListener(CircleMyFeedView circlemyfeedview)
    {
        feedView = circlemyfeedview;
    }

    public final void onClick(View view)
    {
        // A view without a tag is ignored.
        if(view.getTag() != null)
        {
            PassiveFeedWrapper passivefeedwrapper = (PassiveFeedWrapper)view.getTag();
            if(feedView.sendButton != null)
                feedView.sendButton.setText(feedView.getContext().getString(R.string.reply));
            if(feedView.layoutComment.getVisibility() != 0)
                feedView.showCommentLayout();
            if(!passivefeedwrapper.equals(feedView.selectedFeed))
               feedView.selectedFeed = passivefeedwrapper;
            if(passivefeedwrapper != null)
            {
                // Example: for a realname R, the box reads "@R " with a trailing space, ready for
                // the reply text.
                feedView.edit.setText((new StringBuilder("@")).append(passivefeedwrapper.getFeed().trigger_user_info.realname).append(" ").toString());
                // The cursor moves to the end so typing follows the mention.
                feedView.edit.setSelection(feedView.edit.getText().length());
            }
            // The comment now replies to the selected feed; the box takes the focus.
            feedView.replyState = 1;
            feedView.edit.requestFocus();
            // The keyboard opens after a delay, and only when the emotion panel is hidden.
            if(feedView.editTextControl.isEmotionPanelHidden())
                CommonUtils.showKeyboardDelayed(feedView.getContext(), feedView.edit);
        }
    }
}
