package com.tencent.component.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.component.publisher.cache.TaskStoreProxy;
import com.tencent.component.publisher.impl.PhotoUploadTask;
import com.tencent.component.publisher.ui.PublishBoxActivity;
import com.tencent.component.upload.UploadManager;
import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.ScreenTestBase;
import com.tencent.pengyou.manager.AppSessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Store;

/**
 * The publish box as the signed-in app uses it: a photo upload handed in while the network is
 * down is kept (in memory and in the task database) and published once the network is back; a
 * task that keeps failing is tried again up to three times, then kept as failed, and the box's
 * retry sends it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishManagerTest extends ScreenTestBase {

    private PublishManager box;
    private String uin;

    @Before
    public void openTheBox() {
        uin = AppSessionManager.getInstance().getImSession().getUin();
        // a fresh box for this test's app and its database, as in a new process
        PublishManager.instance = null;
        box = PublishManager.getInstance();
        box.init(app, uin);
        // the upload queue of this process was made for the server of this test
        UploadManager.getInstance().setHost("127.0.0.1");
        UploadManager.getInstance().setPorts(server.ssoPort());
    }

    @After
    public void signOut() {
        AppSessionManager.getInstance().logoutCleanup();
    }

    private File photo() throws Exception {
        Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.rgb(90, 160, 220));
        File f = File.createTempFile("sky", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private List stored() {
        TaskStoreProxy store = new TaskStoreProxy(app);
        try {
            return store.queryByUin(uin);
        } finally {
            store.close();
        }
    }

    @Test
    public void uploadHandedInOfflineIsKeptAndPublishedWhenTheNetworkIsBack() throws Exception {
        int before = server.store.where("photo", "uin", "10001").size();
        box.onNetStateChanged(0);
        // into my album 香山秋色 (seed: id 1001, three photos) with a description
        PhotoUploadTask task = new PhotoUploadTask(new ArrayList<String>(Arrays.asList(photo().getPath())), "香山又去了一次。", "1001");
        assertTrue(box.submitTask(task) > 0);
        Thread.sleep(300);
        assertEquals(0, task.statusCode);
        assertTrue(box.getTasks().contains(task));
        assertEquals(1, stored().size());

        box.onNetStateChanged(1);
        waitUntil("photo published", () -> task.statusCode == BasePublishTask.TASK_STATUS_SUCCES);
        assertEquals(before + 1, server.store.where("photo", "uin", "10001").size());
        List<Store.Record> album = server.store.where("photo", "aid", "1001");
        assertEquals(4, album.size());
        assertEquals("香山又去了一次。", album.get(3).str("desc"));
        waitUntil("task left the box", () -> !box.getTasks().contains(task));
        assertEquals(0, stored().size());
    }

    @Test
    public void uploadPausedAndContinuedWhileSendingIsPublishedOnce() throws Exception {
        int before = server.store.where("photo", "aid", "1001").size();
        PhotoUploadTask task = new PhotoUploadTask(new ArrayList<String>(Arrays.asList(photo().getPath())), "暂停后继续。", "1001");
        assertTrue(box.submitTask(task) > 0);
        // the box's pause and continue buttons while the task is being sent
        box.stop();
        box.resume();
        waitUntil("photo handed to the uploader", () -> task.adapterList != null && task.adapterList.size() > 0);
        Thread.sleep(500);
        assertEquals("uploads handed over", 1, task.adapterList.size());
        waitUntil("task left the box", () -> !box.getTasks().contains(task));
        assertEquals(before + 1, server.store.where("photo", "aid", "1001").size());
    }

    @Test
    public void failingTaskIsTriedThreeTimesMoreThenKeptAsFailedAndRetriedFromTheBox() throws Exception {
        // a damaged photo: too big to send as it is, and it can't be decoded to be made smaller
        File damaged = File.createTempFile("damaged", ".jpg");
        try (FileOutputStream out = new FileOutputStream(damaged)) {
            out.write(new byte[2100000]);
        }
        PhotoUploadTask task = new PhotoUploadTask(new ArrayList<String>(Arrays.asList(damaged.getPath())), "", null);
        box.submitTask(task);
        waitUntil("task failed for good", () -> task.statusCode == BasePublishTask.TASK_STATUS_FAILED && task.retryCount == 0);
        Thread.sleep(1500);
        idle();
        assertEquals(BasePublishTask.TASK_STATUS_FAILED, task.statusCode);
        List kept = stored();
        assertEquals(1, kept.size());
        assertEquals(BasePublishTask.TASK_STATUS_FAILED, ((BasePublishTask) kept.get(0)).statusCode);

        // the box shows it as failed; once the photo reads again, its retry publishes it
        PublishBoxActivity boxScreen = start(PublishBoxActivity.class, new Intent());
        waitForText(boxScreen, "失败");
        photo().renameTo(damaged);
        boxScreen.findViewById(R.id.textView_taskRetry).performClick();
        waitUntil("photo published on retry", () -> task.statusCode == BasePublishTask.TASK_STATUS_SUCCES);
        waitUntil("task left the box", () -> !box.getTasks().contains(task));
    }
}
