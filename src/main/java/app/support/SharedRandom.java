package app.support;

import java.util.Random;

/**
 * Creates a single Random on the first call and hands that same instance to every later caller.
 */
public class SharedRandom {
    private static Random random;

    public static Random getRandom() {
        if (SharedRandom.random == null) {
            SharedRandom.random = new Random();
        }
        return SharedRandom.random;
    }
}
