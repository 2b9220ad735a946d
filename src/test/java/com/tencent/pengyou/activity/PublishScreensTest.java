/*
 * Posts as the signed-in account through the publish screens and checks the result on the feed and
 * on the account's own pages. It also tests the photo editor, the album pickers and the
 * compound-photo screen that feed uploads. Publishing tests keep FriendFeedActivity started,
 * because it sends what the publishers hand on, and wait for PublishManager's task list to empty
 * before reading the account's pages. The photo-editor tests share waitForEditor and
 * assertTurnedPhotoSavedAndHandedOn, which read the editor's static bmp and its private
 * m_processing flag.
 */
package com.tencent.pengyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.component.publisher.PublishManager;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.tule.activity.AlbumActivity;
import com.tencent.tule.activity.SelectCompoundStyleActivity;
import com.tencent.tule.activity.UploadPreviewPhotoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.device.PhoneProvider;

/** What the signed-in account posts goes to the server and comes back on its pages. */
@RunWith(RobolectricTestRunner.class)
public class PublishScreensTest extends ScreenTestBase {

    /**
     * Section extras as a person page takes them, with the signed-in hash and type 0.
     */
    private Intent myPage() {
        Intent intent = new Intent();
        intent.putExtra("username", "李明");
        intent.putExtra("hash", ProfileCache.getInstance().getHash());
        intent.putExtra("type", 0);
        return intent;
    }

    @Test
    public void aPublishedMoodWithItsPlaceShowsOnceInTheFeedAndAmongMyMoods() throws Exception {
        // the phone knows where it is
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A GPS fix with a current time, registered as the enabled provider's last known position
        // for the publish screen to read.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.98);
        here.setLongitude(116.31);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // the home screen's feed, which takes what the publisher hands on and sends it
        Activity feed = start(FriendFeedActivity.class, new Intent());
        Activity publish = start(PublishMoodActivity.class, new Intent());
        // the place: switch location on and confirm; the screen offers the nearest place
        publish.findViewById(R.id.image_lbs).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitForText(publish, "星巴克咖啡");
        ((TextView) publish.findViewById(R.id.entry)).setText("周末去爬香山/e100");
        // The face code is typed in shorthand, so the feed check below looks only for the words
        // before it.
        publish.findViewById(R.id.ok).performClick();
        waitUntil("the mood is sent", () -> publish.isFinishing());
        waitForText(feed, "周末去爬香山");
        waitForText(feed, "星巴克咖啡");
        // An empty task list means no queued post is still in flight before the moods page loads.
        waitUntil("the publish box is done", () -> PublishManager.getInstance().getTasks().isEmpty());

        Activity moods = start(PersonMoodsActivity.class, myPage());
        // Forces a reload from the server; a locally kept copy shown beside the server's would
        // make the count below 2.
        moods.findViewById(R.id.img_loading).performClick(); // the title bar's refresh
        waitForText(moods, "周末去爬香山");
        waitForText(moods, "新的一周，从晨跑开始。");
        assertEquals("copies of the mood on my page", 1,
                texts(moods).stream().filter(t -> t.contains("周末去爬香山")).count());
    }

