/*
 * A mob poses as a joining player named by friendIndex and runs a script timed over maxLifetime
 * ticks. Each server tick advances lifetimeTicks and finds the nearest player within 80 blocks. It
 * then picks movement from three equal thirds of the lifetime and, once lifetimeTicks reaches
 * maxLifetime, sends the leaving lines and removes itself. Messages come from the row that
 * friendIndex selects in FRIEND_MESSAGES, so they stay aligned with friendName; they escalate with
 * the fraction of lifetime elapsed and are spaced by a random nextActionTick. lifetimeTicks and
 * friendIndex are saved with the entity, so a reload resumes the script where it stopped.
 */
package com.rallavo.entity;

import com.rallavo.world.RallaVoConfig;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Ami Corrompu.
 * Traverse 3 phases d'agressivite avant de disparaitre.
 */
public class CorruptedFriendEntity extends PathfinderMob {

    /**
     * Counted only past the m_5776_ check in m_8119_; every phase threshold and the message
     * progress compare against it.
     */
    private int lifetimeTicks = 0;
    /**
     * Starts at 900 and is replaced from RallaVoConfig when built in a ServerLevel. It is not
     * saved, so after a reload it comes from the constructor again.
     */
    private int maxLifetime = 900; // durée de vie (configurable)
    /**
     * The next message goes out at or after this tick; it starts at 100, so the first line comes
     * about five seconds in. It is not saved, so a restored entity past tick 100 speaks on its
     * next tick with a player nearby.
     */
    private int nextActionTick = 100;
    private final Random random = new Random();
    private String friendName;
    private int friendIndex;
    /**
     * Paired with the lifetimeTicks == 1 check, so the arrival lines are sent at most once, and
     * never if no player was in range on tick 1 or after a reload past tick 1.
     */
    private boolean hasAnnounced = false;
    /**
     * Set in the leaving step, where the entity is also removed in the same tick, so the departure
     * lines go out once.
     */
    private boolean isLeaving = false;

    // Noms d'amis plausibles
    public static final String[] FRIEND_NAMES = {"Alex", "Thomas", "Lucas", "Hugo", "Nathan"};

    // Messages par niveau de corruption
    private static final String[][] FRIEND_MESSAGES = {
        // Friend 1: Alex
        {
            "\u00a7a\u00a7oHey ! Tu te souviens de moi ?",
            "\u00a7a\u00a7oC'est cool ici... enfin je crois...",
            "\u00a7c\u00a7o...pourquoi il fait si sombre ici...",
            "\u00a7c\u00a7o...j'ai mal a la tete...",
            "\u00a74\u00a7o\u00a7kaaaa\u00a7r \u00a74\u00a7oIL M'A EU\u00a7r",
            "\u00a78\u00a7o...aide...moi..."
        },
        // Friend 2: Thomas
        {
            "\u00a7a\u00a7oSalut ! On joue ensemble ?",
            "\u00a7a\u00a7oT'as construit quoi ?",
            "\u00a7c\u00a7o...tu l'as vu aussi ?...",
            "\u00a7c\u00a7o...mes mains... elles sont froides...",
            "\u00a74\u00a7oJE NE SUIS PLUS MOI",
            "\u00a78\u00a7o...cours..."
        },
        // Friend 3: Lucas
        {
            "\u00a7a\u00a7oJ'ai rejoint ta partie !",
            "\u00a7a\u00a7oEnfin du monde a explorer !",
            "\u00a7c\u00a7o...quelque chose ne va pas...",
            "\u00a7c\u00a7o...je vois des choses...",
            "\u00a74\u00a7o\u00a7kxxxx\u00a7r \u00a74\u00a7oIL EST EN MOI\u00a7r",
            "\u00a78\u00a7o...pars...maintenant..."
        },
        // Friend 4: Hugo
        {
            "\u00a7a\u00a7oEnfin ! Je te cherchais !",
            "\u00a7a\u00a7oY'a personne d'autre ici ?",
            "\u00a7c\u00a7o...mes yeux... je vois... lui...",
            "\u00a7c\u00a7o...il me parle dans ma tete...",
            "\u00a74\u00a7oNOUS SOMMES LUI. JUST ME.",
            "\u00a78\u00a7o...il...\u00a7kcontrol\u00a7r..."
        },
        // Friend 5: Nathan
        {
            "\u00a7a\u00a7oCa fait longtemps !",
            "\u00a7a\u00a7oJ'ai ram un truc bizarre en venant ici",
            "\u00a7c\u00a7o...pourquoi j'ai si froid...",
            "\u00a7c\u00a7o...je sens plus mes jambes...",
            "\u00a74\u00a7o\u00a7kNATHAN IS DEAD\u00a7r",
            "\u00a78\u00a7o......"
        }
    };

