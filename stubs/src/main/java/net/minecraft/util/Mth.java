// Stand-in for Minecraft 1.19.2's Mth: maths helpers.
package net.minecraft.util;

public class Mth {
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static float wrapDegrees(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
}
