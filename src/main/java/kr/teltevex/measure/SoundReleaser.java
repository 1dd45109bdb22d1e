/*
 * Stops the most recent stream if one was started, then releases the player's SoundPool, printing
 * any exception instead of throwing it.
 */
package kr.teltevex.measure;

// Release all resources
final class SoundReleaser implements Runnable {
    public SoundReleaser(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            if (player.soundPool != null) {
                if (player.streamId != 0) {
                    player.soundPool.stop(player.streamId);
                }
                player.soundPool.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final SoundPlayer player;
}
