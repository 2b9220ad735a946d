/*
 * Applies a picture wall change for the person page on a background thread, then updates the
 * message dialog on the UI thread.
 */
package com.tencent.pengyou.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.tencent.pengyou.R;

public final class PersonPicWallTask extends AsyncTask {
    
    private PersonPageNewActivity activity;
    private int type;
    
    public PersonPicWallTask(PersonPageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The runtime type of params must be Bundle[], and its first element must carry imgPath
        // and type.
        Bundle msgData = ((Bundle[]) params)[0];
        String imgPath = msgData.getString("imgPath");
        // type is kept in a field so that onPostExecute, which runs after this returns, can choose
        // the dialog text.
        type = msgData.getInt("type");
        activity.ModifyPicWall(imgPath, type);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.closeMsgDialog();
        // Type 1 shows the adding text and type 2 the replacing text; any other type leaves the
        // dialog closed.
        switch (type) {
            case 1:
                activity.showMsgDialog(R.string.personpage_picwall_adding);
                break;
            case 2:
                activity.showMsgDialog(R.string.personpage_picwall_replaceing);
                break;
        }
    }
    
}
