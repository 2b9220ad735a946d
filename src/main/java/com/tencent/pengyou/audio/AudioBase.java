/*
 * Holds the state and symbol tables shared by the tone sender and the audio decoder: two volatile
 * flags read across threads, one AudioManager kept for the whole process, and conversions between
 * the 32 symbol characters, hex digits and tone frequencies. A sender turns a hex code into
 * symbols with mapFromHex and each symbol into a pitch with noteFrequency, while mapToHex turns
 * received symbols back into hex. The flags are set by the code that starts or ends the work and
 * polled by loops running on other threads.
 */
package com.tencent.pengyou.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioBase {
    /**
     * Set true by ThreadStarter before the socket tasks start; the receive and relay loops check
     * it on each pass.
     */
    protected static volatile boolean running = false;
    /**
     * True while a ToneThread is playing a sequence; TonePlayer.playTone starts no new thread
     * while it is set.
     */
    protected static volatile boolean tonePlaying = false;
    /**
     * Static, so the first initAudioManager call from any instance fills it and every later
     * instance shares that same manager.
     */
    protected static AudioManager audioManager = null;

    public static boolean isTonePlaying() {
        return tonePlaying;
    }

    /**
     * Looks up the audio system service only when none is stored yet; later calls, even with
     * another Context, leave the first manager in place.
     */
    public final void initAudioManager(Context context) {
        synchronized (this) {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService("audio");
            }
        }
    }

    /**
     * Maps 0 to 31 onto the 32 symbol characters, digits for 0 to 9 and letters 'a' to 'v' for 10
     * to 31, e.g. 17 gives 'h'; anything outside that range, negatives included, throws
     * IllegalArgumentException.
     */
    protected static final char indexToChar(int i) {
        char c;
        switch (i) {
            case 0:
                c = '0';
                break;
            case 1:
                c = '1';
                break;
            case 2:
                c = '2';
                break;
            case 3:
                c = '3';
                break;
            case 4:
                c = '4';
                break;
            case 5:
                c = '5';
                break;
            case 6:
                c = '6';
                break;
            case 7:
                c = '7';
                break;
            case 8:
                c = '8';
                break;
            case 9:
                c = '9';
                break;
            case 10:
                c = 'a';
                break;
            case 11:
                c = 'b';
                break;
            case 12:
                c = 'c';
                break;
            case 13:
                c = 'd';
                break;
            case 14:
                c = 'e';
                break;
            case 15:
                c = 'f';
                break;
            case 16:
                c = 'g';
                break;
            case 17:
                c = 'h';
                break;
            case 18:
                c = 'i';
                break;
            case 19:
                c = 'j';
                break;
            case 20:
                c = 'k';
                break;
            case 21:
                c = 'l';
                break;
            case 22:
                c = 'm';
                break;
            case 23:
                c = 'n';
                break;
            case 24:
                c = 'o';
                break;
            case 25:
                c = 'p';
                break;
            case 26:
                c = 'q';
                break;
            case 27:
                c = 'r';
                break;
            case 28:
                c = 's';
                break;
            case 29:
                c = 't';
                break;
            case 30:
                c = 'u';
                break;
            case 31:
                c = 'v';
                break;
            default:
                throw new IllegalArgumentException("No character is matched in the table");
        }
        return c;
    }

    /**
     * Lower-cases the input, then replaces each letter 'g' to 'v' with the hex digit sixteen
     * places below it ('g' to '0', 'v' to 'f') at every position; hex digits and any other
     * characters pass through unchanged. It undoes mapFromHex, e.g. "h3r0" gives "13b0".
     */
    protected static final String mapToHex(String mapcode) {
        char[] chars = mapcode.toLowerCase().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (chars[i]) {
                case 'g':
                    chars[i] = '0';
                    break;
                case 'h':
                    chars[i] = '1';
                    break;
                case 'i':
                    chars[i] = '2';
                    break;
                case 'j':
                    chars[i] = '3';
                    break;
                case 'k':
                    chars[i] = '4';
                    break;
                case 'l':
                    chars[i] = '5';
                    break;
                case 'm':
                    chars[i] = '6';
                    break;
                case 'n':
                    chars[i] = '7';
                    break;
                case 'o':
                    chars[i] = '8';
                    break;
                case 'p':
                    chars[i] = '9';
                    break;
                case 'q':
                    chars[i] = 'a';
                    break;
                case 'r':
                    chars[i] = 'b';
                    break;
                case 's':
                    chars[i] = 'c';
                    break;
                case 't':
                    chars[i] = 'd';
                    break;
                case 'u':
                    chars[i] = 'e';
                    break;
                case 'v':
                    chars[i] = 'f';
                    break;
            }
        }
        return new String(chars);
    }

    /**
     * Lower-cases the input and shifts only the characters at even indexes from hex '0' to 'f' up
     * to 'g' to 'v', leaving odd indexes as hex digits, so consecutive symbols alternate between
     * the upper and lower halves of the noteFrequency table. Example: "13b0" becomes "h3r0".
     * Even-position characters that are not hex digits stay as they are. SocketReceiverTask
     * follows the same alternation when it picks decodeHighBand or decodeLowBand by position.
     */
    protected static final String mapFromHex(String rscode) {
        char[] chars = rscode.toLowerCase().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
                switch (chars[i]) {
                    case '0':
                        chars[i] = 'g';
                        break;
                    case '1':
                        chars[i] = 'h';
                        break;
                    case '2':
                        chars[i] = 'i';
                        break;
                    case '3':
                        chars[i] = 'j';
                        break;
                    case '4':
                        chars[i] = 'k';
                        break;
                    case '5':
                        chars[i] = 'l';
                        break;
                    case '6':
                        chars[i] = 'm';
                        break;
                    case '7':
                        chars[i] = 'n';
                        break;
                    case '8':
                        chars[i] = 'o';
                        break;
                    case '9':
                        chars[i] = 'p';
                        break;
                    case 'a':
                        chars[i] = 'q';
                        break;
                    case 'b':
                        chars[i] = 'r';
                        break;
                    case 'c':
                        chars[i] = 's';
                        break;
                    case 'd':
                        chars[i] = 't';
                        break;
                    case 'e':
                        chars[i] = 'u';
                        break;
                    case 'f':
                        chars[i] = 'v';
                        break;
                }
            }
        }
        return new String(chars);
    }

    /**
     * Gives the tone pitch in Hz for one symbol: '#' yields -1, which TonePlayer.generateTone
     * turns into silence, and '0' to 'v' rise from 1760 to 10548 by a factor of about 1.0595 per
     * step, so symbols 12 steps apart differ by a factor of two ('0' 1760, 'c' 3520, 'o' 7040).
     * Hex digits land at 1760 to 4186 and 'g' to 'v' at 4434.9 to 10548, the two bands that
     * mapFromHex alternates between. Upper-case letters and other characters throw
     * IllegalArgumentException.
     */
    protected static final double noteFrequency(char tone) {
        double d;
        switch (tone) {
            case '#':
                d = -1.0d;
                break;
            case '0':
                d = 1760.0d;
                break;
            case '1':
                d = 1864.7d;
                break;
            case '2':
                d = 1975.5d;
                break;
            case '3':
                d = 2093.0d;
                break;
            case '4':
                d = 2217.5d;
                break;
            case '5':
                d = 2349.3d;
                break;
            case '6':
                d = 2489.0d;
                break;
            case '7':
                d = 2637.0d;
                break;
            case '8':
                d = 2793.8d;
                break;
            case '9':
                d = 2960.0d;
                break;
            case 'a':
                d = 3136.0d;
                break;
            case 'b':
                d = 3322.4d;
                break;
            case 'c':
                d = 3520.0d;
                break;
            case 'd':
                d = 3729.3d;
                break;
            case 'e':
                d = 3951.1d;
                break;
            case 'f':
                d = 4186.0d;
                break;
            case 'g':
                d = 4434.9d;
                break;
            case 'h':
                d = 4698.6d;
                break;
            case 'i':
                d = 4978.0d;
                break;
            case 'j':
                d = 5274.0d;
                break;
            case 'k':
                d = 5587.7d;
                break;
            case 'l':
                d = 5919.9d;
                break;
            case 'm':
                d = 6271.9d;
                break;
            case 'n':
                d = 6644.9d;
                break;
            case 'o':
                d = 7040.0d;
                break;
            case 'p':
                d = 7458.6d;
                break;
            case 'q':
                d = 7902.1d;
                break;
            case 'r':
                d = 8372.0d;
                break;
            case 's':
                d = 8869.8d;
                break;
            case 't':
                d = 9397.3d;
                break;
            case 'u':
                d = 9956.1d;
                break;
            case 'v':
                d = 10548.0d;
                break;
            default:
                throw new IllegalArgumentException("No character is matched in the table");
        }
        return d;
    }
}
