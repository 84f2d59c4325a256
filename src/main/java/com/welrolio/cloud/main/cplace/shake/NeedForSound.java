package com.welrolio.cloud.main.cplace.shake;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The shake screen's sounds: one when a shake starts the search, one when it finds a scene and one
 * when it finds nothing.
 */
public class NeedForSound {

    private static final int TONE_MS = 200;
    private static NeedForSound instance;
    private ToneGenerator toneGenerator;

    public static synchronized NeedForSound getInstance() {
        if (instance == null) {
            instance = new NeedForSound();
        }
        return instance;
    }

    public void addSound(Context context) {
        if (toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
            } catch (RuntimeException e) {
                // No audio output on this device: the screen works without sounds.
            }
        }
    }

    private void play(int tone) {
        if (toneGenerator != null) {
            toneGenerator.startTone(tone, TONE_MS);
        }
    }

    public void playStartSound() {
        play(ToneGenerator.TONE_PROP_BEEP);
    }

    public void playEndSound() {
        play(ToneGenerator.TONE_PROP_ACK);
    }

    public void playNothingSound() {
        play(ToneGenerator.TONE_PROP_NACK);
    }
}
