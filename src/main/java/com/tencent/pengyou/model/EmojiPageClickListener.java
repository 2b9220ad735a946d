/*
 * Turns a tap on one page of a 24-item emoji grid into an index across all pages and inserts that
 * emotion into the edit control's text field.
 */
package com.tencent.pengyou.model;

import android.view.View;
import android.widget.AdapterView;

final class EmojiPageClickListener implements AdapterView.OnItemClickListener {
    private MoodEditControl editcontrol;
    private int page;

    EmojiPageClickListener(MoodEditControl editcontrol, int page) {
        this.editcontrol = editcontrol;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Pages count from 1: position 5 on page 3 gives (3-1)*24+5 = 53.
        MoodEditControl.insertEmotion((page - 1) * 24 + position, editcontrol.editText);
    }

}
