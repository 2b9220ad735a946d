/*
 * Stand-in for parts of the phone's system that Robolectric's default shadows answer unlike a
 * phone (registered by DeviceLauncher.Phone): tab hosts, tab activities and activity groups run
 * the framework's own code (so every tab page is created), an activity knows the group it is a
 * page of (and its finish finishes the group), and each activity start is kept with the activity that asked, for DeviceLauncher to
 * run it as the system would.
 */
package standin.device;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Instrumentation;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TabHost;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowViewGroup;

public final class PhoneShadows {

    static final Class<?>[] ALL = {Started.class, Page.class, Group.class, Tabs.class, Host.class, Spec.class, Volumes.class};

    private PhoneShadows() {
    }

    /** An activity start: who asked (null for a start from the application), what, and the request code (-1: no result). */
    static final class Start {
        final Activity asker;
        final Intent intent;
        final int request;

        Start(Activity asker, Intent intent, int request) {
            this.asker = asker;
            this.intent = intent;
            this.request = request;
        }
    }

    /** The starts not yet run, oldest first. */
    static final Queue<Start> STARTS = new ArrayDeque<>();

    @Implements(Instrumentation.class)
    public static class Started extends ShadowInstrumentation {
        @Implementation
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            STARTS.add(new Start(target, new Intent(intent), requestCode));
            return null;
        }
    }

    /** An activity's parent is the group that it is a page of, as the framework sets it. */
    @Implements(Activity.class)
    public static class Page extends ShadowActivity {
        @Implementation
        protected Activity getParent() {
            // Activity's own field: a subclass may declare an mParent of its own (PersonLBSActivity)
            try {
                java.lang.reflect.Field parent = Activity.class.getDeclaredField("mParent");
                parent.setAccessible(true);
                return (Activity) parent.get(realActivity);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** A page that finishes finishes its group, as the framework's finishFromChild does. */
        @Implementation
        protected void finish() {
            Activity parent = getParent();
            if (parent != null) {
                parent.finishFromChild(realActivity);
            } else {
                super.finish();
            }
        }
    }

    @Implements(ActivityGroup.class)
    public static class Group extends Page {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends Group {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    /**
     * The phone's sound volumes, one system state whatever context's AudioManager asks (each
     * activity has its own under Robolectric, all at 0): every stream at 5 until the app sets one.
     */
    @Implements(AudioManager.class)
    public static class Volumes extends ShadowAudioManager {
        private static final Map<Integer, Integer> VOLUMES = new HashMap<>();

        @Implementation
        protected int getStreamVolume(int stream) {
            return VOLUMES.getOrDefault(stream, 5);
        }

        @Implementation
        protected void setStreamVolume(int stream, int index, int flags) {
            VOLUMES.put(stream, Math.max(0, Math.min(index, getStreamMaxVolume(stream))));
        }
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
