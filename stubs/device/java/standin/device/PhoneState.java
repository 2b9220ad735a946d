/*
 * Stand-in for the phone's state, where Robolectric answers unlike a phone: a connected Wi-Fi
 * network, a last known position near the seeded places, a mounted SD card with free space, the
 * permissions the app asks for, a microphone that hears at real-time pace, an AMR-NB encoder
 * ("audio/3gpp", frames of the right form made from the input) and the media player's durations,
 * an address book and a gallery (PhoneProvider), and the status bar's notifications. Also plays
 * the steps a person takes on the phone itself or on a second phone (SecondPhone):
 *
 *   network off | on          switches the Wi-Fi off or on
 *   hear <key>                the microphone hears the tones another phone plays for a card key
 *   contact <name> <number>   a person in the address book
 *   picture <name> <#rrggbb> [WxH]   a picture in the gallery (DCIM/Camera on the SD card)
 *   from <account> <password> chat <text> | accost <text> | group <id> <text> | black <hash>
 *       | unblack <hash>     another seeded user sends that from a phone of its own
 */
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.pengyou.audio.AudioBase;
import com.tencent.pengyou.audio.TonePlayer;
import com.tencent.pengyou.diyidilib.DiyidiLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

final class PhoneState {

    private static Application app;
    private static SecondPhone second;
    /** what the last steps did, and the notifications already shown */
    private static final List<String> said = new ArrayList<>();
    private static final Set<Notification> shown = Collections.newSetFromMap(new IdentityHashMap<>());
    /** the tones the microphone hears (44.1 kHz), from the wall-clock time toneStart (ns) */
    private static volatile short[] tones = new short[0];
    private static volatile long toneStart;
    private static long lastPictureTime;

    private PhoneState() {
    }

