/*
 * Drives a staged stalker mob whose behavior depends on a Phase value that nothing in this class
 * advances; only setPhase changes it, and setPhase also rewrites two attribute base values. Each
 * tick, m_8119_ counts ticks, finds the nearest player within 120 blocks, then runs three steps in
 * order: phase particles, timed side effects on the player and nearby blocks, and the per-phase
 * tick method. Every periodic effect is keyed to tickCounter by modulo, while the randomized
 * actions in the later phases wait for nextActionTick. All of the entity's own jumps go through
 * smokeRelocate, which wraps the move in particles and a sound. Incoming damage is ignored in the
 * first two phases and cut to a tenth afterwards.
 */
package com.rallavo.entity;

import com.rallavo.init.ModItems;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * The fields below are per-entity state that m_8119_ and the helpers it calls update on every
 * server tick.
 */
public class RallaVoEntity extends PathfinderMob {

    /**
     * Phases are listed in escalation order. The f_22281_ value that setPhase assigns rises
     * through them (0, 0, 6, 12, 20), but f_22279_ does not (0.3, 0.2, 0.28, 0.38, 0.50).
     */
    public enum Phase { WATCHING, FRIENDLY, CREEPY, HOSTILE, END }

    /**
     * Starts as WATCHING without going through setPhase, so the two phase attributes keep the 0.25
     * and 6.0 from createAttributes until setPhase is first called.
     */
    private Phase currentPhase = Phase.WATCHING;
    /**
     * Increments before the nearest-player check, so it keeps counting while no player is in
     * range. Every "% n == 0" timer in this class reads it.
     */
    private int tickCounter = 0;
    /**
     * An absolute tick number. Because it starts at 0, the first scheduled action in FRIENDLY,
     * CREEPY, HOSTILE or END fires on the first tick of that phase. It is shared by all phases, so
     * a schedule set in one phase carries into the next.
     */
    private int nextActionTick = 0;
    /**
     * This is its own java.util.Random, separate from any random source on the level. Every roll
     * in this class draws from it.
     */
    private final Random random = new Random();
    /**
     * Only tickWatching sets this, to 200. It counts down in m_8119_ even while no player is
     * found.
     */
    private int repositionCooldown = 0;
    /**
     * The tick of the last head twitch in doMicroActions. The next twitch is measured from it.
     */
    private int lastHeadTwitchTick = 0;

    // ==================== MESSAGES ====================

    private static final String[] FRIENDLY_MESSAGES = {
        "\u00a7a\u00a7oJe suis content que tu sois la...",
        "\u00a7a\u00a7oTu veux jouer avec moi ?",
        "\u00a7a\u00a7oMes amis ne voulaient plus de moi... mais toi tu es la.",
        "\u00a7a\u00a7oOn va bien s'amuser ensemble.",
        "\u00a7a\u00a7oTu ne me laisseras pas tout seul, hein ?",
        "\u00a7a\u00a7oJ'ai un cadeau pour toi...",
        "\u00a7a\u00a7oTu es mon meilleur ami maintenant.",
        "\u00a7a\u00a7oJe te protegerai. Promis.",
        "\u00a7a\u00a7oOn est pareils toi et moi."
    };

    /**
     * Used only by tickCreepy, through sendMsg.
     */
    private static final String[] CREEPY_MESSAGES = {
        "\u00a7c\u00a7oIls m'ont abandonne... comme tu le feras.",
        "\u00a7c\u00a7oPourquoi tu me regardes comme ca ?",
        "\u00a74\u00a7oJ'ai fait quelque chose de mal... mais c'etait necessaire.",
        "\u00a7c\u00a7oTu sens cette odeur ? C'est... c'est rien.",
        "\u00a74\u00a7k\u00a7oaaa\u00a7r \u00a74\u00a7oILS LE MERITAIENT\u00a7r \u00a74\u00a7kaaa",
        "\u00a7c\u00a7oTiens, prends ca. C'est un cadeau d'un... ami.",
        "\u00a7c\u00a7oTu entends ca aussi ? Non... c'est que dans ma tete.",
        "\u00a74\u00a7oJe les ai vus mourir. C'etait... beau.",
        "\u00a7c\u00a7oTu as les memes yeux qu'Alex...",
        "\u00a74\u00a7oNe me laisse pas. NE ME LAISSE PAS.",
        "\u00a7c\u00a7o...tu dors bien la nuit ?...",
        "\u00a7c\u00a7oJe t'ai regarde dormir hier.",
        "\u00a74\u00a7oIl y a du sang sur tes mains. Tu ne le vois pas ?"
    };

