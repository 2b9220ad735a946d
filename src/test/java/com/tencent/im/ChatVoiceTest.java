package com.tencent.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.qqservice.sub.im.ImPacketBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import pengyou.MsgItem;
import standin.server.Store;

/**
 * A voice message as the chat screen records it: held on the talk button, the microphone's
 * samples are encoded to AMR frames behind the "#!AMR" header, and the file goes to the file
 * server and reaches 王芳 as a voice item; hers is fetched as it arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTest extends ChatTestBase {

    @Test
    public void voiceHeldOnTheTalkButtonIsRecordedAndSent() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 9000, 9000);
        // the microphone hears a 440 Hz tone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, sample++) {
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 8000.0));
                    buf[offset + i] = (byte) v;
                    buf[offset + i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
        // the device's AMR-NB encoder: each 20 ms frame of 320 PCM bytes becomes a 32-byte frame
        ShadowMediaCodec.addEncoder("audio/3gpp", new ShadowMediaCodec.CodecConfig(320, 32, (in, out) -> {
            while (in.remaining() >= 320) {
                out.put((byte) 0x3c);
                for (int k = 0; k < 31; k++) {
                    out.put(in.get(in.position() + k * 10));
                }
                in.position(in.position() + 320);
            }
        }));
        ChatWindowActivity chat = start(ChatWindowActivity.class,
                new Intent().putExtra("uinType", 0).putExtra("hash", WANGFANG_MID).putExtra("name", "王芳"));
        waitForFileServer();

        View talk = chat.findViewById(R.id.textaudio);
        talk.performLongClick();
        Thread.sleep(1800);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1800, MotionEvent.ACTION_UP, 1, 1, 0));

        MsgItem item = nextItemFromLiming(4);
        Store.Record file = server.store.find("chat_file", "key", new String(item.MsgContent, "utf-8"));
        assertNotNull(file);
        byte[] voice = Base64.getDecoder().decode(file.str("bytes"));
        assertEquals("#!AMR\n", new String(voice, 0, 6, "ISO-8859-1"));
        assertEquals(0, (voice.length - 6) % 32);
        assertTrue("only " + voice.length + " bytes", voice.length > 6 + 80 * 32);
        for (int i = 6; i < voice.length; i += 32) {
            assertEquals(0x3c, voice[i]);
        }

        // 王芳 sends it back: on Wi-Fi the voice message is fetched as it arrives
        String key = new String(item.MsgContent, "utf-8");
        send("PYIMServer.ClientMsg", ImPacketBuilder.encodeClientMsg(WANGFANG, WANGFANG_MID, LIMING_MID, (byte) 4, key));
        File fetched = new File(FilePaths.chatDir);
        waitUntil("voice fetched", () -> sameFile(fetched, key, voice));
    }

    @Test
    public void aTalkPressCancelledByTheSystemStopsTheRecording() throws Exception {
        ChatWindowActivity chat = start(ChatWindowActivity.class,
                new Intent().putExtra("uinType", 0).putExtra("hash", WANGFANG_MID).putExtra("name", "王芳"));
        TextView talk = (TextView) chat.findViewById(R.id.textaudio);
        talk.performLongClick();
        assertTrue(chat.isStartAudioRecord);
        // the system takes the gesture away (a call comes in, the parent intercepts it)
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertFalse(chat.isStartAudioRecord);
        assertEquals(chat.getString(R.string.chat_press), talk.getText().toString());
    }

    @Test
    public void aFriendsVoiceWaitingOfflineIsFetchedAndPlays() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 9000, 9000);
        // the phone's media player knows AMR files
        List<DataSource> played = new ArrayList<DataSource>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        ChatWindowActivity chat = start(ChatWindowActivity.class,
                new Intent().putExtra("uinType", 0).putExtra("hash", WANGFANG_MID).putExtra("name", "王芳"));
        waitForFileServer();

        // 王芳's voice (seed) waited offline with its file on the file server: on Wi-Fi it is
        // fetched as it arrives, then a tap plays it
        String key = "pttd6138fee25a019fec9aae7a13afa38a2";
        byte[] voice = Base64.getDecoder().decode(server.store.find("chat_file", "key", key).str("bytes"));
        File fetched = new File(FilePaths.chatDir);
        waitUntil("voice fetched", () -> sameFile(fetched, key, voice));
        waitForText(chat, "2\"");
        tap(chat, "2\"");
        String path = Files.walk(fetched.toPath()).filter(f -> f.endsWith(key)).findFirst().get().toString();
        assertEquals(Arrays.asList(DataSource.toDataSource(path)), played);
        assertTrue(chat.isPlayingSamePtt(path));
    }
}
