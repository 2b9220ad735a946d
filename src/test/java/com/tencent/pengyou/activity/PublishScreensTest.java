package com.tencent.pengyou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.tule.activity.UploadPreviewPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** What the signed-in account posts goes to the server and comes back on its pages. */
@RunWith(RobolectricTestRunner.class)
public class PublishScreensTest extends ScreenTestBase {

    private Intent myPage() {
        Intent intent = new Intent();
        intent.putExtra("username", "李明");
        intent.putExtra("hash", ProfileCache.getInstance().getHash());
        intent.putExtra("type", 0);
        return intent;
    }

    @Test
    public void aPublishedMoodShowsInTheFeedAndAmongMyMoods() throws Exception {
        // the home screen's feed, which takes what the publisher hands on and sends it
        Activity feed = start(FriendFeedActivity.class, new Intent());
        Activity publish = start(PublishMoodActivity.class, new Intent());
        ((TextView) publish.findViewById(R.id.entry)).setText("周末去爬香山/e100");
        publish.findViewById(R.id.ok).performClick();
        waitUntil("the mood is sent", () -> publish.isFinishing());
        waitForText(feed, "周末去爬香山");

        Activity moods = start(PersonMoodsActivity.class, myPage());
        moods.findViewById(R.id.img_loading).performClick(); // the title bar's refresh
        waitForText(moods, "周末去爬香山");
        waitForText(moods, "新的一周，从晨跑开始。");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEditedPhotoIsSavedBeforeItIsHandedOnForUpload() throws Exception {
        File picture = new File(app.getCacheDir(), "run1.jpg");
        Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.rgb(46, 134, 193));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File edited = new File(app.getCacheDir(), "edited");
        Activity editor = start(UploadPreviewPhotoActivity.class,
                IntentHelper.buildUploadPreviewIntent(app, picture.getPath(), edited.getPath(), 0, false));
        waitUntil("the picture loaded", () -> UploadPreviewPhotoActivity.bmp != null);
        editor.findViewById(R.id.rotateLeftButton).performClick();
        waitUntil("the picture turned", () -> UploadPreviewPhotoActivity.bmp.getWidth() == 300);
        editor.findViewById(R.id.submitButton).performClick();
        waitUntil("the editor hands the picture on", () -> editor.isFinishing());

        assertEquals(edited.getPath(), shadowOf(editor).getResultIntent().getStringExtra("ImagePath"));
        BitmapFactory.Options saved = new BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(edited.getPath(), saved);
        assertEquals(300, saved.outWidth);
        assertEquals(400, saved.outHeight);
    }
}
