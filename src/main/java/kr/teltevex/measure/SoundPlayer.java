/*
 * Wraps a SoundPool for short sounds. init() builds the pool and posts a SoundLoader to the main
 * looper 100 ms later, so slots hold -1 until loading runs. playSound skips such slots and does
 * nothing before init. SoundReleaser stops the last stream and releases the pool.
 */
package kr.teltevex.measure;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

public final class SoundPlayer {
    public SoundPlayer(Context context) {
        streamId = 0;
        rawSoundIds = new int[]{R.raw.beep1, R.raw.beep2, R.raw.beep3, R.raw.beep4};
        soundIds = new int[]{-1, -1, -1, -1, -1, -1, -1, -1};
        this.context = context;
    }

    public final void init() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder().setAudioAttributes(attributes).build();

        if (soundPool != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new SoundLoader(this), 100);
        }
    }

    // beep sounds, one of them is loaded into soundIds[7]
    final int[] rawSoundIds;
    /**
     * ID of the last started stream; 0 means none, which is also what SoundPool.play returns on
     * failure.
     */
    int streamId;
    // 0~1: tick, 2: chak, 3: capture, 4~5: focus, 6: reset, 7: beep
    final int[] soundIds;
    SoundPool soundPool; // Sound Pool
    final Context context;

    // play sounds
    public final void playSound(int index) {
        try {
            // index must be 0 to 7; any other value throws and is caught below.
            if (soundPool != null && soundIds[index] >= 0) {
                streamId = soundPool.play(soundIds[index], 1f, 1f, 0, 0, 1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