    /**
     * Used only by tickHostile, through sendMsg.
     */
    private static final String[] HOSTILE_MESSAGES = {
        "\u00a74\u00a7l\u00a7oTU ES COMME EUX.",
        "\u00a74\u00a7l\u00a7oPERSONNE NE PART.",
        "\u00a74\u00a7k\u00a7laaaaaaa\u00a7r \u00a74\u00a7l\u00a7oJUST ME\u00a7r \u00a74\u00a7k\u00a7laaaaaaa",
        "\u00a74\u00a7l\u00a7oIL N'Y A QUE MOI. JUST ME.",
        "\u00a74\u00a7l\u00a7oREGARDE CE QUE TU M'AS OBLIGE A FAIRE.",
        "\u00a74\u00a7l\u00a7oTU NE SORTIRAS JAMAIS.",
        "\u00a74\u00a7l\u00a7oJE SUIS PARTOUT.",
        "\u00a74\u00a7k\u00a7l\u00a7oxxxxxxxxxx\u00a7r",
        "\u00a74\u00a7l\u00a7oerror error error error error",
        "\u00a74\u00a7l\u00a7oTU M'APPARTIENS.",
        "\u00a74\u00a7l\u00a7oJE T'AI PREVENU."
    };

    // ==================== CONSTRUCTOR ====================

    public RallaVoEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    /**
     * Builds on the PathfinderMob default builder with five base values. Of these, f_22279_ and
     * f_22281_ are overwritten later by setPhase.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 200.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22277_, 120.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /**
     * Writes the phase first and then sets base values per phase, for example HOSTILE gives 0.38
     * and 12. Calling it again with the current phase just reapplies the same two values.
     */
    public void setPhase(Phase phase) {
        this.currentPhase = phase;
        switch (phase) {
            case WATCHING -> {
                this.m_21051_(Attributes.f_22279_).m_22100_(0.3D);
                this.m_21051_(Attributes.f_22281_).m_22100_(0D);
            }
            case FRIENDLY -> {
                this.m_21051_(Attributes.f_22279_).m_22100_(0.2D);
                this.m_21051_(Attributes.f_22281_).m_22100_(0D);
            }
            case CREEPY -> {
                this.m_21051_(Attributes.f_22279_).m_22100_(0.28D);
                this.m_21051_(Attributes.f_22281_).m_22100_(6D);
            }
            case HOSTILE -> {
                this.m_21051_(Attributes.f_22279_).m_22100_(0.38D);
                this.m_21051_(Attributes.f_22281_).m_22100_(12D);
            }
            case END -> {
                this.m_21051_(Attributes.f_22279_).m_22100_(0.50D);
                this.m_21051_(Attributes.f_22281_).m_22100_(20D);
            }
        }
    }

    public Phase getCurrentPhase() { return currentPhase; }

    // ==================== TICK ====================

    @Override
    public void m_8119_() {
        // The superclass tick runs first. Everything after it is extra behavior layered on top.
        super.m_8119_();
        // When this check returns true, none of the counters below move and no phase logic runs.
        if (f_19853_.m_5776_()) return;
        tickCounter++;
        // Decrements before the player lookup, so the cooldown still expires with nobody nearby.
        if (repositionCooldown > 0) repositionCooldown--;
        
        Player nearest = f_19853_.m_45930_(this, 120.0D);
        // With no player within 120 blocks, this tick skips particles, micro actions and phase
        // logic. The counters above have already advanced.
        if (nearest == null) return;
        this.m_21563_().m_24960_(nearest, 360f, 360f);
        spawnParticles();
        doMicroActions(nearest);
        // Phase logic runs after doMicroActions. A teleport done there has already happened by the
        // time the phase method measures its own distance.
        switch (currentPhase) {
            case WATCHING -> tickWatching(nearest);
            case FRIENDLY -> tickFriendly(nearest);
            case CREEPY -> tickCreepy(nearest);
            case HOSTILE -> tickHostile(nearest);
            case END -> tickEnd(nearest);
        }
    }

    // Fumee technique - disparition/apparition
    private void smokeRelocate(double newX, double newY, double newZ) {
        // Does nothing, not even the move, unless the level is a ServerLevel. The departure burst
        // must be emitted before m_6021_ because it reads the current coordinates through
        // m_20185_, m_20186_ and m_20189_.
        if (f_19853_ instanceof ServerLevel sl) {
            // Particules de depart
            sl.m_8767_(ParticleTypes.f_123755_,
                m_20185_(), m_20186_() + 1.0, m_20189_(), 15, 0.3, 0.6, 0.3, 0.02);
            sl.m_8767_(ParticleTypes.f_123746_,
                m_20185_(), m_20186_() + 1.5, m_20189_(), 5, 0.2, 0.4, 0.2, 0.01);
            this.m_5496_(SoundEvents.f_11852_, 0.3f, 0.3f);

            // Deplacement
            this.m_6021_(newX, newY, newZ);

            // Particules d'arrivee
            sl.m_8767_(ParticleTypes.f_123755_,
                newX, newY + 1.0, newZ, 15, 0.3, 0.6, 0.3, 0.02);
            // The arrival effects use the requested coordinates rather than re-reading the
            // position after the move.
            sl.m_8767_(ParticleTypes.f_123745_,
                newX, newY + 1.5, newZ, 3, 0.2, 0.4, 0.2, 0.01);
        }
    }

    // ==================== PARTICULES ====================

