package kr.teltevex.measure;

// 최근 6개 각도값 중 최대/최소값을 제외한 평균으로 각도 흔들림 보정
final class AngleSmoother {
    float[] history;
    int index;

    AngleSmoother() {
        index = 0;
        // Starts as all zeros, so the first outputs are pulled toward 0.
        history = new float[6];
    }

    /**
     * Returns a trimmed mean of the last six angles: one maximum and one minimum are dropped and
     * the other four are averaged. For example, 1..6 gives (21 − 6 − 1) / 4 = 3.5.
     */
    static float smooth(AngleSmoother smoother, float x) {
        float c = x * smoother.history[smoother.index];
        // A product below -1 means the new value's sign is opposite to the current slot's.
        // Negating the whole history keeps the mean from mixing signs.
        if (c < -1) {
            for (int i = 0; i < smoother.history.length; i++) { // if sign is oposit
                smoother.history[i] *= -1;
            }
        }
        smoother.index++;
        if (smoother.index > smoother.history.length - 1) {
            smoother.index = 0;
        }
        smoother.history[smoother.index] = x;

        float s = 0;
        float minV = 360;
        float maxV = -360;
        for (float aHistory : smoother.history) {
            s += aHistory;
            maxV = Math.max(maxV, aHistory);
            minV = Math.min(minV, aHistory);
        }
        s = s - maxV - minV; // don't use max, min values
        s /= (smoother.history.length - 2); // average 4 values
        return s;
    }
}
