package standin.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static standin.server.ServerTestKit.dispatch;

import android.app.Application;

import FileUpload.UploadPicInfoRsp;

import cannon.PengyouFeed;
import cannon.Photo;

import com.tencent.component.upload.UploadException;
import com.tencent.component.upload.UploadListener;
import com.tencent.component.upload.UploadManager;
import com.tencent.component.upload.UploadRequest;
import com.tencent.component.upload.image.PicUploadTask;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.sub.pengyou.handler.GetFeedNews;
import com.tencent.qqservice.sub.pengyou.handler.GetPhotoAlbum;
import com.tencent.qqservice.sub.wup.model.FeedList;
import com.tencent.qqservice.sub.wup.model.AlbumList;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stand-in server in-process on a free port: the app's picture uploader (PicUploadTask through
 * UploadManager, over the SSO port) uploads a picture as the seeded user; the album listing that
 * the app's GetPhotoAlbum handler reads then holds the photo, and its URL serves the very bytes
 * that were sent, and the uploader's news feed lists it. Another user's private album is refused
 * with the server's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoCommandsTest {

    @Rule
    public final ServerTestKit kit = new ServerTestKit();

    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void uploadedPictureShowsInTheAlbumAndIsServed() throws Exception {
        // a picture on the phone
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x2e86c1));
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        File picture = File.createTempFile("picture", ".jpg");
        ImageIO.write(img, "jpg", picture);

        // the app's uploader, pointed at the stand-in's SSO port, uploads it as user 10001
        UploadManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        UploadManager.getInstance().setHost("127.0.0.1");
        UploadManager.getInstance().setPorts(kit.server.ssoPort());
        PicUploadTask task = new PicUploadTask();
        task.setUploadId(10001L);
        task.setKey("mcampus");
        // no album named (picType 1): the phone album; the description travels in picMd5
        task.setPicType(1);
        task.setPicMd5("晨跑归来");
        task.setFile(picture);
        final CompletableFuture<Object> done = new CompletableFuture<Object>();
        final byte[][] sent = new byte[1][];
        task.setListener(new UploadListener() {
            public void onFailure(UploadRequest request, UploadException e) {
                done.completeExceptionally(e);
            }

            public void onSuccess(UploadRequest request, Object result) {
                try {
                    // the file the task sent (removed by its cleanUp right after this)
                    sent[0] = Files.readAllBytes(((PicUploadTask) request).getFile().toPath());
                    done.complete(result);
                } catch (Exception e) {
                    done.completeExceptionally(e);
                }
            }

            public void onProgress(long current, long total) {
            }
        });
        UploadManager.getInstance().addTask(task);
        UploadPicInfoRsp uploaded = (UploadPicInfoRsp) done.get(30, TimeUnit.SECONDS);
        assertFalse(uploaded.sPhotoID.isEmpty());
        assertFalse(uploaded.sAlbumID.isEmpty());

        // the album listing (the app's request builder and handler) now holds it, newest first
        FromServiceMsg album = dispatch(new GetPhotoAlbum(), kit.send("10001", "PengyouSvc.FSgetPhotoAlbum",
                PengyouRequests.getPhotoAlbum("10001", uploaded.sAlbumID, 0, 0, 0, "7a1f0c10001")));
        assertTrue(album.getBusinessFailMsg(), album.isSuccess());
        AlbumList list = (AlbumList) album.extraData.getSerializable("album_list");
        assertEquals("手机相册", list.album.title);
        assertEquals(2, list.count);
        Photo first = (Photo) list.photoList.get(0);
        assertEquals(uploaded.sPhotoID, first.lid);
        assertEquals("晨跑归来", first.desc);
        assertEquals("李明", first.name);

        // its URL is on the stand-in's HTTP port and serves the bytes the uploader sent
        assertTrue(first.lurl, first.lurl.startsWith(kit.server.httpBase() + "/"));
        assertArrayEquals(sent[0], get(first.lurl));
        assertNotNull(ImageIO.read(new java.io.ByteArrayInputStream(get(first.surl))));

        // the uploader's news feed (the app's builder, handler and feed model) lists it first
        FromServiceMsg feed = dispatch(new GetFeedNews(), kit.send("10001", "PengyouSvc.FSnews",
                PengyouRequests.getNewsFeed("10001", false, 0, "", null)));
        assertTrue(feed.getBusinessFailMsg(), feed.isSuccess());
        FeedItem top = new FeedItem((PengyouFeed) ((FeedList) feed.extraData.getSerializable("feed_list")).feedList.get(0), true);
        assertEquals("upload_photo", top.feedType);
        assertEquals(uploaded.sPhotoID, top.getPhotoUploadFeed().lid);
        assertEquals(first.surl, top.getPhotoUploadFeed().image1_url);

        // another user's private album is refused with the server's words
        FromServiceMsg refused = dispatch(new GetPhotoAlbum(), kit.send("10001", "PengyouSvc.FSgetPhotoAlbum",
                PengyouRequests.getPhotoAlbum("10001", "1004", 0, 0, 0, "7a1f0c10002")));
        assertFalse(refused.isSuccess());
        assertEquals("没有权限查看该相册", refused.getBusinessFailMsg());
    }
}
