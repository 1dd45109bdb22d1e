package kr.teltevex.measure;

// Load sounds
final class SoundLoader implements Runnable {
    SoundLoader(SoundPlayer soundPlayer) {
        loader = soundPlayer;
        index = 0;
    }

    @Override
    public final void run() {
        try {
            // The load order fixes the slot numbers that playSound indexes into.
            loader.soundIds[0] = loader.soundPool.load(loader.context, R.raw.tick3, 1);
            loader.soundIds[1] = loader.soundPool.load(loader.context, R.raw.tick4, 1);
            loader.soundIds[2] = loader.soundPool.load(loader.context, R.raw.chak, 1);
            loader.soundIds[3] = loader.soundPool.load(loader.context, R.raw.capture, 1);
            loader.soundIds[4] = loader.soundPool.load(loader.context, R.raw.focus_ok, 1);
            loader.soundIds[5] = loader.soundPool.load(loader.context, R.raw.focus_ng, 1);
            loader.soundIds[6] = loader.soundPool.load(loader.context, R.raw.reset, 1);
            // index is always 0 here, so slot 7 holds rawSoundIds[0]. If an earlier load throws,
            // the later slots keep -1.
            loader.soundIds[7] = loader.soundPool.load(loader.context, loader.rawSoundIds[index], 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final SoundPlayer loader;
    final int index; // beep index

}
