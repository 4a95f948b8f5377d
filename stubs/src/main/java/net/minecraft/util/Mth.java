// Stand-in for Minecraft 1.19.2's Mth: maths helpers.
package net.minecraft.util;

public class Mth {
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
}
