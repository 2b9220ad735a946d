/*
 * Stand-in for the phone: runs the app under Robolectric the way a person would use it. It
 * starts the server stand-in (stubs/server) on the address of the `pengyou.server` setting,
 * lets Robolectric create the app's Application from the manifest and bind its services when it
 * asks (as the phone's system would), starts the manifest's launcher activity, then plays the
 * steps of an actions file (system property `device.actions`), one a line, on the window on top
 * (a dialog that the activity on top or its group's current page shows, else the activity):
 *
 *   type <view id name> <text>     puts the text into that view;  type * <text>  into the first text field
 *   click <view id name> [<n>]     taps that view (the nth shown with that id, from 0) like a finger:
 *                                  the nearest clickable view around it, or that item of a list;
 *   click "<text>"                 the same on the view showing that text (a disabled view is not clicked)
 *   hold <view id name> [<n>]      a long press there
 *   pick <view id name> <position> picks an item of that list, grid, gallery or spinner
 *   pick <view id name> "<text>"   the item showing that text;  pick "<text>"  in any shown list
 *   longpick <view id name> <position>, longpick "<text>"   a long press on that item
 *   press <view id name>           a finger held down on the view, past the long-press time
 *   release <view id name>         the finger lifted
 *   pull <view id name>            pulls a pull-to-refresh list down
 *   menu "<title>"                 the menu key, then that item (or menu <item id name>)
 *   back                           presses the back key (or cancels a picture request)
 *   choose <n>                     the phone's gallery answers a picture request with its nth picture
 *   chooser app                    this app's own activity answers where the phone offers a choice
 *   restart                        starts the app again from its launcher icon
 *   wait <milliseconds>            lets the app and the server work that long
 *   network off | network on       switches the phone's Wi-Fi off or on
 *   hear <key>                     the microphone hears the tones a phone sends for that card key
 *   contact <name> <number>        a person in the phone's address book
 *   picture <name> <#rrggbb> [WxH] a picture in the phone's gallery (DCIM/Camera)
 *   from <account> <password> chat <text> | accost <text> | group <id> <text> | black <hash>
 *                                  | unblack <hash>: another user sends that from a second phone
 *
 * The system's part: it starts activities as the manifest's launch mode and the intent's
 * SINGLE_TOP / CLEAR_TOP flags say (onNewIntent), pauses the covered activity and resumes the
 * uncovered one, hands a finished activity's result to the one that asked, resolves implicit
 * intents through the manifest's intent filters (a web address that none answers: the phone's
 * browser prints its page's title), and runs the services that the app starts.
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
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.view.menu.MenuBuilder;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.server.StandInServer;
import standin.server.Store;

@RunWith(DeviceLauncher.Phone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class DeviceLauncher {

    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;

    /** An activity the phone runs: who asked for its result (with which request code), and whether another covers it. */
    private static final class Shown {
        final ActivityController<? extends Activity> controller;
        final Activity asker;
        final int request;
        boolean covered;

        Shown(ActivityController<? extends Activity> controller, Activity asker, int request) {
            this.controller = controller;
            this.asker = asker;
            this.request = request;
        }
    }

    private final List<Shown> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private Application app;
    private int step;
    private int startId;
    private Toast lastToast;
    /** A request that waits on the phone's own answer: its gallery (choose) or a choice of apps (chooser). */
    private PhoneShadows.Start pending;
    private long pressedAt;
    private boolean ended;

    /**
     * Robolectric as a phone just switched on: each run gets a process of its own (a sandbox of
     * its own, so the app's singletons start empty), the system binds the manifest's services
     * for real when the app asks, and the phone's shadows (PhoneShadows) stand in for the system.
     */
    public static class Phone extends RobolectricTestRunner {
        public Phone(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Class<?>[] getExtraShadows(FrameworkMethod method) {
            List<Class<?>> shadows = new ArrayList<>(Arrays.asList(super.getExtraShadows(method)));
            shadows.addAll(Arrays.asList(PhoneShadows.ALL));
            shadows.add(PhoneWebView.class);
            return shadows.toArray(new Class<?>[0]);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass(method.getDeclaringClass().getName() + "#" + method.getName()).build();
        }

        @Override
        public void run(RunNotifier notifier) {
            System.setProperty("robolectric.bindRealServices", "true");
            // A spinner or gallery tells its listener of a new selection at its next layout, not at once.
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
            try {
                super.run(notifier);
            } finally {
                System.clearProperty("robolectric.bindRealServices");
                System.clearProperty("robolectric.useRealSpinnerSelection");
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
        PhoneState.switchOn(app);
        // the phone's internal storage: 2 GB free (Robolectric reports none by default)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // a phone without the SDK sandbox: activities started inside an ActivityGroup are not
        // checked against it (Robolectric has no system context for that check)
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        launch(null, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        show("start");
    }

    /** Plays the steps of an actions file, showing the screen after each. */
    void play(File actions) throws Exception {
        for (String line : Files.readAllLines(actions.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                try {
                    perform(line);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    // a tap where nothing answers does nothing: the person goes on
                    System.out.println("(" + e.getMessage() + ": nothing happens)");
                }
                show(line);
            }
        }
    }

    /** The activity on top, or null when the app shows none. */
    Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    private void perform(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String text = line.indexOf('"') < 0 ? null : line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
        if (ended && !w[0].equals("wait")) {
            throw new IllegalStateException("the app has ended: " + line);
        }
        Activity a = current();
        switch (w[0]) {
            case "type":
                TextView field = (TextView) ("*".equals(w[1]) ? first(top(a), v -> v instanceof EditText) : view(a, w[1], 0));
                field.setText(w.length > 2 ? w[2] : "");
                break;
            case "click":
            case "hold":
                tap(text != null ? first(top(a), shows(text)) : view(a, w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0),
                        w[0].equals("hold"));
                break;
            case "pick":
            case "longpick":
                if (w[1].startsWith("\"")) {
                    tap(first(top(a), shows(text)), w[0].equals("longpick"));
                } else {
                    AdapterView<?> list = (AdapterView<?>) view(a, w[1], 0);
                    item(list, text != null ? position(list, text) : Integer.parseInt(w[2]), w[0].equals("longpick"));
                }
                break;
            case "press":
                pressedAt = SystemClock.uptimeMillis();
                touch(view(a, w[1], 0), MotionEvent.ACTION_DOWN, 0);
                waitFor(ViewConfiguration.getLongPressTimeout() + 100);
                break;
            case "release":
                touch(view(a, w[1], 0), MotionEvent.ACTION_UP, 0);
                break;
            case "pull":
                View list = view(a, w[1], 0);
                pressedAt = SystemClock.uptimeMillis();
                touch(list, MotionEvent.ACTION_DOWN, -list.getHeight() / 2 + 10);
                for (int y = 40; y <= 600; y += 40) {
                    touch(list, MotionEvent.ACTION_MOVE, -list.getHeight() / 2 + 10 + y);
                    waitFor(20);
                }
                touch(list, MotionEvent.ACTION_UP, -list.getHeight() / 2 + 610);
                break;
            case "menu":
                menu(a, text != null ? text : w[1]);
                break;
            case "back":
                if (pending != null) {
                    answer(Activity.RESULT_CANCELED, null);
                } else {
                    key(top(a), KeyEvent.KEYCODE_BACK);
                }
                break;
            case "choose":
                choose(Integer.parseInt(w[1]));
                break;
            case "chooser":
                chooseApp();
                break;
            case "restart":
                pending = null;
                while (!stack.isEmpty()) {
                    Shown s = stack.remove(stack.size() - 1);
                    if (!s.covered) {
                        s.controller.pause().stop();
                    }
                    s.controller.destroy();
                }
                launch(null, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
                break;
            case "wait":
                waitFor(Long.parseLong(w[1]));
                break;
            default:
                if (PhoneState.perform(line)) {
                    break;
                }
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle();
    }

    /** The nth shown view with that id name on the window on top. */
    private View view(Activity a, String idName, int n) {
        int appId = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        int id = appId != 0 ? appId : a.getResources().getIdentifier(idName, "id", "android"); // a framework view (a dialog's list)
        List<View> found = new ArrayList<>();
        shown(top(a), v -> id != 0 && v.getId() == id, found);
        if (found.size() <= n) {
            throw new IllegalArgumentException("no view " + idName + (n > 0 ? " " + n : "") + " shown on " + a.getClass().getSimpleName());
        }
        return found.get(n);
    }

    private static Predicate<View> shows(String text) {
        return v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
    }

    private static View first(View root, Predicate<View> which) {
        List<View> found = new ArrayList<>();
        shown(root, which, found);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("nothing such shown");
        }
        return found.get(0);
    }

    /** The shown views that match, in drawing order. */
    private static void shown(View v, Predicate<View> which, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (which.test(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                shown(g.getChildAt(i), which, found);
            }
        }
    }

    /** A finger's tap (or long press) on a view: the nearest clickable view around it, or that item of a list. */
    private void tap(View v, boolean longPress) {
        // a finger on a text's link (LinkMovementMethod) opens the link
        if (!longPress && v instanceof TextView && !v.hasOnClickListeners() && ((TextView) v).getText() instanceof Spanned
                && ((TextView) v).getMovementMethod() instanceof LinkMovementMethod) {
            ClickableSpan[] links = ((Spanned) ((TextView) v).getText()).getSpans(0, ((TextView) v).length(), ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(v);
                return;
            }
        }
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (longPress ? c.isLongClickable() : c.isClickable()) {
                if (!longPress && drawnElsewhere(c)) {
                    finger(c);
                } else if (!c.isEnabled()) {
                    System.out.println("(not enabled: nothing happens)");
                } else if (longPress) {
                    c.performLongClick();
                } else {
                    c.performClick();
                }
                return;
            }
            if (c.getParent() instanceof AdapterView && !(c.getParent() instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                item(list, list.getPositionForView(c), longPress);
                return;
            }
        }
        throw new IllegalArgumentException("nothing to " + (longPress ? "hold" : "tap") + " there");
    }

    /** Picks (or long-presses) an item of a list, grid or gallery; a spinner shows it selected. */
    private static void item(AdapterView<?> list, int pos, boolean longPress) {
        View child = list.getChildAt(pos - list.getFirstVisiblePosition());
        long id = list.getItemIdAtPosition(pos);
        if (longPress && list instanceof AbsListView) {
            ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "performLongPress", ClassParameter.from(View.class, child),
                    ClassParameter.from(int.class, pos), ClassParameter.from(long.class, id));
        } else if (longPress) {
            list.getOnItemLongClickListener().onItemLongClick(list, child, pos, id);
        } else if (list instanceof Spinner) {
            list.setSelection(pos);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        } else {
            list.performItemClick(child, pos, id);
        }
    }

    /** The position of the item showing that text: among the shown rows, else among the adapter's. */
    private static int position(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<View> found = new ArrayList<>();
            shown(list.getChildAt(i), shows(text), found);
            if (!found.isEmpty()) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        for (int i = 0; i < list.getCount(); i++) {
            List<View> found = new ArrayList<>();
            View row = ((android.widget.Adapter) list.getAdapter()).getView(i, null, list);
            if (text.equals(String.valueOf(list.getItemAtPosition(i))) || row instanceof TextView && shows(text).test(row)) {
                return i;
            }
            if (row instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) row).getChildCount() && found.isEmpty(); j++) {
                    shown(((ViewGroup) row).getChildAt(j), shows(text), found);
                }
                if (!found.isEmpty()) {
                    return i;
                }
            }
        }
        throw new IllegalArgumentException("no item \"" + text + "\" in the list");
    }

    /** Whether the view or a parent is moved by an animation (one held after its end, too): a finger sees it where it is drawn. */
    private static boolean drawnElsewhere(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getAnimation() != null) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap on the middle of the view where it is drawn, through the window as a phone's touch goes (the activity first). */
    private void finger(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float[] pt = {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            android.view.animation.Animation anim = p.getAnimation();
            if (anim != null) {
                View parent = p.getParent() instanceof View ? (View) p.getParent() : p;
                if (!anim.isInitialized()) {
                    anim.initialize(p.getWidth(), p.getHeight(), parent.getWidth(), parent.getHeight());
                }
                android.view.animation.Transformation t = new android.view.animation.Transformation();
                anim.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(), t);
                p.getLocationOnScreen(at);
                float[] local = {pt[0] - at[0], pt[1] - at[1]};
                t.getMatrix().mapPoints(local);
                pt = new float[] {at[0] + local[0], at[1] + local[1]};
            }
        }
        View root = v.getRootView();
        root.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pt[0] - at[0], pt[1] - at[1], 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** A finger on the view's middle (dy below it), down since pressedAt. */
    private void touch(View v, int action, int dy) {
        MotionEvent e = MotionEvent.obtain(pressedAt, SystemClock.uptimeMillis(), action, v.getWidth() / 2f, v.getHeight() / 2f + dy, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A key pressed and let go on a window. */
    private static boolean key(View window, int code) {
        long now = SystemClock.uptimeMillis();
        boolean down = window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        return window.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0)) || down;
    }

    /** The menu key on the window on top, then the item with that title (or id name) of the menu it opened. */
    private void menu(Activity a, String what) {
        key(top(a), KeyEvent.KEYCODE_MENU);
        List<Activity> pages = pages(a);
        for (int i = pages.size() - 1; i >= 0; i--) {
            Activity page = pages.get(i);
            Object panel = ReflectionHelpers.callInstanceMethod(page.getWindow(), "getPanelState",
                    ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
            Menu menu = panel == null ? null : ReflectionHelpers.getField(panel, "menu");
            if (menu == null) {
                continue;
            }
            int id = a.getResources().getIdentifier(what, "id", a.getPackageName());
            for (int j = 0; j < menu.size(); j++) {
                MenuItem item = menu.getItem(j);
                if (item.isVisible() && (item.getItemId() == id && id != 0 || what.contentEquals(String.valueOf(item.getTitle())))) {
                    page.getWindow().closePanel(Window.FEATURE_OPTIONS_PANEL);
                    if (!item.isEnabled()) {
                        System.out.println("(not enabled: nothing happens)");
                    } else {
                        ((MenuBuilder) menu).performItemAction(item, 0);
                    }
                    return;
                }
            }
            throw new IllegalArgumentException("no item " + what + " in the menu of " + page.getClass().getSimpleName());
        }
        throw new IllegalArgumentException("the menu key opens no menu on " + a.getClass().getSimpleName());
    }

    /** The activity and the current page of its group, and of that page's group, and so on. */
    private static List<Activity> pages(Activity a) {
        List<Activity> pages = new ArrayList<>();
        for (Activity p = a; p != null; p = p instanceof ActivityGroup ? ((ActivityGroup) p).getLocalActivityManager().getCurrentActivity() : null) {
            pages.add(p);
        }
        return pages;
    }

    /** The window on top, which takes the touches: a dialog that the activity (or its group's current page) shows, or the activity's. */
    private static View top(Activity a) {
        Dialog dialog = dialog(a);
        return dialog != null ? dialog.getWindow().getDecorView() : a.getWindow().getDecorView();
    }

    private static Dialog dialog(Activity a) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        List<Activity> pages = pages(a);
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != null) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && (!(c instanceof Activity) || pages.contains(c))) {
                return d;
            }
        }
        return null;
    }

    /** Lets the app's clock and the real one run for ms, so server replies and timers arrive. */
    private void waitFor(long ms) throws Exception {
        for (long t = 0; t < ms && !ended; t += 100) {
            Thread.sleep(Math.min(100, ms));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms)));
            settle();
        }
    }

    /** Runs what is due: starts the activities and services asked for, and drops finished activities. */
    private void settle() throws Exception {
        for (int round = 0; round < 20 && !ended; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowProcess.wasKilled(Process.myPid())) {
                ended = true;
                return;
            }
            boolean changed = false;
            for (PhoneShadows.Start s; (s = PhoneShadows.STARTS.poll()) != null; changed = true) {
                open(s);
            }
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; changed = true) {
                startService(i);
            }
            services.values().removeIf(c -> shadowOf(c.get()).isStoppedBySelf() && c.destroy() != null);
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().isFinishing()) {
                    finish(i, true);
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** An activity start as the system resolves it: an implicit intent through the manifest's filters. */
    private void open(PhoneShadows.Start s) throws Exception {
        Intent intent = s.intent;
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            pending = new PhoneShadows.Start(s.asker, intent.getParcelableExtra(Intent.EXTRA_INTENT), s.request);
            return;
        }
        if (intent.getComponent() == null) {
            String type = intent.getType() != null ? intent.getType() : String.valueOf(intent.getData());
            boolean gallery = (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction()))
                    && (type.startsWith("image/") || type.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (gallery || found.size() > 1) {
                pending = s;
                return;
            }
            if (found.isEmpty() && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null
                    && String.valueOf(intent.getData().getScheme()).startsWith("http")) {
                // the phone's own browser (no rendering): the page's title, as PhoneWebView gets it
                String page = PhoneWebView.fetch(intent.getDataString());
                System.out.println("browser: " + intent.getDataString() + " | "
                        + (page == null ? "(offline: not reached)" : PhoneWebView.titleOf(page, "")));
                return;
            }
            if (found.isEmpty()) {
                System.out.println("(nothing on the phone answers " + intent + ")");
                return;
            }
            intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        launch(s.asker, intent, s.request);
    }

    /** Starts an activity of the app, or brings the running one forward, as its launch mode and the intent's flags say. */
    @SuppressWarnings("unchecked")
    private void launch(Activity asker, Intent intent, int request) throws Exception {
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        int at = stack.size() - 1;
        while (at >= 0 && !stack.get(at).controller.get().getClass().getName().equals(info.name)) {
            at--;
        }
        boolean singleTop = info.launchMode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = info.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (at >= 0 && (clearTop || singleTop && at == stack.size() - 1)) {
            while (stack.size() - 1 > at) {
                finish(stack.size() - 1, false);
            }
            Shown s = stack.get(at);
            if (singleTop) {
                if (!s.covered) {
                    s.controller.pause();
                } else {
                    s.controller.restart();
                }
                s.controller.newIntent(intent).resume();
                s.covered = false;
                return;
            }
            finish(at, false);
        }
        Shown below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.covered) {
            below.controller.pause();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
        stack.add(new Shown(Robolectric.buildActivity(cls, intent).setup(), asker, request));
        if (below != null && !below.covered) {
            below.controller.stop();
            below.covered = true;
        }
    }

    /** Ends the activity at i: its result goes to the one that asked, and the one it uncovers resumes. */
    private void finish(int i, boolean uncover) {
        Shown s = stack.remove(i);
        Activity a = s.controller.get();
        if (!s.covered) {
            s.controller.pause();
        }
        deliver(s.asker, s.request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        Shown top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (uncover && top != null && top.covered) {
            top.controller.restart().resume();
            top.covered = false;
        }
        if (!s.covered) {
            s.controller.stop();
        }
        s.controller.destroy();
    }

    /** Hands a result to the activity that asked for it (a copy, as the system parcels it). */
    private void deliver(Activity asker, int request, int code, Intent data) {
        if (asker == null || request < 0 || asker.isDestroyed()) {
            return;
        }
        if (data != null) {
            Parcel p = Parcel.obtain();
            data.writeToParcel(p, 0);
            p.setDataPosition(0);
            data = Intent.CREATOR.createFromParcel(p);
            data.setExtrasClassLoader(app.getClassLoader());
            p.recycle();
        }
        shadowOf(asker).callOnActivityResult(request, code, data);
    }

    /** The pending request answered by the phone (the gallery, or a cancel). */
    private void answer(int code, Intent data) {
        PhoneShadows.Start s = pending;
        pending = null;
        deliver(s.asker, s.request, code, data);
    }

    /** The phone's gallery answers the pending request with its nth picture (a row of the media provider). */
    private void choose(int n) {
        if (pending == null) {
            throw new IllegalStateException("no picture request is pending");
        }
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, null, null, null)) {
            if (c == null || !c.moveToPosition(n)) {
                throw new IllegalArgumentException("the gallery has no picture " + n);
            }
            answer(Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0))));
        }
    }

    /** This app's own activity that matches the pending request answers it. */
    private void chooseApp() throws Exception {
        PhoneShadows.Start s = pending;
        for (ResolveInfo r : app.getPackageManager().queryIntentActivities(s.intent, 0)) {
            if (r.activityInfo.packageName.equals(app.getPackageName())) {
                pending = null;
                launch(s.asker, new Intent(s.intent).setClassName(app, r.activityInfo.name), s.request);
                return;
            }
        }
        throw new IllegalArgumentException("no activity of the app answers " + s.intent);
    }

    /** A service the app starts: created once, then each start handed to onStartCommand. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        ComponentName name = intent.getComponent() != null ? intent.getComponent()
                : app.getPackageManager().resolveService(intent, 0).getComponentInfo().getComponentName();
        ServiceController<? extends Service> c = services.get(name.getClassName());
        if (c == null) {
            c = Robolectric.buildService((Class<? extends Service>) Class.forName(name.getClassName()), intent).create();
            services.put(name.getClassName(), c);
        }
        c.withIntent(intent).startCommand(0, ++startId);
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
        if (ended || a == null) {
            lines.add(ended ? "app: ended (the app ended its own process)" : "activity: none (the phone's home screen)");
            canvas.drawColor(Color.BLACK);
            return bitmap;
        }
        lines.add("activity: " + a.getClass().getName());
        draw(a.getWindow().getDecorView(), canvas, WIDTH, View.MeasureSpec.EXACTLY, lines);
        View top = top(a);
        if (top != a.getWindow().getDecorView()) {
            lines.add("dialog:");
            canvas.drawColor(0x99000000);
            draw(top, canvas, WIDTH * 9 / 10, View.MeasureSpec.AT_MOST, lines);
        }
        if (pending != null) {
            lines.add("pending: " + pending.intent.getAction() + " " + pending.intent.getType()
                    + " (the phone's gallery: choose <n>; this app's own activity: chooser app)");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            String text = ShadowToast.getTextOfLatestToast();
            text = text != null ? text : "(picture)";
            lines.add("toast: " + text);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(24);
            float w = paint.measureText(text);
            paint.setColor(0xDD333333);
            canvas.drawRoundRect(new RectF((WIDTH - w) / 2 - 20, HEIGHT - 150, (WIDTH + w) / 2 + 20, HEIGHT - 100), 12, 12, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, (WIDTH - w) / 2, HEIGHT - 117, paint);
        }
        PhoneState.lines(lines);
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
        if (v instanceof android.webkit.WebView && Shadow.extract(v) instanceof PhoneWebView
                && !((PhoneWebView) Shadow.extract(v)).text().isEmpty()) {
            out.add("  web: " + ((PhoneWebView) Shadow.extract(v)).text());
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
