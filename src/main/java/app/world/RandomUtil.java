package app.world;

import java.util.Random;

public class RandomUtil
{
    private static Random random = new Random();
    
    public static int randomIndex(int range)
    {
        // The unsigned shift clears the sign bit so the remainder is never negative. The result
        // lies in 0..range-1, and a range of 0 divides by zero.
        return ((random.nextInt() >>> 1) % range);
    }

    public static Random getRandom() {
        return random;
    }

    public static boolean isRandomMatch(int target, int bound) {
        return random.nextInt(bound) == target;
    }

    public static boolean percentRoll(int percent)
    {
        // A roll of 0..99 below percent succeeds: percent hits out of 100.
        return random.nextInt(100) < percent;
    }
}