    /** Switches the phone's state on, before the app's first screen. */
    static void switchOn(Application application) throws Exception {
        app = application;
        said.clear();
        shown.clear();
        tones = new short[0];
        second = new SecondPhone(System.getProperty("pengyou.server", "127.0.0.1:18080"));
        // the permissions the app asks for, granted when it was installed
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        network(true);
        locate(app);
        // each screen's context has a LocationManager of its own under Robolectric; a phone has one
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                PhoneState.class.getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                (proxy, m, args) -> m.getName().equals("onActivityPreCreated") ? locate((Context) args[0]) : null));
        // an SD card with 2 GB free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();
        sd.mkdirs();
        ShadowStatFs.registerStats(sd, 1 << 20, 1 << 19, 1 << 19);
        ShadowAudioRecord.setSourceProvider(record -> new Microphone(record.getSampleRate()));
        // AMR-NB 12.2 kbit/s: each 20 ms of 8 kHz PCM (320 bytes) gives a frame of a header byte
        // (mode 7, quality bit) and 31 bytes of speech bits, here taken from the samples' high bytes
        ShadowMediaCodec.addEncoder("audio/3gpp", new ShadowMediaCodec.CodecConfig(4096, 256, (in, out) -> {
            while (in.remaining() >= 320) {
                out.put((byte) 0x3C);
                for (int i = 0; i < 31; i++) {
                    out.put(in.get(in.position() + i * 10 + 1));
                }
                in.position(in.position() + 320);
            }
        }));
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                new ShadowMediaPlayer.MediaInfo(amrMillis(ReflectionHelpers.getField(source, "dataSource")), 0));
        provider(ContactsContract.AUTHORITY);
        provider(MediaStore.AUTHORITY);
    }

    private static void provider(String authority) {
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = authority;
        Robolectric.buildContentProvider(PhoneProvider.class).create(info);
    }

    /** The Wi-Fi network connected or not (no mobile data), as the system announces it. */
    private static void network(boolean on) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
        Intent changed = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        changed.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi);
        changed.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on);
        app.sendBroadcast(changed);
    }

    /** The length of an AMR file by its frames (0 for anything else), as the phone's media info gives it. */
    static int amrMillis(String path) {
        final int[] frameBytes = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
        int ms = 0;
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] head = new byte[6];
            f.readFully(head);
            if (!"#!AMR\n".equals(new String(head, "US-ASCII"))) {
                return 0;
            }
            for (long at = 6; at < f.length(); at += frameBytes[(f.read() >> 3) & 0x0F]) {
                f.seek(at);
                ms += 20;
            }
        } catch (Exception e) {
            return ms;
        }
        return ms;
    }

    /** Plays a step of the phone's own; false when the step is not one of these. */
    static boolean perform(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "network":
                network(w[1].equals("on"));
                said.add("network: " + w[1]);
                return true;
            case "hear":
                hear(Long.parseLong(w[1]));
                return true;
            case "contact":
                contact(w[1], w[2]);
                return true;
            case "picture":
                picture(line.split("\\s+"));
                return true;
            case "from":
                said.add("second phone: " + second.play(line));
                return true;
            default:
                return false;
        }
    }

    /**
     * The tones that a phone sending the key plays (ToneThread: "ckf#" and the key's Reed-Solomon
     * code, 4096 samples a symbol at 44.1 kHz), made by the app's own tone code, start sounding now.
     */
    private static void hear(long key) throws Exception {
        String hex = Long.toHexString(key);
        hex = hex.length() > 8 ? hex.substring(hex.length() - 8) : "00000000".substring(hex.length()) + hex;
        Method map = AudioBase.class.getDeclaredMethod("mapFromHex", String.class);
        Method note = AudioBase.class.getDeclaredMethod("noteFrequency", char.class);
        Method tone = TonePlayer.class.getDeclaredMethod("generateTone", double.class);
        map.setAccessible(true);
        note.setAccessible(true);
        tone.setAccessible(true);
        // the other phone's player: only its tone buffer is used
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        TonePlayer player = (TonePlayer) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, TonePlayer.class);
        ReflectionHelpers.setField(player, "samples", new short[4096]);
        String sequence = ("ckf#" + map.invoke(null, DiyidiLib.getInstance().encode16CharsToRScode(hex))).toLowerCase();
        short[] all = new short[sequence.length() * 4096];
        for (int i = 0; i < sequence.length(); i++) {
            short[] t = (short[]) tone.invoke(player, note.invoke(null, sequence.charAt(i)));
            System.arraycopy(t, 0, all, i * 4096, 4096);
        }
        toneStart = System.nanoTime();
        tones = all;
        said.add("microphone: hears " + sequence + " (" + all.length * 1000 / 44100 + " ms)");
    }

    private static void contact(String name, String number) {
        Uri raw = app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        long id = Long.parseLong(raw.getLastPathSegment());
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
        v.clear();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        v.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
        said.add("contacts: " + name + " " + number);
    }

    /**
     * picture <name> <#rrggbb> [WxH]: a JPEG under DCIM/Camera (of that colour, with a white band
     * along the top and a black square at the top-left corner) and its row in the media provider.
     */
    private static void picture(String[] w) throws Exception {
        int width = 640;
        int height = 480;
        if (w.length > 3) {
            String[] size = w[3].split("x");
            width = Integer.parseInt(size[0]);
            height = Integer.parseInt(size[1]);
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, w[1] + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor(w[2]));
        // a white band along the top and a black square at the top-left corner show which way is up
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height / 8f, paint);
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, height / 4f, height / 4f, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        long now = System.currentTimeMillis();
        lastPictureTime = Math.max(now / 1000, lastPictureTime + 1);
        ContentValues v = new ContentValues();
        v.put("_data", file.getPath());
        v.put("_display_name", file.getName());
        v.put("title", w[1]);
        v.put("mime_type", "image/jpeg");
        v.put("_size", file.length());
        v.put("width", width);
        v.put("height", height);
        v.put("bucket_id", String.valueOf(dir.getPath().toLowerCase().hashCode()));
        v.put("bucket_display_name", dir.getName());
        v.put("date_added", lastPictureTime);
        v.put("date_modified", lastPictureTime);
        v.put("datetaken", now);
        Uri row = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        said.add("gallery: " + row + " " + file.getPath());
    }

    /** Where the phone is, as that context's LocationManager tells it: Peking University, near the seeded places. */
    private static Object locate(Context c) {
        LocationManager lm = c.getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(39.9834);
            l.setLongitude(116.3162);
            l.setAccuracy(30);
            l.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, l);
        }
        return null;
    }

    /** Adds what the last steps did and each new status-bar notification to the screen's lines. */
    static void lines(List<String> lines) {
        lines.addAll(said);
        said.clear();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (!shown.add(n)) {
                continue;
            }
            if (n.contentView != null && n.extras.getCharSequence(Notification.EXTRA_TITLE) == null) {
                List<String> texts = new ArrayList<>(); // drawn by its own view (RemoteViews): that view's texts
                viewTexts(n.contentView.apply(app, new FrameLayout(app)), texts);
                lines.add("notification: " + n.tickerText + " | " + String.join(" ", texts));
            } else {
                lines.add("notification: " + n.tickerText + " | " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    private static void viewTexts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            viewTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * The microphone of an AudioRecord: it gives its samples no faster than they are heard, each
     * the sound in the room at its time: the tones of `hear` while they play, else a soft hum.
     */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final int rate;
        private long start = -1;
        private long samples;

        Microphone(int rate) {
            this.rate = rate;
        }

        private short next() {
            long at = start + samples * 1_000_000_000L / rate;
            samples++;
            long i = (at - toneStart) * 44100 / 1_000_000_000L;
            short[] t = tones;
            if (i >= 0 && i < t.length) {
                return t[(int) i];
            }
            return (short) (200 * Math.sin(2 * Math.PI * 220 * samples / rate));
        }

        /** Waits until n more samples have been heard. */
        private void waitFor(int n) {
            if (start < 0) {
                start = System.nanoTime();
            }
            long due = start + (samples + n) * 1_000_000_000L / rate;
            long left;
            while ((left = due - System.nanoTime()) > 0) {
                try {
                    Thread.sleep(left / 1_000_000L, (int) (left % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        @Override
        public int readInByteArray(byte[] b, int offset, int size, boolean blocking) {
            int n = size / 2;
            waitFor(n);
            for (int i = 0; i < n; i++) {
                short s = next();
                b[offset + 2 * i] = (byte) s;
                b[offset + 2 * i + 1] = (byte) (s >> 8);
            }
            return n * 2;
        }

        @Override
        public int readInShortArray(short[] b, int offset, int size, boolean blocking) {
            waitFor(size);
            for (int i = 0; i < size; i++) {
                b[offset + i] = next();
            }
            return size;
        }
    }
}
