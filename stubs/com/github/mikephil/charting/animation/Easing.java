// Stand-in for the MPAndroidChart Easing class: the easing curves the app passes to animateY.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad;

        /** Maps animation time t (0..1) to progress (0..1). */
        public float getInterpolation(float t) {
            if (t < 0.5f) {
                return 2f * t * t;
            }
            return 1f - 2f * (1f - t) * (1f - t);
        }
    }
}