    @Test
    public void aWrittenBlogAndAReprintedOneShowOnceAmongMyBlogs() throws Exception {
        Activity feed = start(FriendFeedActivity.class, new Intent());
        Activity write = start(PublishBlogNewActivity.class, new Intent());
        ((TextView) write.findViewById(R.id.EditTextTitle)).setText("第一次跑半程马拉松");
        ((TextView) write.findViewById(R.id.EditTextBody)).setText("二十一公里用了两小时零五分。");
        write.findViewById(R.id.ButtonPost).performClick();
        waitUntil("the blog is sent", () -> write.isFinishing());
        // The feed shows a blog's title in book-title marks.
        waitForText(feed, "《第一次跑半程马拉松》");

        // 王芳's blog (stubs/server/seed.txt), reprinted from its detail
        Intent hers = new Intent();
        hers.putExtra("username", "王芳");
        hers.putExtra("hash", "7a1f0c10002");
        hers.putExtra("type", 1);
        Activity blogs = start(PersonBlogsActivity.class, hers);
        waitForText(blogs, "我最近读的三本书");
        pick((ListView) blogs.findViewById(R.id.ListViewFeeds), "我最近读的三本书");
        Activity blog = startNext(blogs);
        // The quote action asks for confirmation, and its positive button reprints the blog to the
        // account's page.
        blog.findViewById(R.id.FrameQuote).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the publish box is done", () -> PublishManager.getInstance().getTasks().isEmpty());

        Activity mine = start(PersonBlogsActivity.class, myPage());
        // A reprint's title carries the [转] prefix.
        waitForText(mine, "[转]我最近读的三本书");
        assertEquals("copies of the blog in my blogs", 1,
                texts(mine).stream().filter(t -> t.contains("第一次跑半程马拉松")).count());
    }

    @Test
    public void aMultiUploadAfterASoundCardsPictureStillTakesTwentyPictures() throws Exception {
        // the sound-code card picks one picture from the phone's album
        Intent chirp = new Intent();
        chirp.putExtra("Comefrom", "LocalAlbumListActivity");
        // fromChirp caps the selection at one picture.
        chirp.putExtra("fromChirp", true);
        Activity one = start(LocalAlbumMultiSelectActivity.class, chirp);
        // read before the screen's delayed album scan (this test's phone has no pictures)
        assertTrue(shows(one, "已选择图片0张，最多可选择1张"));

        // then 多图上传 opens the same screen without it
        Intent upload = new Intent();
        upload.putExtra("Comefrom", "LocalAlbumListActivity");
        // Without fromChirp the cap is 20; the same screen, started just before with a cap of one,
        // must not leave that cap behind.
        Activity many = start(LocalAlbumMultiSelectActivity.class, upload);
        assertTrue(texts(many).toString(), shows(many, "已选择图片0张，最多可选择20张"));
    }

