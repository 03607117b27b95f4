/*
 * Integer constants for the block sounds: four variants plus a destroy sound for each of grass,
 * stone and wood. Within each material the values are consecutive, so a variant can be reached by
 * offset from that material's first id.
 */
package com.lanvatro.overcraft;

public final class SoundIds {
    public static final int grass1=0x7f040000;
    public static final int grass2=0x7f040001;
    public static final int grass3=0x7f040002;
    public static final int grass4=0x7f040003;
    public static final int grass_destroy=0x7f040004;
    public static final int stone1=0x7f040005;
    public static final int stone2=0x7f040006;
    public static final int stone3=0x7f040007;
    public static final int stone4=0x7f040008;
    public static final int stone_destroy=0x7f040009;
    public static final int wood1=0x7f04000a;
    public static final int wood2=0x7f04000b;
    public static final int wood3=0x7f04000c;
    public static final int wood4=0x7f04000d;
    public static final int wood_destroy=0x7f04000e;
}
