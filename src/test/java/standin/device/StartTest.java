package standin.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.HomeActivity;
import com.tencent.pengyou.activity.LoginActivity;
import com.tencent.pengyou.activity.VerifyCodeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * The start as the README's command runs it: the stand-in server in-process, the app created from
 * its manifest, the launcher activity, then the example actions files played on the login screen.
 */
@RunWith(DeviceLauncher.Phone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartTest {

    private StandInServer server;
    private final DeviceLauncher phone = new DeviceLauncher();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(Store.load(new File("stubs/server/seed.txt"))).start(0);
        System.setProperty("pengyou.server", "127.0.0.1:" + server.ssoPort());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("pengyou.server");
    }

    @Test
    public void splashLoginHomeWithTheFeed() throws Exception {
        phone.boot();
        phone.play(new File("stubs/device/login.actions"));
        assertEquals(HomeActivity.class, phone.current().getClass());
        List<String> lines = new ArrayList<>();
        phone.screen(lines);
        // the signed-in user's name, and a friend's mood from the stand-in's feed
        assertTrue(lines.toString(), lines.contains("  李明"));
        assertTrue(lines.toString(), lines.contains("  今天的晚霞真美，下班路上拍了好久。"));
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        phone.boot();
        phone.play(new File("stubs/device/wrong-password.actions"));
        assertEquals(LoginActivity.class, phone.current().getClass());
        // the login handler's toast: the server's reason with its code
        assertEquals("密码错误，请重新输入[1]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewUserRegistersAndReachesHomeUnderTheName() throws Exception {
        phone.boot();
        phone.play(new File("stubs/device/register.actions"));
        assertEquals(HomeActivity.class, phone.current().getClass());
        List<String> lines = new ArrayList<>();
        phone.screen(lines);
        assertTrue(lines.toString(), lines.contains("  肖欣"));
        // the stand-in keeps what was typed, the trade (the first offered) by its name
        Store.Record xiaoxin = server.store.find("user", "account", "xiaoxin");
        assertEquals("肖欣", xiaoxin.str("name"));
        assertEquals("0", xiaoxin.str("sex"));
        assertEquals("IT信息技术", xiaoxin.str("trade"));
    }

    @Test
    public void theVerifyCodePictureIsShownWhole() throws Exception {
        phone.boot();
        phone.play(new File("stubs/device/verify-code.actions"));
        assertEquals(VerifyCodeActivity.class, phone.current().getClass());
        ImageView picture = (ImageView) phone.current().findViewById(R.id.img_validation);
        Drawable d = picture.getDrawable();
        // the stand-in's 120 x 40 picture, not cut
        assertTrue(d.getIntrinsicWidth() >= 120);
        assertTrue(picture.getWidth() - picture.getPaddingLeft() - picture.getPaddingRight() >= d.getIntrinsicWidth());
        assertEquals(View.GONE, phone.current().findViewById(R.id.probar_validation).getVisibility());
    }
}
