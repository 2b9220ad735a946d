/*
 * Stand-in for the phone: runs the app under Robolectric the way a person would use it. It
 * starts the server stand-in (stubs/server) on the address of the `pengyou.server` setting,
 * lets Robolectric create the app's Application from the manifest and bind its services when it
 * asks (as the phone's system would), starts the manifest's launcher activity, then plays the
 * steps of an actions file (system property `device.actions`), one a line, on the window on top
 * (a dialog shown over the activity, else the activity):
 *
 *   type <view id name> <text>     puts the text into that view
 *   click <view id name>           clicks that view;  click "<text>"  clicks the view showing it
 *   pick <view id name> <position> picks an item of that list or gallery
 *   back                           presses back
 *   wait <milliseconds>            lets the app and the server work that long
 *
 * After each step it prints the activity shown and its visible texts (and those of a dialog over
 * it, and a new toast), and saves a PNG of the screen under target/device/ (drawn by
 * Robolectric's native graphics).
 *
 * Not a test: run it with the README's start command.
 */
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
    private Toast lastToast;

    /**
     * Robolectric as a phone just switched on: each run gets a process of its own (a sandbox of
     * its own, so the app's singletons start empty), and the system binds the manifest's services
     * for real when the app asks.
     */
    public static class Phone extends RobolectricTestRunner {
        public Phone(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass(method.getDeclaringClass().getName() + "#" + method.getName()).build();
        }

        @Override
        public void run(RunNotifier notifier) {
            System.setProperty("robolectric.bindRealServices", "true");
            try {
                super.run(notifier);
            } finally {
                System.clearProperty("robolectric.bindRealServices");
            }
        }
    }

    @Test
    public void run() throws Exception {
        String address = System.getProperty("pengyou.server", "127.0.0.1:" + StandInServer.DEFAULT_PORT);
        int port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
        StandInServer server = new StandInServer(Store.load(new File("stubs/server/seed.txt"))).start(port);
        try {
            boot();
            String actions = System.getProperty("device.actions");
            if (actions != null) {
                play(new File(actions));
            }
        } finally {
            server.stop();
        }
    }

    /** Switches the phone on and starts the manifest's launcher activity. */
    void boot() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the phone's internal storage: 2 GB free (Robolectric reports none by default)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // a phone without the SDK sandbox: activities started inside an ActivityGroup are not
        // checked against it (Robolectric has no system context for that check)
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        show("start");
    }

    /** Plays the steps of an actions file, showing the screen after each. */
    void play(File actions) throws Exception {
        for (String line : Files.readAllLines(actions.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                perform(line);
                show(line);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    Activity current() {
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
                View v = w[1].startsWith("\"") ? shown(top(a), 0,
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
        View v = id == 0 ? null : shown(top(a), id, null);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " shown on " + a.getClass().getSimpleName());
        }
        return v;
    }

    /** The window on top, which takes the touches: a dialog shown over the activity, or the activity's. */
    private static View top(Activity a) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : a.getWindow().getDecorView();
    }

    /** The first shown view with that id, or (id 0) showing that text. */
    private static View shown(View v, int id, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (id != 0 ? v.getId() == id
                : v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = shown(g.getChildAt(i), id, text);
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
        System.out.println("== step " + step + ": " + what);
        List<String> lines = new ArrayList<>();
        Bitmap bitmap = screen(lines);
        for (String line : lines) {
            System.out.println(line);
        }
        File dir = new File("target/device");
        dir.mkdirs();
        File png = new File(dir, String.format("step-%02d.png", step));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getPath());
    }

    /** Draws what the screen shows (the activity, a dialog over it, a new toast) and lists its texts. */
    Bitmap screen(List<String> lines) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Activity a = current();
        lines.add("activity: " + a.getClass().getName());
        draw(a.getWindow().getDecorView(), canvas, WIDTH, View.MeasureSpec.EXACTLY, lines);
        View top = top(a);
        if (top != a.getWindow().getDecorView()) {
            lines.add("dialog:");
            canvas.drawColor(0x99000000);
            draw(top, canvas, WIDTH * 9 / 10, View.MeasureSpec.AT_MOST, lines);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            String text = ShadowToast.getTextOfLatestToast();
            lines.add("toast: " + text);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(24);
            float w = paint.measureText(text);
            paint.setColor(0xDD333333);
            canvas.drawRoundRect(new RectF((WIDTH - w) / 2 - 20, HEIGHT - 150, (WIDTH + w) / 2 + 20, HEIGHT - 100), 12, 12, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, (WIDTH - w) / 2, HEIGHT - 117, paint);
        }
        return bitmap;
    }

    /** Lays out a window's view (that wide, filling the screen's height or centred), draws it and lists its texts. */
    private static void draw(View root, Canvas canvas, int width, int heightMode, List<String> lines) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, heightMode));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        collectTexts(root, lines);
        canvas.save();
        canvas.translate((WIDTH - root.getMeasuredWidth()) / 2, (HEIGHT - root.getMeasuredHeight()) / 2);
        root.draw(canvas);
        canvas.restore();
    }

    private static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add("  " + t.toString().trim().replace('\n', ' '));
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