    private void spawnParticles() {
        // Particles are sent through ServerLevel, so other level types get none.
        if (!(f_19853_ instanceof ServerLevel sl)) return;
        // The position is read once, so every burst in this tick shares the same origin.
        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        switch (currentPhase) {
            case WATCHING -> {
                // Each phase fires on its own modulo rate: WATCHING every 20 ticks, FRIENDLY every
                // 15, CREEPY every 5, and faster still in the last two phases.
                if (tickCounter % 20 == 0)
                    sl.m_8767_(ParticleTypes.f_123762_, x, y + 1.5, z, 1, 0.1, 0.2, 0.1, 0);
            }
            case FRIENDLY -> {
                if (tickCounter % 15 == 0) {
                    sl.m_8767_(ParticleTypes.f_123745_, x, y + 1.0, z, 1, 0.2, 0.4, 0.2, 0.005);
                }
            }
            case CREEPY -> {
                if (tickCounter % 5 == 0) {
                    sl.m_8767_(ParticleTypes.f_123746_, x, y + 1.5, z, 1, 0.3, 0.5, 0.3, 0.01);
                    sl.m_8767_(ParticleTypes.f_123762_, x, y + 0.5, z, 1, 0.4, 0.3, 0.4, 0.005);
                }
            }
            case HOSTILE -> {
                if (tickCounter % 3 == 0) {
                    sl.m_8767_(ParticleTypes.f_123745_, x, y + 1.0, z, 2, 0.4, 0.6, 0.4, 0.02);
                    sl.m_8767_(ParticleTypes.f_123755_, x, y + 0.5, z, 1, 0.5, 0.3, 0.5, 0.01);
                    sl.m_8767_(ParticleTypes.f_123783_, x, y + 2.0, z, 3, 0.8, 0.8, 0.8, 0.03);
                }
                // Stacks with the every-3-tick burst. At tickCounter 120, both 120 % 3 and 120 %
                // 40 are 0, so both emit.
                if (tickCounter % 40 == 0)
                    sl.m_8767_(ParticleTypes.f_123799_, x, y + 1.0, z, 5, 0.6, 0.4, 0.6, 0.005);
            }
            case END -> {
                if (tickCounter % 2 == 0) {
                    sl.m_8767_(ParticleTypes.f_123745_, x, y + 1.0, z, 5, 0.6, 0.8, 0.6, 0.04);
                    sl.m_8767_(ParticleTypes.f_123755_, x, y + 0.5, z, 3, 0.8, 0.5, 0.8, 0.02);
                    sl.m_8767_(ParticleTypes.f_123783_, x, y + 2.0, z, 5, 1.2, 1.0, 1.2, 0.05);
                }
                if (tickCounter % 10 == 0)
                    sl.m_8767_(ParticleTypes.f_123799_, x, y + 1.0, z, 10, 1.0, 0.6, 1.0, 0.01);
                // At tickCounter 10, the 2-, 10- and 5-tick conditions all hold, so all five emits
                // happen in one tick.
                if (tickCounter % 5 == 0)
                    sl.m_8767_(ParticleTypes.f_123778_, x, y + 2.0, z, 1, 0.2, 0.5, 0.2, 0.005);
            }
        }
    }

    // ==================== MICRO ACTIONS ====================

