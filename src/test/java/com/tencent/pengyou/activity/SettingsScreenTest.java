/*
 * Exercises the settings screens after the base class has signed in against the in-process server:
 * each test opens MainSettingActivity (via start, or via downloadFrom) and checks what the user
 * would see or what reaches a server. The tests cover a kept sound choice, a stored click report
 * on account switch, a drawn background colour, the help page and the update download. The update
 * tests drive the BaseTask service by hand. Two of them stand up a JDK HttpServer on a free port
 * as the download host, and downloadFrom points BaseTask's apkPath at it.
 */
package com.tencent.pengyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.webkit.WebView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.pengyou.setting.BackgroundPicSettingActivity;
import com.tencent.pengyou.base.BaseTask;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.base.IntentActions;
import com.tencent.pengyou.setting.MainSettingActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends ScreenTestBase {

    @Test
    public void switchingTheNoticeSoundOffStaysOffWhenTheScreenIsOpenedAgain() throws Exception {
        Activity settings = start(MainSettingActivity.class, new Intent());
        assertTrue("sound is on by default", settings.findViewById(R.id.checkbox_sound).isSelected());
        // The click goes to the row's layout, not the checkbox, so the row itself must toggle the
        // choice.
        settings.findViewById(R.id.checkbox_sound_layout).performClick();
        assertFalse(settings.findViewById(R.id.checkbox_sound).isSelected());
        // Finishing and starting a fresh instance shows that the choice was stored, not just held
        // in the old views.
        settings.finish();

        Activity again = start(MainSettingActivity.class, new Intent());
        assertFalse("the choice was kept", again.findViewById(R.id.checkbox_sound).isSelected());
        // Here the checkbox itself takes the click, so both the row and the box toggle.
        again.findViewById(R.id.checkbox_sound).performClick();
        assertTrue(again.findViewById(R.id.checkbox_sound).isSelected());
    }

    @Test
    public void switchingAccountSendsThePendingClickReportsAndOpensTheLoginScreen() throws Exception {
        // a phone without the SDK sandbox, whose check Robolectric can't make for the home
        // screen's embedded activities
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // FEATURE_FLAGS is a static field, so every later flag read in this process sees the fake
        // that answers false.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // Built directly rather than with start, so it stays a separate running home screen that
        // can be handed the new intent below.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        // Queues a click report before switching, so there is one pending to be sent.
        ReportManager.getInstance().addReport(100901L);
        Activity settings = start(MainSettingActivity.class, new Intent());
        settings.findViewById(R.id.change_account).performClick();
        // Settings asks for the home screen rather than the login screen; the login comes from
        // home's handling of the intent.
        Intent toHome = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // the running home screen takes the intent, as its launch mode has the phone do
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, HomeActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // Delivers the intent to the existing instance's onNewIntent, as singleTask launch mode
        // does, instead of creating a second home.
        home.newIntent(toHome);
        assertEquals(LoginActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // The report reaches the server asynchronously, so the test polls the server's store.
        waitUntil("click report stored", () -> !server.store.where("report", "kind", "click").isEmpty());
        assertEquals("10001", server.store.where("report", "kind", "click").get(0).str("uin"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w480dp-h800dp")
    public void aPickedBackgroundShowsBehindTheSettings() throws Exception {
        ActivityController<BackgroundPicSettingActivity> picker =
                Robolectric.buildActivity(BackgroundPicSettingActivity.class, new Intent()).setup();
        AdapterView<?> grid = (AdapterView<?>) picker.get().findViewById(R.id.bg_pic_gallery);
        // Position 5 is the sixth wallpaper; the grid sits at its top, so child index 5 is also
        // position 5, and 5 is passed as its id.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        // The picker is taken through pause, stop and destroy before the settings open.
        picker.pause().stop().destroy();

        Activity settings = start(MainSettingActivity.class, new Intent());
        View root = settings.getWindow().getDecorView();
        // Measured at exactly the 480 by 800 of the Config qualifiers, so the drawn bitmap matches
        // the screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Real pixels come out of draw only because the test runs in NATIVE graphics mode.
        root.draw(new Canvas(screen));
        // below the last row: the sixth wallpaper (under the scroll view's faint edge)
        int picked = BitmapFactory.decodeResource(app.getResources(), R.drawable.wallpaper_06).getPixel(0, 0);
        // Bottom centre, ten pixels above the edge.
        int shown = screen.getPixel(240, 790);
        // Shifts 0, 8 and 16 compare blue, green and red; alpha is skipped. Each channel may
        // differ by up to 7, e.g. picked 0x80 against shown 0x86 passes, 0x88 fails.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(shown), Math.abs((picked >> shift & 0xFF) - (shown >> shift & 0xFF)) < 8);
        }
    }

    @Test
    public void aboutOpensTheHelpPageAndItsBackButtonClosesIt() throws Exception {
        Activity settings = start(MainSettingActivity.class, new Intent());
        settings.findViewById(R.id.about).performClick();
        Activity help = startNext(settings);
        String url = shadowOf((WebView) help.findViewById(R.id.helpview)).getLastLoadedUrl();
        // The WebView loaded an asset URL; stripping the asset prefix leaves the path that
        // AssetManager.open takes.
        String page = new String(app.getAssets().open(url.replace("file:///android_asset/", "")).readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("好友动态"));
        help.findViewById(R.id.bottomButtons).performClick();
        assertTrue("返回 closes the help", help.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedFromTheServerAndItsInstallNoticeShown() throws Exception {
        // a release newer than the app's 10 (the seed's own is not)
        server.store.all("version").get(0).with("code", 11);
        // The download only proceeds with external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity settings = start(MainSettingActivity.class, new Intent());
        shadowOf(settings).clickMenuItem(R.id.menu_update);
        waitUntil("the update offered", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新提醒", shadowOf(offer).getTitle().toString());
        // Cleared so that the next started service read below is the one the button starts.
        shadowOf(app).clearStartedServices();
        offer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();

        // 立即更新 starts the download service; the package comes from the stand-in's HTTP port
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(BaseTask.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("apkPath"), download.getStringExtra("apkPath").startsWith(server.httpBase()));
        // Robolectric does not run started services, so the test creates BaseTask and calls
        // onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(BaseTask.class, download).create().startCommand(0, 1);
        // The offer dialog is still the latest until a new one shows, so the wait needs a
        // different dialog.
        waitUntil("the install notice", () -> ShadowAlertDialog.getLatestAlertDialog() != offer
                && ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("更新安装提醒", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void anUpdateSentWithoutItsLengthIsDownloadedWholeAndItsInstallNoticeShown() throws Exception {
        // a download host that sends the package in chunks, without a Content-Length
        byte[] pkg = new byte[120 * 1024];
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/download/", ex -> {
            // A length of 0 makes the JDK server use chunked transfer encoding, so no
            // Content-Length header is sent.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(pkg);
            ex.close();
        });
        host.start();
        try {
            downloadFrom(host, "pengyou-2.1.apk");
            waitUntil("the install notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals("更新安装提醒", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            // The saved file's size equals the package's, so every chunk was written.
            assertEquals(pkg.length, new File(FilePaths.apkDir + "pengyou-2.1.apk").length());
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void anUpdateTheHostHasNotIsToldFailedAndNotAskedForAgain() throws Exception {
        // Counts requests, so a retry would show up.
        AtomicInteger asked = new AtomicInteger();
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/download/", ex -> {
            asked.incrementAndGet();
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        host.start();
        try {
            downloadFrom(host, "pengyou-2.2.apk");
            waitUntil("the failure told", () -> "下载更新失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            // Leaves time for any retry to reach the host before the count is checked.
            Thread.sleep(500);
            // Exactly one request: the failure was not retried.
            assertEquals(1, asked.get());
        } finally {
            host.stop(0);
        }
    }

    /** Opens the settings and starts the app's update download of that package from the host. */
    private void downloadFrom(HttpServer host, String apk) {
        // Mounted storage, as in the update test above, so BaseTask can save the package.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(MainSettingActivity.class, new Intent());
        // The same tag and apkPath extras the update offer's button puts on its intent, with the
        // URL pointing at the given host's port.
        Intent download = new Intent(app, BaseTask.class)
                .putExtra("tag", IntentActions.IntentKeys.TAG_UPDATE_DOWNLOAD)
                .putExtra("apkPath", "http://127.0.0.1:" + host.getAddress().getPort() + "/download/" + apk);
        Robolectric.buildService(BaseTask.class, download).create().startCommand(0, 1);
    }
}
