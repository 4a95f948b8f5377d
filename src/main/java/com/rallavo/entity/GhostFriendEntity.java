/*
 * Runs a short-lived figure with a name drawn from NAMES. It keeps a band of 5.0 to 10.0 around
 * the nearest player within 30.0 and sends that player whispers from WHISPERS on a randomized
 * schedule. Its counter forces an exit via m_146870_ at 600, and a player closer than 5.0 ends it
 * at once with one last tagged line.
 */
package com.rallavo.entity;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GhostFriendEntity extends PathfinderMob {

    private int lifetimeTicks = 0;
    /**
     * Counter value at which the next whisper is due; it starts at 100, and each whisper pushes it
     * 200 to 399 calls past the current count.
     */
    private int nextWhisperTick = 100;
    private final Random random = new Random();
    private static final String[] NAMES = {
        "Alex", "Thomas", "Lucas", "Hugo", "Nathan"
    };
    private static final String[] WHISPERS = {
        "§7§o...pourquoi il a fait ca...",
        "§7§o...on voulait juste jouer...",
        "§7§o...il etait notre ami...",
        "§7§o...cours... pars d'ici...",
        "§7§o...il ne s'arretera pas...",
        "§7§o...c'est trop tard pour nous...",
        "§7§o...ne lui fais pas confiance...",
        "§8§o...j'avais tellement mal..."
    };

    private final String ghostName;

    public GhostFriendEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_19794_ = true;
        // Picks the name once with its own Random, so it stays fixed for the entity's life.
        this.ghostName = NAMES[new Random().nextInt(NAMES.length)];
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 1.0)
            .m_22268_(Attributes.f_22279_, 0.15);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19853_.m_5776_()) return;

        this.lifetimeTicks++;
        // The cap is checked before the player search, so it applies even when nobody is in range.
        if (this.lifetimeTicks >= 600) {
            this.m_146870_();
            return;
        }

        Player nearest = this.f_19853_.m_45930_(this, 30.0);
        if (nearest == null) return;

        this.m_21563_().m_148051_(nearest);
        double dist = this.m_20270_(nearest);

        // Le fantome reste a proximite mais disparait si on l'approche directement
        if (dist > 10.0) {
            // Above 10.0 it follows at speed 0.5; from 5.0 to 10.0 inclusive it gets no new path.
            this.m_21573_().m_5624_(nearest, 0.5);
        } else if (dist < 5.0) {
            // Disparait
            this.m_146870_();
            // The message is still sent after m_146870_ on this same call, and the return skips
            // whispering.
            nearest.m_213846_(Component.m_237113_("§8§o[" + ghostName + "] ..."));
            return;
        }

        // Chuchotements
        if (this.lifetimeTicks >= nextWhisperTick) {
            // Uses >= so that a whisper missed while no player was near fires on the next call
            // that has one; for example, the first whisper comes at 100, and if nextInt then gives
            // 150 the next is due at 450.
            nearest.m_213846_(Component.m_237113_(
                "§8[" + ghostName + "] " + WHISPERS[random.nextInt(WHISPERS.length)]));
            nextWhisperTick = this.lifetimeTicks + 200 + random.nextInt(200);
        }
    }

    @Override
    public boolean m_20147_() { return true; }

    /**
     * True only when distance exceeds 60.0.
     */
    @Override
    public boolean m_6785_(double distance) { return distance > 60.0; }
}
