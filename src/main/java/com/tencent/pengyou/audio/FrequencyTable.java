package com.tencent.pengyou.audio;

/**
 * The tone frequency of each of the 32 symbols ('0'-'9', 'a'-'v'), by symbol index, as
 * AudioBase.noteFrequency plays them.
 */
final class FrequencyTable {

    static final double[] frequencies = new double[32];

    static {
        for (int i = 0; i < frequencies.length; i++) {
            frequencies[i] = AudioBase.noteFrequency(AudioBase.indexToChar(i));
        }
    }

    private FrequencyTable() {
    }
}
