/*
 * Turns a tap on one page of a 21-item face grid into an index across all pages and inserts that
 * emotion into the edit control's text field.
 */
package com.tencent.pengyou.model;

import android.view.View;
import android.widget.AdapterView;

final class FacePageClickListener implements AdapterView.OnItemClickListener {
    private MoodEditControl editcontrol;
    private int page;

    FacePageClickListener(MoodEditControl editcontrol, int page) {
        this.editcontrol = editcontrol;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Pages count from 1: position 5 on page 2 gives (2-1)*21+5 = 26.
        MoodEditControl.insertEmotion((page - 1) * 21 + position, editcontrol.editText);
    }

}
