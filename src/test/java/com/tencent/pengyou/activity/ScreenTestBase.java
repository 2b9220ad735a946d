package com.tencent.pengyou.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.component.publisher.PublishManager;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.qphone.base.kernel.BaseServiceProxyFactory;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * Runs a screen as the phone would: the stand-in server in-process on a free port, the app's
 * services handed to its bindService calls, and the app signed in as the seeded account through
 * its own login screen, before each test.
 */
public abstract class ScreenTestBase {

    /** The seeded account the app signs in with (stubs/server/seed.txt). */
    static final String ACCOUNT = "liming";
    static final String PASSWORD = "123456";

    private static final String SUB_SERVICE = "pengyou.service";
    private static final int TALL = 4000;

    protected StandInServer server;
    protected Application app;
    private String serverSetting;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = new StandInServer(Store.load(new File("stubs/server/seed.txt"))).start(0);
        serverSetting = System.getProperty("pengyou.server");
        System.setProperty("pengyou.server", "127.0.0.1:" + server.ssoPort());
        app = RuntimeEnvironment.getApplication();
        ((App) app).setTestMode(false);
        // the phone's internal storage: 2 GB free (Robolectric reports none by default)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // on Wi-Fi (Robolectric's default mobile network has no subtype, which the app takes as
        // no network and so holds back its uploads)
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        bindServices();
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.qqId)).setText(ACCOUNT);
        ((TextView) login.findViewById(R.id.passWord)).setText(PASSWORD);
        login.findViewById(R.id.checkOk).performClick();
        waitUntil("signed in", () -> login.isFinishing());
        assertTrue("profile of the signed-in account", ProfileCache.getInstance().isReady());
        // what the home screen sets up when it comes up after sign-in: the publish queue
        PublishManager.getInstance().init(app, AppSessionManager.getInstance().getImSession().getUin());
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity already finished and destroyed
            }
        }
        server.stop();
        if (serverSetting == null) {
            System.clearProperty("pengyou.server");
        } else {
            System.setProperty("pengyou.server", serverSetting);
        }
    }

    /** Hands each service of the manifest to the bindService calls that name it. */
    private void bindServices() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo s : info.services) {
            ComponentName cn = new ComponentName(app.getPackageName(), s.name);
            Intent intent = new Intent().setComponent(cn);
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(s.name);
            Service service = Robolectric.buildService(cls, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, cn, service.onBind(intent));
        }
        // App.onCreate bound its sub-service before the binder was registered: bind it again
        idle();
        BaseServiceProxyFactory.unbindSubService(SUB_SERVICE);
        idle();
        BaseServiceProxyFactory.initSubService(SUB_SERVICE);
        waitUntil("sub-service bound", () -> BaseServiceProxyFactory.connectedProxies.containsKey(SUB_SERVICE));
    }

    /** Starts the activity with the intent its callers build, as the system would. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(app, cls);
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /**
     * Starts a tab's page inside its tab activity, as the TabHost does on the phone (Robolectric
     * runs no embedded activities: the page gets its parent and becomes the group's current one).
     */
    protected <T extends Activity> T startInTab(ActivityGroup parent, Class<T> cls, Intent intent) {
        intent.setClass(parent, cls);
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        shadowOf(c.get()).setParent(parent);
        ((ShadowActivityGroup) Shadow.extract(parent)).setCurrentActivity(c.get());
        c.setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** Starts the activity that a screen asked for last. */
    protected Activity startNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(cls, next);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the server's replies arrive until the condition holds (at most 10 s). */
    protected static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (int t = 0; t < 10000; t += 50) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out waiting: " + what, done.getAsBoolean());
    }

    /** The texts of the shown views under v, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /** The texts the screen shows, laid out on a phone screen tall enough for a whole list. */
    protected static List<String> texts(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(TALL, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, TALL);
        return texts(root);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Waits until the screen shows a view whose text contains s. */
    protected static void waitForText(Activity a, String s) throws InterruptedException {
        try {
            waitUntil(s, () -> shows(a, s));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + s + "\" not on " + a.getClass().getSimpleName() + ", which shows " + texts(a)
                    + (ShadowToast.getLatestToast() == null ? "" : "; last toast: " + ShadowToast.getTextOfLatestToast()));
        }
    }

    protected static boolean shows(Activity a, String s) {
        for (String t : texts(a)) {
            if (t.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the text on the screen: the nearest view under the finger that takes clicks. */
    protected static void tap(Activity a, String text) {
        texts(a);
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("\"" + text + "\" not on " + a.getClass().getSimpleName() + ", which shows " + texts(a));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the item of the list that shows the text, as a tap on it would. */
    protected static void pick(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, text) != null) {
                int pos = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                idle();
                return;
            }
        }
        throw new AssertionError("no item of the list shows \"" + text + "\": " + texts(list));
    }
}