    private void doMicroActions(Player player) {
        // Non-ServerPlayer targets skip everything here, including the head twitch at the end.
        if (!(player instanceof ServerPlayer sp)) return;
        // Measured once, before any player teleport below. Later range checks in this call use the
        // pre-teleport distance.
        double dist = m_20270_(player);

        // === MICRO ACTIONS DISCRETES - PHASE WATCHING ===
        if (currentPhase == Phase.WATCHING) {
            // Tres rare: petit bloc pose pres du joueur
            if (tickCounter % 4000 == 0 && random.nextFloat() < 0.3f) {
                // nextInt(5) - 2 gives x and z offsets from -2 to 2. At 30% every 4000 ticks, this
                // averages about one attempt per 13,333 ticks spent in range.
                BlockPos pos = player.m_20183_().m_7918_(
                    random.nextInt(5) - 2, 0, random.nextInt(5) - 2);
                // Takes the top of the column from the MOTION_BLOCKING heightmap, so the block
                // lands on the surface rather than at the player's own height.
                BlockPos ground = f_19853_.m_5452_(Heightmap.Types.MOTION_BLOCKING, pos);
                // Placement needs both checks to pass: m_60795_ on the target spot and m_60804_ on
                // the block below it. If either fails, this attempt is dropped and is not retried
                // until the next multiple of 4000.
                if (f_19853_.m_8055_(ground).m_60795_() &&
                    f_19853_.m_8055_(ground.m_7495_()).m_60804_(f_19853_, ground.m_7495_())) {
                    // Flag 3 is passed to m_7731_. A 50/50 roll picks between the two block types.
                    f_19853_.m_7731_(ground,
                        random.nextFloat() < 0.5f ? Blocks.f_50116_.m_49966_()
                                                   : Blocks.f_50070_.m_49966_(), 3);
                }
            }
            // Tres rare: son discret
            if (tickCounter % 2000 == 0 && random.nextFloat() < 0.2f) {
                // The sound goes to the ServerPlayer only, at volume 0.15.
                sp.m_5496_(SoundEvents.f_12614_, 0.15f, 0.5f);
            }
        }

        // === MICRO ACTIONS DISCRETES - PHASE FRIENDLY ===
        if (currentPhase == Phase.FRIENDLY) {
            // La nuit: place une torche pres du joueur
            if (tickCounter % 3000 == 0 && isNight()) {
                // Offsets run from -1 to 1, so the spot is closer than in the other phases. This
                // needs isNight at the same tick that is a multiple of 3000.
                BlockPos pos = player.m_20183_().m_7918_(
                    random.nextInt(3) - 1, 0, random.nextInt(3) - 1);
                BlockPos ground = f_19853_.m_5452_(Heightmap.Types.MOTION_BLOCKING, pos);
                if (f_19853_.m_8055_(ground).m_60795_() &&
                    f_19853_.m_8055_(ground.m_7495_()).m_60804_(f_19853_, ground.m_7495_())) {
                    // This is the same block the HOSTILE/END scan later looks for and replaces.
                    // The chat line is sent only when placement succeeds.
                    f_19853_.m_7731_(ground, Blocks.f_50081_.m_49966_(), 3);
                    sp.m_213846_(Component.m_237113_("\u00a7a\u00a7o...il a place une torche pour toi..."));
                }
            }
        }

        // === MICRO ACTIONS - PHASE CREEPY ===
        if (currentPhase == Phase.CREEPY) {
            // Bloc pose pres du joueur
            if (tickCounter % 2000 == 0 && random.nextFloat() < 0.3f) {
                // Same surface-placement pattern as WATCHING, but on a 2000-tick period with a
                // different block.
                BlockPos pos = player.m_20183_().m_7918_(
                    random.nextInt(5) - 2, 0, random.nextInt(5) - 2);
                BlockPos ground = f_19853_.m_5452_(Heightmap.Types.MOTION_BLOCKING, pos);
                if (f_19853_.m_8055_(ground).m_60795_() &&
                    f_19853_.m_8055_(ground.m_7495_()).m_60804_(f_19853_, ground.m_7495_())) {
                    f_19853_.m_7731_(ground, Blocks.f_50174_.m_49966_(), 3);
                }
            }
            // Surface qui se brise
            if (tickCounter % 3000 == 0 && random.nextFloat() < 0.2f) {
                // The sound and chat line have no distance check. Only the 120-block player search
                // limits them.
                sp.m_5496_(SoundEvents.f_11983_, 0.5f, 0.5f);
                sp.m_213846_(Component.m_237113_("\u00a78\u00a7o...quelque chose s'est brise..."));
            }
            // Renomme un objet
            if (tickCounter % 5000 == 0 && random.nextFloat() < 0.15f) {
                // Scans hotbar slots 0 to 8 in order and renames only the first stack that is
                // non-empty and for which m_41788_ is false. The break stops it after one rename.
                for (int i = 0; i < 9; i++) {
                    ItemStack item = sp.m_150109_().m_8020_(i);
                    if (!item.m_41619_() && !item.m_41788_()) {
                        // The new name is built from the stack's current m_41786_ text with a
                        // fixed prefix.
                        item.m_41714_(Component.m_237113_("\u00a74\u00a7k" + item.m_41786_().getString()));
                        break;
                    }
                }
            }
            // Effets sur le joueur proche
            if (dist < 15 && tickCounter % 200 == 0) {
                // This applies 100 ticks at amplifier 0 every 200 ticks within 15 blocks, so the
                // effect lapses for 100 of every 200 ticks.
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 0, false, false));
            }
            if (dist < 12 && tickCounter % 300 == 0) {
                // 60 ticks every 300 ticks, within 12 blocks.
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0, false, false));
            }
        }

        // === MICRO ACTIONS - PHASE HOSTILE ===
        if (currentPhase == Phase.HOSTILE || currentPhase == Phase.END) {
            // Remplace un bloc sous le joueur
            if (tickCounter % 1500 == 0 && random.nextFloat() < 0.25f) {
                // This whole block also runs in END. The y offset of -1 targets the layer under
                // the player, with x and z from -3 to 3, and only blocks passing m_60804_ are
                // replaced.
                BlockPos pos = player.m_20183_().m_7918_(
                    random.nextInt(7) - 3, -1, random.nextInt(7) - 3);
                if (f_19853_.m_8055_(pos).m_60804_(f_19853_, pos)) {
                    f_19853_.m_7731_(pos, Blocks.f_50135_.m_49966_(), 3);
                }
            }
            // Bloc pose pres du joueur
            if (tickCounter % 3000 == 0 && random.nextFloat() < 0.2f) {
                // Same surface-placement rule as the other phases, every 3000 ticks at 20%.
                BlockPos pos = player.m_20183_().m_7918_(
                    random.nextInt(5) - 2, 0, random.nextInt(5) - 2);
                BlockPos ground = f_19853_.m_5452_(Heightmap.Types.MOTION_BLOCKING, pos);
                if (f_19853_.m_8055_(ground).m_60795_() &&
                    f_19853_.m_8055_(ground.m_7495_()).m_60804_(f_19853_, ground.m_7495_())) {
                    f_19853_.m_7731_(ground, Blocks.f_50310_.m_49966_(), 3);
                }
            }
            // Eteint une torche proche
            if (tickCounter % 1000 == 0 && random.nextFloat() < 0.3f) {
                // A single mutable position is reused through the scan. It covers an 11 by 7 by 11
                // box (847 cells), walking dx, then dy, then dz.
                BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();
                outer:
                for (int dx = -5; dx <= 5; dx++) {
                    for (int dy = -3; dy <= 3; dy++) {
                        for (int dz = -5; dz <= 5; dz++) {
                            mp.m_122190_(player.m_20183_().m_7918_(dx, dy, dz));
                            // The labelled break makes this replace at most one matching block per
                            // attempt, namely the first one found in scan order.
                            if (f_19853_.m_8055_(mp).m_60734_() == Blocks.f_50081_) {
                                f_19853_.m_7731_(mp, Blocks.f_50016_.m_49966_(), 3);
                                sp.m_5496_(SoundEvents.f_11937_, 0.3f, 0.5f);
                                break outer;
                            }
                        }
                    }
                }
            }
            // Effets sur le joueur proche
            if (dist < 15 && tickCounter % 300 == 0)
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 0, false, false));
            // Amplifier 1 for 80 ticks, reapplied every 200 ticks within 20 blocks.
            if (dist < 20 && tickCounter % 200 == 0)
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 80, 1, false, false));
            // Lasts 120 ticks and is reapplied every 150, so it stays active while the player
            // remains within 20 blocks.
            if (dist < 20 && tickCounter % 150 == 0)
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 120, 1, false, false));
            // Melange la barre d'inventaire
            if (dist < 10 && tickCounter % 800 == 0 && random.nextFloat() < 0.3f)
                shuffleHotbar(sp);
            // Teleporte legerement
            if (dist < 15 && tickCounter % 600 == 0 && random.nextFloat() < 0.2f) {
                // (nextDouble() - 0.5) * 8 gives offsets from -4 to 4 on x and z. The player keeps
                // the same y.
                sp.m_6021_(
                    sp.m_20185_() + (random.nextDouble() - 0.5) * 8,
                    sp.m_20186_(),
                    sp.m_20189_() + (random.nextDouble() - 0.5) * 8);
                sp.m_5496_(SoundEvents.f_11852_, 0.5f, 0.3f);
            }
        }

        // === HEAD TWITCH - TOUTES PHASES ===
        if (tickCounter - lastHeadTwitchTick > 600 + random.nextInt(400)) {
            // The threshold is re-rolled on every tick as 600 plus 0 to 399. So at 601 ticks since
            // the last twitch there is a 1 in 400 chance, and by 1000 ticks the twitch is certain.
            lastHeadTwitchTick = tickCounter;
            // The result is f_20885_ plus or minus 30, not f_20883_ plus 30, so repeated twitches
            // do not accumulate.
            this.f_20883_ = this.f_20885_ + (random.nextBoolean() ? 30 : -30);
        }
    }

    /**
     * Swaps each hotbar slot i with a random slot j from 0 to 8. When j equals i, the slot is
     * simply rewritten with a copy of itself. The chat line is sent even when the hotbar is empty.
     */
    private void shuffleHotbar(ServerPlayer player) {
        Inventory inv = player.m_150109_();
        for (int i = 0; i < 9; i++) {
            int j = random.nextInt(9);
            // The copy of slot i is taken before slot i is overwritten. Without it, slot j would
            // receive slot j's own contents back.
            ItemStack temp = inv.m_8020_(i).m_41777_();
            inv.m_6836_(i, inv.m_8020_(j).m_41777_());
            inv.m_6836_(j, temp);
        }
        player.m_213846_(Component.m_237113_("\u00a74\u00a7o...tes affaires bougent toutes seules..."));
    }

    // ==================== WATCHING ====================

    private void tickWatching(Player player) {
        // Below 30 blocks the entity relocates at most once per 200 ticks. Above 70 it relocates
        // on every tick with no cooldown. Between 30 and 70 it stays put.
        double dist = m_20270_(player);
        if (dist < 30 && repositionCooldown <= 0) {
            repositionToWatchDistance(player);
            repositionCooldown = 200;
        }
        if (dist > 70) repositionToWatchDistance(player);
        this.m_21573_().m_26573_();

        // Tres rarement apparait/disparait
        if (tickCounter % 3000 == 0 && random.nextFloat() < 0.15f) {
            // Normalized direction from the entity to the player. The jump moves 2 blocks along
            // its x and z while keeping the entity's own y.
            Vec3 dir = player.m_20182_().m_82546_(m_20182_()).m_82541_();
            smokeRelocate(
                m_20185_() + dir.f_82479_ * 2, m_20186_(), m_20189_() + dir.f_82481_ * 2);
        }
    }

    private void repositionToWatchDistance(Player player) {
        // The vector is normalized in 3D and then only x and z are used. If its horizontal part is
        // 0.5, the 40-to-55 block distance becomes 20 to 27.5.
        Vec3 lookVec = player.m_20154_().m_82541_();
        double angleOffset = (random.nextDouble() - 0.5) * 0.8;
        // Rotates (x, z) around the vertical axis by angleOffset, which ranges from -0.4 to 0.4
        // radians. With (1, 0) and an angle of 0, the result stays (1, 0).
        double newX = lookVec.f_82479_ * Math.cos(angleOffset) - lookVec.f_82481_ * Math.sin(angleOffset);
        double newZ = lookVec.f_82479_ * Math.sin(angleOffset) + lookVec.f_82481_ * Math.cos(angleOffset);
        // Ranges from 40 to just under 55 blocks.
        double distance = 40 + random.nextDouble() * 15;
        double x = player.m_20185_() + newX * distance;
        double z = player.m_20189_() + newZ * distance;
        // Math.floor comes before the int cast because a cast truncates toward zero. For x = -3.5,
        // the floor gives column -4, while a bare cast would give -3.
        smokeRelocate(x,
            f_19853_.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)),
            z);
    }

    // ==================== FRIENDLY ====================

    private void tickFriendly(Player player) {
        // Beyond 8 blocks the entity paths toward the player at 0.8. Under 4 it calls m_26573_.
        // Between 4 and 8, whatever navigation is running continues.
        double dist = m_20270_(player);
        if (dist > 8) this.m_21573_().m_5624_(player, 0.8);
        else if (dist < 4) this.m_21573_().m_26573_();
        if (tickCounter >= nextActionTick) {
            sendMsg(player, FRIENDLY_MESSAGES);
            // The next message comes 600 to 999 ticks later.
            nextActionTick = tickCounter + 600 + random.nextInt(400);
        }
    }

    // ==================== CREEPY ====================

    private void tickCreepy(Player player) {
        double dist = m_20270_(player);

        // Se tp derriere le joueur (toutes les 600 ticks = 30s environ, 25% de chance)
        if (tickCounter % 600 == 0 && random.nextFloat() < 0.25f) {
            // tpBehind runs even if the player is already close.
            tpBehind(player);
        }

        // There is no stopping branch here, so within 5 blocks any earlier path simply runs on.
        if (dist > 5) this.m_21573_().m_5624_(player, 1.0);

        if (tickCounter >= nextActionTick) {
            // One roll picks a single action: 30% message, 15% m_7327_ on the player, 15% item,
            // 15% vanish, 10% sound, and the last 15% head snap.
            float roll = random.nextFloat();
            if (roll < 0.30f) sendMsg(player, CREEPY_MESSAGES);
            else if (roll < 0.45f) this.m_7327_(player);
            else if (roll < 0.60f) giveCreepyItem(player);
            else if (roll < 0.75f) vanishReappear(player);
            else if (roll < 0.85f) fakeSound(player);
            else headSnap(player);
            // The next action comes 300 to 799 ticks later.
            nextActionTick = tickCounter + 300 + random.nextInt(500);
        }
    }

    // ==================== HOSTILE ====================

    private void tickHostile(Player player) {
        double dist = m_20270_(player);
        // The entity paths toward the player at 1.5 on every tick, whatever the distance.
        this.m_21573_().m_5624_(player, 1.5);

        // Teleportation orientee derriere le joueur
        if (dist > 15 && tickCounter % 100 == 0) {
            // Beyond 15 blocks it closes the gap at most once per 100 ticks.
            tpBehind(player);
        }

        // Within 3 blocks, m_7327_ runs at most every 20 ticks.
        if (dist < 3 && tickCounter % 20 == 0) this.m_7327_(player);

        if (tickCounter >= nextActionTick) {
            float roll = random.nextFloat();
            // The bands are 20% message, 15% far teleport, 15% sound, 15% burst, 15% head snap,
            // and the remaining 20% tpBehind.
            if (roll < 0.20f) sendMsg(player, HOSTILE_MESSAGES);
            else if (roll < 0.35f) tpPlayerFar(player);
            else if (roll < 0.50f) fakeSound(player);
            else if (roll < 0.65f) spawnHostileParticleBurst(player);
            else if (roll < 0.80f) headSnap(player);
            else tpBehind(player);
            // The next action comes 150 to 449 ticks later.
            nextActionTick = tickCounter + 150 + random.nextInt(300);
        }
    }

    // ==================== END ====================

    private static final String[] END_MESSAGES = {
        "\u00a74\u00a7l\u00a7k\u00a7oxxxxx\u00a7r \u00a74\u00a7l\u00a7oFIN\u00a7r \u00a74\u00a7l\u00a7k\u00a7oxxxxx",
        "\u00a74\u00a7l\u00a7oLE MONDE MEURT AVEC TOI.",
        "\u00a74\u00a7l\u00a7oTU AS PERDU DEPUIS LE DEBUT.",
        "\u00a74\u00a7l\u00a7oIL NE RESTE PLUS RIEN.",
        "\u00a74\u00a7l\u00a7oJUST ME. JUST ME. JUST ME. JUST ME.",
        "\u00a74\u00a7l\u00a7oADIEU.",
        "\u00a74\u00a7l\u00a7oTU AURAIS DU PARTIR AU JOUR 1.",
        "\u00a74\u00a7l\u00a7k\u00a7oaaaaaaaaaaaaaaaaaaaaaaa",
        "\u00a74\u00a7l\u00a7oTON MONDE EST MON MONDE.",
        "\u00a74\u00a7l\u00a7oCE JEU EST TERMINE."
    };

    /**
     * The HOSTILE/END branch of doMicroActions also runs each tick, so END adds these steps on top
     * of it.
     */
    private void tickEnd(Player player) {
        double dist = m_20270_(player);
        this.m_21573_().m_5624_(player, 2.0);
        if (dist > 10 && tickCounter % 40 == 0) tpBehind(player);
        if (dist < 4 && tickCounter % 10 == 0) this.m_7327_(player);
        // Head twitches frequents en end game
        if (tickCounter % 20 == 0) headSnap(player);
        if (player instanceof ServerPlayer sp) {
            if (tickCounter % 100 == 0) {
                // Effects of 120 ticks are reapplied every 100 ticks, so all three stay active
                // with no distance check beyond the 120-block search.
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 120, 1, false, false));
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 120, 2, false, false));
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 120, 2, false, false));
            }
            // A 50% chance every 300 ticks, in addition to the 800-tick shuffle in doMicroActions.
            if (tickCounter % 300 == 0 && random.nextFloat() < 0.5f) shuffleHotbar(sp);
            if (tickCounter % 500 == 0 && random.nextFloat() < 0.3f) {
                // Offsets range from -7.5 to 7.5 on x and z, nearly twice the HOSTILE range.
                sp.m_6021_(
                    sp.m_20185_() + (random.nextDouble() - 0.5) * 15,
                    sp.m_20186_(),
                    sp.m_20189_() + (random.nextDouble() - 0.5) * 15);
                sp.m_5496_(SoundEvents.f_11852_, 0.5f, 0.3f);
            }
        }
        if (tickCounter >= nextActionTick) {
            float roll = random.nextFloat();
            // The bands are 25% message, then 15% each for tpBehind, burst, sound, head snap and
            // the far teleport.
            if (roll < 0.25f) sendMsg(player, END_MESSAGES);
            else if (roll < 0.40f) tpBehind(player);
            else if (roll < 0.55f) spawnHostileParticleBurst(player);
            else if (roll < 0.70f) fakeSound(player);
            else if (roll < 0.85f) headSnap(player);
            else tpPlayerFar(player);
            // The next action comes 50 to 149 ticks later.
            nextActionTick = tickCounter + 50 + random.nextInt(100);
        }
    }

    // ==================== EFFETS PARTAGES ====================

    private void headSnap(Player player) {
        // The rotation applies to any player type. Only the sound depends on the player being a
        // ServerPlayer.
        this.m_146922_(this.m_146908_() + 180.0f);
        this.f_20883_ += 180.0f;
        if (player instanceof ServerPlayer sp) {
            sp.m_5496_(SoundEvents.f_11708_, 0.3f, 0.4f);
        }
    }

    /**
     * Seven bands of 0.12 and a final band of 0.16. For example, a roll of 0.5 lands in the fifth
     * band (0.48 to 0.60). Only the first and last bands also send a chat line.
     */
    private void fakeSound(Player player) {
        if (!(player instanceof ServerPlayer sp)) return;
        float roll = random.nextFloat();

        if (roll < 0.12f) {
            sp.m_5496_(SoundEvents.f_11983_, 0.6f, 0.5f);
            sp.m_213846_(Component.m_237113_("\u00a78\u00a7o...quelque chose s'est brise..."));
        } else if (roll < 0.24f) {
            sp.m_5496_(SoundEvents.f_12627_, 0.6f, 0.3f);
        } else if (roll < 0.36f) {
            sp.m_5496_(SoundEvents.f_12644_, 0.3f, 0.2f);
        } else if (roll < 0.48f) {
            sp.m_5496_(SoundEvents.f_12090_, 0.2f, 0.3f);
        } else if (roll < 0.60f) {
            sp.m_5496_(SoundEvents.f_11668_, 0.3f, 0.3f);
        } else if (roll < 0.72f) {
            sp.m_5496_(SoundEvents.f_215769_, 0.2f, 0.5f);
        } else if (roll < 0.84f) {
            sp.m_5496_(SoundEvents.f_12423_, 0.3f, 0.3f);
        } else {
            sp.m_5496_(SoundEvents.f_12320_, 0.5f, 0.5f);
            sp.m_213846_(Component.m_237113_("\u00a78\u00a7o...quelqu'un respire pres de toi..."));
        }
    }

    /**
     * Twenty particles spread around the player's position, offset 1 block up.
     */
    private void spawnHostileParticleBurst(Player player) {
        if (!(f_19853_ instanceof ServerLevel sl)) return;
        sl.m_8767_(ParticleTypes.f_123745_,
            player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
            20, 1.5, 1.0, 1.5, 0.03);
    }

    private void tpBehind(Player player) {
        // Only the horizontal part of the normalized vector is used, times 3. The distance behind
        // therefore shrinks as that vector tilts toward vertical, and the y is the player's own.
        Vec3 look = player.m_20154_().m_82541_();
        smokeRelocate(
            player.m_20185_() - look.f_82479_ * 3,
            player.m_20186_(),
            player.m_20189_() - look.f_82481_ * 3);
    }

    private void vanishReappear(Player player) {
        double angle = random.nextDouble() * Math.PI * 2;
        // nextInt(20) makes the distance an integer from 15 to 34, in a random direction around
        // the player.
        double distance = 15 + random.nextInt(20);
        double x = player.m_20185_() + Math.cos(angle) * distance;
        double z = player.m_20189_() + Math.sin(angle) * distance;
        smokeRelocate(x,
            f_19853_.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)),
            z);
    }

    private void giveCreepyItem(Player player) {
        float roll = random.nextFloat();
        // Roll bands are 40% BLOOD_BOTTLE, 30% SEVERED_LIMB, and 30% FRIEND_HEAD.
        ItemStack item = roll < 0.4f
            ? new ItemStack(ModItems.BLOOD_BOTTLE)
            : roll < 0.7f
                ? new ItemStack(ModItems.SEVERED_LIMB)
                : new ItemStack(ModItems.FRIEND_HEAD);
        // The return value of m_36054_ is ignored, and the chat line below is sent either way.
        player.m_150109_().m_36054_(item);
        player.m_213846_(Component.m_237113_("\u00a7c\u00a7oJUST ME t'a donne quelque chose..."));
    }

    private void tpPlayerFar(Player player) {
        if (player instanceof ServerPlayer sp) {
            sp.m_213846_(Component.m_237113_(
                "\u00a74\u00a7k\u00a7lxxx\u00a7r \u00a74\u00a7lTU VIENS AVEC MOI\u00a7r \u00a74\u00a7k\u00a7lxxx"));
            // Each axis gets plus or minus 3000 plus nextInt(3000). The positive side ends up 3000
            // to 5999 blocks away and the negative side -3000 to -1. The y is fixed at 100.0.
            sp.m_6021_(
                player.m_20185_() + (random.nextBoolean() ? 3000 : -3000) + random.nextInt(3000),
                100.0,
                player.m_20189_() + (random.nextBoolean() ? 3000 : -3000) + random.nextInt(3000));
            // 200 ticks at amplifier 0, applied right after the jump. A player that is not a
            // ServerPlayer gets no message and no move.
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0, false, false));
        }
    }

    private void sendMsg(Player player, String[] pool) {
        // Picks uniformly. An empty pool would make nextInt(0) throw IllegalArgumentException.
        player.m_213846_(Component.m_237113_(pool[random.nextInt(pool.length)]));
    }

    private boolean isNight() {
        // Reduces m_46468_ to 0 to 23999. For example, 37000 becomes 13000, which falls in the
        // inclusive 13000 to 23000 window.
        long time = f_19853_.m_46468_() % 24000L;
        return time >= 13000L && time <= 23000L;
    }

    // ==================== DEGATS ====================

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returns false before super is called, so in these phases nothing is applied and no chat
        // line is sent.
        if (currentPhase == Phase.WATCHING || currentPhase == Phase.FRIENDLY) return false;
        // The taunt goes only to a Player returned by m_7639_. Other sources are still damaged but
        // silently.
        if (source.m_7639_() instanceof Player p) {
            p.m_213846_(Component.m_237113_("\u00a74\u00a7oHahaha..."));
            p.m_5496_(SoundEvents.f_12549_, 0.3f, 0.3f);
        }
        // Passes on a tenth of the amount, so a hit of 20 arrives as 2.
        return super.m_6469_(source, amount * 0.1f);
    }

    /**
     * Drops DARK_EYE only when the phase is HOSTILE or END at the time this runs.
     */
    protected void m_6668_(DamageSource source) {
        if (currentPhase == Phase.HOSTILE || currentPhase == Phase.END) {
            this.m_19983_(new ItemStack(ModItems.DARK_EYE));
        }
    }

    /**
     * Returns false for every distance.
     */
    public boolean m_6785_(double dist) { return false; }

    // Pas silencieux pendant la phase WATCHING
    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // In every phase except WATCHING, this delegates to the superclass unchanged.
        if (currentPhase != Phase.WATCHING) super.m_7355_(pos, state);
    }
}
