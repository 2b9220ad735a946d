/*
 * Checks that one scan of external storage yields one album per image folder and a list of the
 * newest photos across them. Test files are written with fixed modification times, so each album's
 * cover photo and the photo order can be predicted. The loader runs on the test thread, so its
 * results are ready as soon as run returns.
 */
package com.tencent.tule.album;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The local album list as the album screen loads it: AlbumLoader scans the device's storage
 * through the native folder scan, makes one album per folder of images (the camera folder first,
 * hidden folders left out) and collects the newest photos across folders.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumManagerTest {

    /**
     * Base time in milliseconds; each file's time is set as an offset in seconds from here.
     */
    private static final long T0 = 1_300_000_000_000L;

    private static File image(File dir, String name, long secondsAfter) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        // For example, 300 seconds gives T0 + 300000 ms, which the loader reports in seconds as T0
        // / 1000 + 300.
        f.setLastModified(T0 + secondsAfter * 1000);
        return f;
    }

    @Test
    public void scanMakesAnAlbumPerFolderAndListsTheNewestPhotos() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        File trip = new File(root, "Pictures/xiangshan");
        File camera = new File(root, "DCIM/Camera");
        image(trip, "a.jpg", 100);
        File newest = image(trip, "b.PNG", 300);
        // Newer than both images in its folder, but not an image, so it must not raise the count
        // or become the cover.
        image(trip, "notes.txt", 500);
        File shot = image(camera, "c.jpg", 200);
        // A hidden folder holding the newest image of all, which must appear in neither list.
        image(new File(root, ".thumbnails"), "d.jpg", 400);

        AlbumManager manager = AlbumManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        new AlbumLoader(manager).run();

        ArrayList albums = manager.getAlbums();
        assertEquals(2, albums.size());
        AlbumInfo first = (AlbumInfo) albums.get(0);
        AlbumInfo second = (AlbumInfo) albums.get(1);
        // An album's path is that of its newest photo.
        assertEquals(shot.getPath(), first.path);
        assertEquals("Camera", first.displayName);
        assertEquals(1, first.photoCount);
        assertEquals(newest.getPath(), second.path);
        assertEquals("xiangshan", second.displayName);
        assertEquals(2, second.photoCount);

        ArrayList photos = manager.getLastModifyPhotos();
        // Newest first: b (300 s), c (200 s), a (100 s).
        assertEquals(3, photos.size());
        assertEquals(newest.getPath(), ((AlbumInfo) photos.get(0)).path);
        assertEquals(shot.getPath(), ((AlbumInfo) photos.get(1)).path);
        assertEquals(new File(trip, "a.jpg").getPath(), ((AlbumInfo) photos.get(2)).path);
        assertEquals(T0 / 1000 + 300, ((AlbumInfo) photos.get(0)).time);
    }
}