    /**
     * The random index chosen here is overwritten by m_7378_ when saved data is loaded.
     */
    public CorruptedFriendEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.friendIndex = new Random().nextInt(FRIEND_NAMES.length);
        this.friendName = FRIEND_NAMES[friendIndex];
        this.m_21530_();
        // Duree de vie lue dans la config du monde
        if (level instanceof ServerLevel sl) {
            // On any Level that is not a ServerLevel, the 900 default stays.
            maxLifetime = RallaVoConfig.get(sl).getEntityLifetime();
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 80.0);
    }

    public int getFriendIndex() { return friendIndex; }
    /**
     * Clamps only the upper bound, so a stored 7 becomes 4; name and message row are always set
     * from the same index.
     */
    public void setFriendIndex(int index) {
        this.friendIndex = Math.min(index, FRIEND_NAMES.length - 1);
        this.friendName = FRIEND_NAMES[this.friendIndex];
    }

    public String getFriendName() { return friendName; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs past this check only, so the counters advance in one place.
        if (this.f_19853_.m_5776_()) return;

        lifetimeTicks++;

        // Trouver le joueur le plus proche
        Player nearest = this.f_19853_.m_45930_(this, 80.0);
        if (nearest == null) {
            // With no player within 80 blocks the entity lingers until tick 200, then removes
            // itself. No phase logic or messages run while it is alone, though lifetimeTicks keeps
            // rising.
            if (lifetimeTicks > 200) this.m_146870_();
            return;
        }

        this.m_21563_().m_24960_(nearest, 360.0F, 360.0F);

        // Annonce d'arrivee
        if (!hasAnnounced && lifetimeTicks == 1) {
            hasAnnounced = true;
            // Message "joined the game" au tchat
            for (Player p : this.f_19853_.m_6907_()) {
                p.m_213846_(Component.m_237113_("\u00a7e" + friendName + "\u00a7r joined the game"));
            }
            // Son d'arrivee
            if (nearest instanceof ServerPlayer sp) {
                sp.m_5496_(SoundEvents.f_12275_, 0.3f, 0.5f);
            }
        }

        double dist = this.m_20270_(nearest);
        // Integer division splits the lifetime into thirds: with 900, phase 1 covers ticks below
        // 300, phase 2 below 600 and phase 3 below 900.
        int phase1End = maxLifetime / 3;
        int phase2End = maxLifetime * 2 / 3;

        // === EFFETS VISUELS PAR PHASE ===
        if (this.f_19853_ instanceof ServerLevel sl) {
            // Particules de corruption qui augmentent avec la phase
            if (lifetimeTicks % 10 == 0 && lifetimeTicks < phase2End) {
                // Sparse single puffs every 10 ticks during the first two thirds.
                sl.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    1, 0.1, 0.2, 0.1, 0.0);
            }
            // From the last third on, emission doubles to 2 particles every 5 ticks.
            if (lifetimeTicks % 5 == 0 && lifetimeTicks >= phase2End) {
                sl.m_8767_(ParticleTypes.f_123746_,
                    this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(),
                    2, 0.3, 0.4, 0.3, 0.02);
            }
            // Midpoint of the last third; with 900 that is 600 + 150 = 750, after which one extra
            // particle spawns every tick.
            if (lifetimeTicks >= phase2End + (maxLifetime - phase2End) / 2) {
                sl.m_8767_(ParticleTypes.f_123755_,
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                    1, 0.3, 0.3, 0.3, 0.01);
            }
        }

        // === PHASE 1: Silencieux et passif (suit le joueur de loin) ===
        if (lifetimeTicks < phase1End) {
            // Follows only beyond 5 blocks and stops inside that distance, so it keeps a gap
            // instead of closing in.
            if (dist > 5) {
                this.m_21573_().m_5624_(nearest, 0.8);
            } else {
                this.m_21573_().m_26573_();
            }

        // === PHASE 2: Comportement erratique ===
        } else if (lifetimeTicks < phase2End) {
            // Alterne entre se figer et suivre le joueur
            if (lifetimeTicks % 80 == 0) {
                // Decided only on multiples of 80, so each freeze or follow lasts until the next
                // one.
                if (random.nextFloat() < 0.5f) {
                    this.m_21573_().m_26573_(); // Se fige — juste debout a regarder
                } else {
                    this.m_21573_().m_5624_(nearest, 0.6);
                }
            }
            // Every 100 ticks there is a 40% chance to add 180 to the value from m_146908_ and
            // play a sound to that player.
            if (lifetimeTicks % 100 == 0 && random.nextFloat() < 0.4f) {
                this.m_146922_(this.m_146908_() + 180.0F); // Retourne brusquement
                if (nearest instanceof ServerPlayer sp) {
                    sp.m_5496_(SoundEvents.f_11708_, 0.3f, 0.3f);
                }
            }

        // === PHASE 3: Deplacements aleatoires + teleportation ===
        } else if (lifetimeTicks < maxLifetime) {
            // Deplacement aleatoire frequent
            if (lifetimeTicks % 20 == 0) {
                // Picks a random point 4 blocks away on a horizontal circle at the same height,
                // every 20 ticks at speed 1.5.
                double angle = random.nextDouble() * Math.PI * 2;
                this.m_21573_().m_26519_(
                    this.m_20185_() + Math.cos(angle) * 4,
                    this.m_20186_(),
                    this.m_20189_() + Math.sin(angle) * 4,
                    1.5
                );
            }
            // Teleportation vraie (rare)
            if (lifetimeTicks % 80 == 0 && random.nextFloat() < 0.3f) {
                // Offsets are uniform in -1.5 to 1.5 on each horizontal axis around the player, at
                // the player's height.
                this.m_6021_(
                    nearest.m_20185_() + (random.nextDouble() - 0.5) * 3,
                    nearest.m_20186_(),
                    nearest.m_20189_() + (random.nextDouble() - 0.5) * 3
                );
                this.m_5496_(SoundEvents.f_11852_, 0.3f, 0.5f);
            }

        // === PHASE 4: Disparition ===
        } else if (!isLeaving) {
            // Reached on the first tick with lifetimeTicks at or past maxLifetime; the departure
            // goes to every player, while the two final lines go to the nearest one only.
            isLeaving = true;
            // Message de depart
            for (Player p : this.f_19853_.m_6907_()) {
                p.m_213846_(Component.m_237113_("\u00a7e" + friendName + "\u00a7r left the game"));
            }
            // Message final creepy au joueur seulement
            nearest.m_213846_(Component.m_237113_("\u00a78\u00a7o..." + friendName + " n'etait pas reel..."));
            nearest.m_213846_(Component.m_237113_("\u00a74\u00a7o...il les a tous pris..."));

            // Son de depart
            if (nearest instanceof ServerPlayer sp) {
                sp.m_5496_(SoundEvents.f_12563_, 0.3f, 0.3f);
            }

            // Particules de disparition
            if (this.f_19853_ instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123755_,
                    this.m_20185_(), this.m_20186_() + 1, this.m_20189_(),
                    30, 0.5, 1.0, 0.5, 0.03);
            }

            // The return skips the message block, so no line follows the departure.
            this.m_146870_();
            return;
        }

        // === MESSAGES AU TCHAT ===
        if (lifetimeTicks >= nextActionTick) {
            // The row is chosen by friendIndex, the same index behind friendName.
            String[] msgs = FRIEND_MESSAGES[friendIndex];
            // Message correspond a la phase actuelle
            float progress = (float) lifetimeTicks / maxLifetime;
            int msgIndex;
            // Math.min only guards rows shorter than six entries; every row defined here has six,
            // so indexes 4 and 5 are used as they are.
            if (progress < 0.15f) msgIndex = 0;
            else if (progress < 0.30f) msgIndex = 1;
            else if (progress < 0.50f) msgIndex = 2;
            else if (progress < 0.70f) msgIndex = 3;
            else if (progress < 0.90f) msgIndex = Math.min(4, msgs.length - 1);
            else msgIndex = Math.min(5, msgs.length - 1);

            nearest.m_213846_(Component.m_237113_("\u00a7e<" + friendName + ">\u00a7r " + msgs[msgIndex]));
            // 120 + nextInt(180) gives 120 to 299 ticks, which is 6 to just under 15 seconds at 20
            // ticks per second.
            nextActionTick = lifetimeTicks + 120 + random.nextInt(180); // 6-15 secondes entre messages
        }
    }

    // Sauvegarde avec le monde : l'ami garde son nom et son avancee apres un rechargement
    @Override
    public void m_7380_(CompoundTag tag) {
        // Only lifetimeTicks and friendIndex are stored; nextActionTick, hasAnnounced and
        // maxLifetime come back from their defaults or the config on load.
        super.m_7380_(tag);
        tag.m_128405_("LifetimeTicks", lifetimeTicks);
        tag.m_128405_("FriendIndex", friendIndex);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        lifetimeTicks = tag.m_128451_("LifetimeTicks");
        // Routed through setFriendIndex, so the name and the message row stay consistent and a
        // stored index that is too large is clamped.
        setFriendIndex(tag.m_128451_("FriendIndex"));
    }

    public boolean m_20147_() { return true; }

    public boolean m_6785_(double distance) { return false; }

    // Plus de bruits de pas en phase 3
    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // Step sounds play through two thirds of the lifetime inclusive; with 900 they stop after
        // tick 600.
        if (lifetimeTicks <= maxLifetime * 2 / 3) {
            super.m_7355_(pos, state);
        }
    }
}