    @Test
    public void aPictureDeletedWhileTheAlbumShowsLeavesTheGridAndItsListAgreeing() throws Exception {
        // the phone's gallery: two pictures of one folder
        Robolectric.setupContentProvider(PhoneProvider.class, "media");
        File dir = new File(app.getCacheDir(), "DCIM");
        dir.mkdirs();
        for (String name : new String[] {"run1.jpg", "run2.jpg"}) {
            File f = new File(dir, name);
            // Empty files, since only each file's path goes into the album's rows.
            new FileOutputStream(f).close();
            ContentValues v = new ContentValues();
            v.put("_data", f.getPath());
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        Intent upload = new Intent();
        upload.putExtra("Comefrom", "LocalAlbumListActivity");
        Activity album = start(LocalAlbumMultiSelectActivity.class, upload);
        GridView grid = album.findViewById(R.id.multialbum_gridview);
        waitUntil("the album's pictures", () -> grid.getCount() == 2);

        // a picture deleted from the SD card: the folder's watcher hears of it on its own thread
        assertTrue(new File(dir, "run2.jpg").delete());
        // Polls up to 40 times at 50 ms, two seconds in all, without running queued main-thread
        // work, until the adapter's count changes or time runs out.
        for (int t = 0; t < 40 && grid.getAdapter().getCount() == 2; t++) {
            Thread.sleep(50);
        }
        // The grid's own count follows the adapter only through change notices handled on the main
        // thread, so the two agree here only if the watcher does not change the adapter's list
        // from its own thread.
        assertEquals("pictures the grid's list has before the screen's thread runs",
                grid.getCount(), grid.getAdapter().getCount());
        // Once the screen's thread runs, the deleted picture leaves the list.
        waitUntil("the deleted picture gone from the list", () -> grid.getAdapter().getCount() == 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEditedPhotoIsSavedBeforeItIsHandedOnForUpload() throws Exception {
        File picture = new File(app.getCacheDir(), "run1.jpg");
        // A 400 x 300 picture, so a quarter turn shows as a width of 300.
        Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.rgb(46, 134, 193));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File edited = new File(app.getCacheDir(), "edited");
        Activity editor = start(UploadPreviewPhotoActivity.class,
                IntentHelper.buildUploadPreviewIntent(app, picture.getPath(), edited.getPath(), 0, false));
        waitForEditor(editor);
        editor.findViewById(R.id.rotateLeftButton).performClick();
        // bmp is a static field holding the latest editor's picture; one left turn makes 400 x 300
        // into 300 x 400.
        waitUntil("the picture turned", () -> UploadPreviewPhotoActivity.bmp.getWidth() == 300);
        editor.findViewById(R.id.submitButton).performClick();
        waitUntil("the editor hands the picture on", () -> editor.isFinishing());

        // The result hands on the output path, not the source.
        assertEquals(edited.getPath(), shadowOf(editor).getResultIntent().getStringExtra("ImagePath"));
        BitmapFactory.Options saved = new BitmapFactory.Options();
        // Decoding bounds only reads the saved size without loading pixels; 300 x 400 proves the
        // turned picture, not the original, was written.
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(edited.getPath(), saved);
        assertEquals(300, saved.outWidth);
        assertEquals(400, saved.outHeight);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSubmitButtonsSaveMessageSavesTheEditedPhotoBeforeHandingItOn() throws Exception {
        // the package's listener of the submit button: it queues the save message on the screen's handler
        assertTurnedPhotoSavedAndHandedOn("queued", editor -> {
            // The listener is package-private, so create builds it by reflection with the editor
            // as its constructor argument.
            View.OnClickListener submit = (View.OnClickListener) create("UploadPreviewClickListener", editor);
            submit.onClick(editor.findViewById(R.id.submitButton));
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePreviewHandlerSavesTheEditedPhotoOnTheSaveMessage() throws Exception {
        // Sends MSG_SUBMIT straight to a new handler bound to the editor, skipping the button.
        assertTurnedPhotoSavedAndHandedOn("handled", editor ->
                ((Handler) create("UploadPreviewHandler", editor)).sendEmptyMessage(UploadPreviewPhotoActivity.MSG_SUBMIT));
    }

    /** an instance of the editor's package-private helper class of that name */
    private static Object create(String name, Activity editor) {
        try {
            // Any reflective failure, such as a missing class or constructor, becomes an
            // AssertionError that fails the test.
            Constructor<?> c = Class.forName("com.tencent.tule.activity." + name).getDeclaredConstructor(UploadPreviewPhotoActivity.class);
            c.setAccessible(true);
            return c.newInstance(editor);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** turns a 400 x 300 photo left in the editor, submits it and checks the saved picture it hands on */
    private void assertTurnedPhotoSavedAndHandedOn(String name, Consumer<Activity> submit) throws Exception {
        // File names come from name, so the two tests using this helper write separate files.
        File picture = new File(app.getCacheDir(), name + ".jpg");
        Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File edited = new File(app.getCacheDir(), name);
        Activity editor = start(UploadPreviewPhotoActivity.class,
                IntentHelper.buildUploadPreviewIntent(app, picture.getPath(), edited.getPath(), 0, false));
        waitForEditor(editor);
        editor.findViewById(R.id.rotateLeftButton).performClick();
        waitUntil("the picture turned", () -> UploadPreviewPhotoActivity.bmp.getWidth() == 300);
        // Only this submit step differs between the callers.
        submit.accept(editor);
        waitUntil("the editor hands the picture on", () -> editor.isFinishing());

        assertEquals(edited.getPath(), shadowOf(editor).getResultIntent().getStringExtra("ImagePath"));
        BitmapFactory.Options saved = new BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(edited.getPath(), saved);
        // A width of 300 alone shows the turned picture was saved.
        assertEquals(300, saved.outWidth);
    }

    /** waits until the editor has loaded its picture and its decode task is done (it ignores a turn while one runs) */
    private static void waitForEditor(Activity editor) throws Exception {
        // m_processing is private, so it is read by reflection; a turn made while it is set would
        // be ignored and the width wait would time out.
        java.lang.reflect.Field processing = UploadPreviewPhotoActivity.class.getDeclaredField("m_processing");
        processing.setAccessible(true);
        waitUntil("the picture loaded", () -> {
            try {
                return UploadPreviewPhotoActivity.bmp != null && !processing.getBoolean(editor);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTakenUpsideDownShowsTheRightWayUpInTheEditor() throws Exception {
        // red above, blue below, stored as the camera held it upside down (EXIF orientation 3)
        Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The top half is red and the bottom half blue, on 400 x 300.
        bm.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(bm).drawRect(0, 150, 400, 300, blue);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] plain = jpeg.toByteArray();
        // The EXIF segment carrying the orientation the comment above states.
        byte[] exif = {(byte) 0xff, (byte) 0xe1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 3, 0, 0, 0, 0, 0, 0};
        File picture = new File(app.getCacheDir(), "upside.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The segment goes right after the file's first two bytes, ahead of the rest of the
            // JPEG data.
            out.write(plain, 0, 2);
            out.write(exif);
            out.write(plain, 2, plain.length - 2);
        }
        File edited = new File(app.getCacheDir(), "turned");
        Activity editor = start(UploadPreviewPhotoActivity.class,
                IntentHelper.buildUploadPreviewIntent(app, picture.getPath(), edited.getPath(), 0, false));
        waitForEditor(editor);
        Bitmap shown = UploadPreviewPhotoActivity.bmp;
        // Samples the middle column a tenth of the way down, pixel (200, 30) at 400 x 300; a
        // picture turned to match the orientation has its blue half on top, so blue must be high
        // and red low.
        int top = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 10);
        assertTrue("top is " + Integer.toHexString(top), Color.blue(top) > 150 && Color.red(top) < 100);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the album's scan loads the filter library, as the editor does
    public void theAlbumAskedAgainForAPictureHandsThePickedOneBack() throws Exception {
        // opened as my own album, then asked (on top) for a picture by another app
        ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(app, AlbumActivity.class)).setup();
        // setup runs the album's creation and resume as if opened normally; the later get-content
        // intent for images then makes the running album a picker for another app.
        c.newIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        // the photo viewer hands back the picture tapped in it
        String path = "/sdcard/DCIM/Camera/run1.jpg";
        // Delivers the photo viewer's result as if the tapped picture came back under
        // IMAGE_FILE_PATH.
        shadowOf(c.get()).callOnActivityResult(AlbumActivity.REQUEST_CODE_SELECT_PHOTO, Activity.RESULT_OK,
                new Intent().putExtra(AlbumActivity.IMAGE_FILE_PATH, path));
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        // The album answers RESULT_OK with the picture as a file Uri of that path.
        assertEquals(Uri.fromFile(new File(path)), shadowOf(c.get()).getResultIntent().getData());
        // Takes the album through pause, stop and destroy so that it does not stay running after
        // the test.
        c.pause().stop().destroy();
    }

    @Test
    public void theColumnCompoundTakesOneMorePhotoFromItsAddButton() throws Exception {
        Activity styles = start(SelectCompoundStyleActivity.class, new Intent());
        // The fourth style's compound screen starts with two photo slots.
        styles.findViewById(R.id.btn_compstyle_4).performClick();
        Activity compound = startNext(styles);
        ViewGroup photos = (ViewGroup) compound.findViewById(R.id.compoundphoto);
        assertEquals(2, photos.getChildCount());
        compound.findViewById(R.id.BtnAddCompView).performClick();
        // Runs the main looper so that the added slot is laid in before counting.
        idle();
        assertEquals(3, photos.getChildCount());
    }
}
