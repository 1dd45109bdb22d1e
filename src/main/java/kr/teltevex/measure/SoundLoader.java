/*
 * Loads seven fixed sounds into soundIds slots 0 to 6 and the beep at rawSoundIds[index] into slot
 * 7. The player's soundPool must already exist. On any exception the stack trace is printed and
 * the remaining loads are skipped, so later slots keep their earlier values, -1 at first.
 */
package kr.teltevex.measure;

// Load sounds
final class SoundLoader implements Runnable {
    SoundLoader(SoundPlayer soundPlayer) {
        player = soundPlayer;
        index = 0;
    }

    @Override
    public final void run() {
        try {
            player.soundIds[0] = player.soundPool.load(player.context, R.raw.tick3, 1);
            player.soundIds[1] = player.soundPool.load(player.context, R.raw.tick4, 1);
            player.soundIds[2] = player.soundPool.load(player.context, R.raw.chak, 1);
            player.soundIds[3] = player.soundPool.load(player.context, R.raw.capture, 1);
            player.soundIds[4] = player.soundPool.load(player.context, R.raw.focus_ok, 1);
            player.soundIds[5] = player.soundPool.load(player.context, R.raw.focus_ng, 1);
            player.soundIds[6] = player.soundPool.load(player.context, R.raw.reset, 1);
            // index is fixed at 0, so slot 7 holds the first beep.
            player.soundIds[7] = player.soundPool.load(player.context, player.rawSoundIds[index], 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final SoundPlayer player;
    final int index; // beep index

}
