/*
 * Refreshes the card detail screen's buttons each time the gallery selects a feed item. It reads
 * the item from activity.cardList by the selected id and works out whether its owner is already a
 * friend. Only when CardDetailActivity.currentType is "type_others_card" does it set the enabled
 * state, text, icon and alpha of the add-friend and save buttons. Type 1 items show an add-friend
 * state, while type 2 items check the media library for a saved copy and turn the add button into
 * a view button. Both types then call doRefreshOthers and set the gallery's top padding.
 */
package com.tencent.pengyou.activity;

import RalleRo.FeedsItem;
import RalleRo.FeedsRecvItem;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.qphone.base.util.MD5;

final class CardSpinnerListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

	private CardDetailActivity activity;
	
	CardSpinnerListener(CardDetailActivity act)
	{
		activity = act;
	}
	
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        boolean isfriend = false;
        // The id is checked against cardList rather than the position; an id that is negative or
        // past the end does nothing.
        if (id >= (long)activity.cardList.size() || id < 0L)
        {
            return;
        }
        FeedsItem item = (FeedsItem)activity.cardList.get((int)id);
        if (item == null)
        {
            return;
        }
        int isfriend_int = 0;
        // Friend state comes from cardinfo.isfriend when a card is present, otherwise from
        // photoinfo.is_friend, and is 0 when both are null; only the value 1 counts as a friend.
        if (item.cardinfo == null)
        {
            if (item.photoinfo != null)
            {
                isfriend_int = item.photoinfo.is_friend;
            }
            else
            {
                isfriend_int = 0;
            }
        }
        else
        {
            isfriend_int = item.cardinfo.isfriend;
        }
        if (isfriend_int == 1)
        {
            isfriend = true;
        }
        item.is_new = 0;
        if (item.is_new == 2)
        {
            item.is_new = 3;
        }
        // All button updates below happen only for this type; for any other type, the selection
        // changes only is_new.
        if ("type_others_card".equals(CardDetailActivity.currentType))
        {
            // The send button is enabled and made fully opaque (alpha 255) for every selected item
            // of this type.
            activity.ivsendCard.setEnabled(true);
            activity.ivsendCard.setAlpha(255);
            String photo_hash = null;
            // The owner hash comes from the card first, then from the photo's sender, and stays
            // null if neither exists.
            if (item.cardinfo != null)
            {
                photo_hash = item.cardinfo.hash;
            } else
            if (item.photoinfo != null)
            {
                photo_hash = item.photoinfo.sender_hash;
            }
            if (item.recv_list != null)
            {
                // Receiver entries whose hash matches the current user's hash, ignoring case, are
                // removed from the item's list before visibility is decided.
                for (int m = 0; m < item.recv_list.size(); m++)
                {
                    if (ProfileCache.getInstance().getProfile().hash.equalsIgnoreCase(item.recv_list.get(m).hash))
                    {
                        item.recv_list.remove(m);
                    }
                }

                // Visibility 0 is VISIBLE and 4 is INVISIBLE, so the receiver button keeps its
                // space in the layout when hidden.
                if (item.recv_list != null && item.recv_list.size() > 0)
                {
                    activity.ivShowRecv.setVisibility(0);
                } else
                {
                    activity.ivShowRecv.setVisibility(4);
                }
            }
            if (item.type == 1)
            {
                String recv_photo_hash = ProfileCache.getInstance().getHash();
                // Four add-friend states are checked in order: own card (disabled and dimmed to
                // alpha 178 of 255), request already sent (photo_hash among addFriendMap's
                // values), not yet a friend (enabled), and already a friend (disabled). The
                // own-card check wins even when the hash is also in addFriendMap.
                if (recv_photo_hash.equalsIgnoreCase(photo_hash))
                {
                    activity.llAddFriend.setEnabled(false);
                    activity.tvAddFriend.setText(R.string.chirp_add_friend);
                    activity.ivAddFriend.setImageResource(R.drawable.icon_add);
                    activity.ivAddFriend.setAlpha(178);
                } else
                if (activity.addFriendMap.containsValue(photo_hash))
                {
                    activity.llAddFriend.setEnabled(false);
                    activity.tvAddFriend.setText(R.string.chirp_already_send);
                    activity.ivAddFriend.setImageResource(R.drawable.icon_add_off);
                    activity.ivAddFriend.setAlpha(255);
                } else
                if (!isfriend)
                {
                    activity.llAddFriend.setEnabled(true);
                    activity.tvAddFriend.setText(R.string.chirp_add_friend);
                    activity.ivAddFriend.setImageResource(R.drawable.icon_add);
                    activity.ivAddFriend.setAlpha(255);
                } else
                {
                    activity.llAddFriend.setEnabled(false);
                    activity.tvAddFriend.setText(R.string.chirp_already_add_friend);
                    activity.ivAddFriend.setImageResource(R.drawable.icon_add_over);
                    activity.ivAddFriend.setAlpha(255);
                }
                // For cards, the save button is reset to its enabled, not-saved state without
                // checking storage.
                activity.llSaveAs.setEnabled(true);
                activity.tvSaveAs.setText(R.string.chirp_not_save);
                activity.ivSaveAs.setImageResource(R.drawable.icon_download);
                // This path reads item.cardinfo.hash directly, so a type 1 item must carry
                // cardinfo.
                activity.doRefreshOthers(0, item.cardinfo.hash, null);
                // Top padding is 50 scaled by App.density; for example, density 2.0 gives 100
                // pixels.
                activity.gallery.setPadding(0, (int)(50F * App.density), 0, 0);
            } else
            if (item.type == 2)
            {
                // a saved photo is stored in the media library with the MD5 of its URL as title
                String id_md5 = MD5.toMD5(item.photoinfo.lurl);
                try
                {
                    // Without mounted external storage the media library is not queried and the
                    // photo is shown as not saved.
                    String storageState = Environment.getExternalStorageState();
                    ContentResolver resolver = null;
                    Cursor cursor = null;
                    if (!"mounted".equals(storageState))
                    {
                        activity.llSaveAs.setEnabled(true);
                        activity.tvSaveAs.setText(R.string.chirp_not_save);
                        activity.ivSaveAs.setImageResource(R.drawable.icon_download);
                    } else 
                    {
                        resolver = activity.getContentResolver();
                        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "title=?", new String[] {
                            id_md5
                        }, null);
                        // moveToFirst returns true when at least one row matched, which disables
                        // the save button and shows the saved state.
                        if (cursor.moveToFirst())
                        {
                            activity.llSaveAs.setEnabled(false);
                            activity.tvSaveAs.setText(R.string.chirp_already_save);
                            activity.ivSaveAs.setImageResource(R.drawable.icon_download_over);
                        } else
                        {
                            activity.llSaveAs.setEnabled(true);
                            activity.tvSaveAs.setText(R.string.chirp_not_save);
                            activity.ivSaveAs.setImageResource(R.drawable.icon_download);
                        }
                        cursor.close();
                    }
                }
                catch (Exception e)
                {
                    // Any exception from the storage check or the query leaves the save button
                    // enabled in the not-saved state.
                    e.printStackTrace();
                    activity.llSaveAs.setEnabled(true);
                    activity.tvSaveAs.setText(R.string.chirp_not_save);
                    activity.ivSaveAs.setImageResource(R.drawable.icon_download);
                }
                // For photos the add button becomes an enabled view button, whatever friend state
                // was worked out above.
                activity.ivAddFriend.setAlpha(255);
                activity.ivAddFriend.setImageResource(R.drawable.icon_view);
                activity.tvAddFriend.setText(R.string.chirp_lookup);
                activity.llAddFriend.setEnabled(true);
                // The photo's lurl is passed as both the second and the third argument, where
                // cards pass their hash and null.
                activity.doRefreshOthers(0, item.photoinfo.lurl, item.photoinfo.lurl);
                activity.gallery.setPadding(0, activity.PHOTO_PADDING, 0, 0);
                // updateCurrentPhoto gets the gallery position, not the id used above to look up
                // the item.
                activity.updateCurrentPhoto(position, item.photoinfo.lurl);
            }
        }
    }

    /**
     * When nothing is selected, the buttons keep their last state.
     */
    @Override
    public final void onNothingSelected(AdapterView aadapterview)
    {
    }
}
