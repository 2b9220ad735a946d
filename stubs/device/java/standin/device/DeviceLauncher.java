/*
 * Stand-in for the phone: runs the app under Robolectric the way a person would use it. It
 * starts the server stand-in (stubs/server) on the address of the `pengyou.server` setting,
 * lets Robolectric create the app's Application from the manifest and bind its services when it
 * asks (as the phone's system would), starts the manifest's launcher activity,
 * then plays the steps of an actions file (system property `device.actions`), one a line:
 *
 *   type <view id name> <text>     puts the text into that view
 *   click <view id name>           clicks that view;  click "<text>"  clicks the view showing it
 *   pick <view id name> <position> picks an item of that list
 *   back                           presses back
 *   wait <milliseconds>            lets the app and the server work that long
 *
 * After each step it prints the activity shown and its visible texts, and saves a PNG of the
 * screen under target/device/ (drawn by Robolectric's native graphics).
 *
 * Not a test: run it with the README's start command.
 */
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import standin.server.StandInServer;
import standin.server.Store;

@RunWith(DeviceLauncher.Phone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceLauncher {

    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private int step;

    /** Robolectric, with the system binding the manifest's services for real when the app asks. */
    public static class Phone extends RobolectricTestRunner {
        public Phone(Class<?> testClass) throws InitializationError {
            super(testClass);
            System.setProperty("robolectric.bindRealServices", "true");
        }
    }

    @Test
    public void run() throws Exception {
        String address = System.getProperty("pengyou.server", "127.0.0.1:" + StandInServer.DEFAULT_PORT);
        int port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
        StandInServer server = new StandInServer(Store.load(new File("stubs/server/seed.txt"))).start(port);
        try {
            app = RuntimeEnvironment.getApplication();
            // the phone's internal storage: 2 GB free (Robolectric reports none by default)
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            start(launch);
            show("start");
            String actions = System.getProperty("device.actions");
            if (actions != null) {
                for (String line : Files.readAllLines(new File(actions).toPath(), StandardCharsets.UTF_8)) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    perform(line);
                    show(line);
                }
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    private void perform(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        Activity a = current();
        switch (w[0]) {
            case "type":
                ((TextView) view(a, w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "click":
                View v = w[1].startsWith("\"") ? viewWithText(a.getWindow().getDecorView(),
                        line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'))) : view(a, w[1]);
                if (v == null) {
                    throw new IllegalArgumentException("nothing to click: " + line);
                }
                v.performClick();
                break;
            case "pick":
                AdapterView<?> list = (AdapterView<?>) view(a, w[1]);
                int pos = Integer.parseInt(w[2]);
                list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos,
                        list.getItemIdAtPosition(pos));
                break;
            case "back":
                a.onBackPressed();
                break;
            case "wait":
                waitFor(Long.parseLong(w[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle();
    }

    private View view(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 ? null : a.findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
        }
        return v;
    }

    private static View viewWithText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = viewWithText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the app's clock and the real one run for ms, so server replies and timers arrive. */
    private void waitFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs what is due, follows started activities and drops finished ones. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            boolean changed = false;
            if (next != null && next.getComponent() != null) {
                start(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).pause().stop().destroy();
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    private void show(String what) throws Exception {
        settle();
        step++;
        Activity a = current();
        System.out.println("== step " + step + ": " + what);
        System.out.println("activity: " + a.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(a.getWindow().getDecorView(), texts);
        for (String t : texts) {
            System.out.println("  " + t);
        }
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/device");
        dir.mkdirs();
        File png = new File(dir, String.format("step-%02d.png", step));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getPath());
    }

    private static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }
}
