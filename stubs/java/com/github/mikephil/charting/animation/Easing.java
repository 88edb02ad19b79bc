// Stand-in for MPAndroidChart (com.github.mikephil.charting.animation.Easing): the easing curves
// the app passes to the chart animations.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }

    /** Maps the elapsed fraction t (0..1) to the animation phase. */
    public static float ease(EasingOption option, float t) {
        if (option == EasingOption.EaseInOutQuad) {
            return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
        }
        return t;
    }
}
