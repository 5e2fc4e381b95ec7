/*
 * Maps each constant to a colour resource and picks one from a string's hash.
 */
package com.ixsavel.radio.enums;

import com.ixsavel.radio.R;

/**
 * Plain colours a post without a picture is drawn on, each set apart from the dark timeline.
 */
public enum SolidBackground {
    RAISED(R.color.backgroundRaised),
    MEDIUM(R.color.backgroundMedium),
    ACCENT(R.color.accentDim);

    private int solidRes;

    SolidBackground(int solidRes) {
        this.solidRes = solidRes;
    }

    public int getSolidRes() {
        return solidRes;
    }

    /**
     * Picks a colour from the seed, so the same post always gets the same one.
     */
    public static SolidBackground getRandomBackground(String seed) {
        // Masking with Integer.MAX_VALUE clears the sign bit, so the modulo is never negative. A
        // hash of -7 becomes 2147483641, and 2147483641 % 3 = 1, which is MEDIUM. A null seed
        // throws.
        return values()[(seed.hashCode() & Integer.MAX_VALUE) % values().length];
    }
}
