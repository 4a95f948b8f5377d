// Stand-in for Minecraft 1.19.2's MobEffectInstance: an effect with its duration and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect getEffect() { return effect; }

    /** Counts one tick down; false once it has run out. */
    public boolean tick() { return --duration > 0; }

    @Override
    public String toString() {
        String[] roman = {"I", "II", "III", "IV", "V"};
        return effect + " " + (amplifier < roman.length ? roman[amplifier] : String.valueOf(amplifier + 1))
            + " " + duration + " ticks";
    }
}
