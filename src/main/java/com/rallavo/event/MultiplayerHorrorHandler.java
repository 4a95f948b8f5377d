/*
 * Plays scripted fake chat conversations and runs a spreading infection among players, driven from
 * the end phase of each server level tick. onTick gates everything on the config toggles, the
 * world data's finished flag and the phase for the current day. It then sends the next line of a
 * running conversation whenever the cooldown has run out, may start a new conversation, and in
 * levels with more than one player may infect someone, send messages and effects to infected
 * players and spread infection to nearby ones. infectPlayer records the UUID and plays the reveal,
 * and isInfected lets other code query that same set.
 */
package com.rallavo.event;

import com.rallavo.world.RallaVoConfig;
import com.rallavo.world.RallaVoWorldData;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * One instance holds state for every server level it is ticked for. The counter, the running
 * conversation and the infected set are shared; only the overworld's tick raises tickCounter and
 * counts the conversation down, so both follow game ticks with several levels loaded.
 */
public class MultiplayerHorrorHandler {

    /**
     * One Random serves every roll in this handler: conversation choice, line delays, infection
     * targets and effect chances.
     */
    private final Random random = new Random();
    /**
     * Every periodic check tests this with a modulus, so a check such as tickCounter % 8000 == 0
     * stays true for each level ticked until the overworld raises the counter again.
     */
    private int tickCounter = 0;
    /**
     * Ticks left before the next conversation line: 20 when a conversation starts, 40 to 99 after
     * each line, and counted down only on overworld ticks.
     */
    private int conversationCooldown = 0;
    /**
     * Index of the next line to send from currentConversation; reset to 0 both when a conversation
     * starts and when it ends.
     */
    private int conversationStep = 0;
    /**
     * Points at one entry of FAKE_CONVERSATIONS while a conversation runs and is null otherwise;
     * no new conversation starts while it is non-null.
     */
    private String[][] currentConversation = null;
    /**
     * Nothing in this class removes a UUID, so an infected player stays infected for the life of
     * this instance.
     */
    private final Set<UUID> infectedPlayers = new HashSet<>();

    // Conversations fictives
    private static final String[][][] FAKE_CONVERSATIONS = {
        // Conversation 1 - Disparition mystérieuse
        {
            {"§e<Alex>", "§fT'as vu Hugo ? Il a pas rejoint le serveur..."},
            {"§e<Thomas>", "§fNon... la derniere fois il a dit qu'il avait vu quelque chose de bizarre"},
            {"§e<Alex>", "§fGenre quoi ?"},
            {"§e<Thomas>", "§fIl a dit que quelqu'un le suivait. Un joueur sans pseudo."},
            {"§e<Alex>", "§f...c'est flippant"},
            {"§e<Thomas>", "§fAttends... tu le vois aussi ?"},
            {"§e<Alex>", "§cOh non. Non non non non"},
            {"§e<Alex>", "\u00a74\u00a7k\u00a7laaaaaaa"},
            {"", "§eAlex left the game"},
            {"", "§eThomas left the game"},
        },
        // Conversation 2 - Help me
        {
            {"§e<Lucas>", "§fHelp me please"},
            {"§e<Lucas>", "§fIl est la. Il est derriere moi."},
            {"§e<Lucas>", "§fSi tu lis ca, quitte le serveur. MAINTENANT."},
            {"§e<Lucas>", "§fIl prend la forme de tes amis."},
            {"§e<Lucas>", "§fRien n'est reel ici. Meme moi je ne suis pas"},
            {"§e<Lucas>", "\u00a74\u00a7k\u00a7oxxxxxxxxx"},
            {"", "§cLucas was slain by §4§kerror"},
        },
        // Conversation 3 - JUST ME
        {
            {"§8<???>", "§7il est 1"},
            {"§8<???>", "§7nous sommes 0"},
            {"§8<???>", "§7juste lui"},
            {"§8<???>", "§7just me"},
            {"§8<???>", "§7§k§otoi aussi bientot"},
        },
        // Conversation 4 - Panique générale
        {
            {"§b[Admin]", "§7Attention a tous les joueurs."},
            {"§b[Admin]", "§7Une entite inconnue a ete detectee sur le serveur."},
            {"§b[Admin]", "§7Nous essayons de la supprimer mais..."},
            {"§b[Admin]", "§c...elle a pris le controle de la console."},
            {"§b[Admin]", "§4§lJUST ME"},
            {"§4[§k??§r§4]", "§4il n'y a pas d'admin."},
            {"§4[§k??§r§4]", "§4il n'y a que moi."},
        },
        // Conversation 5 - Questions sans réponses
        {
            {"§e<Nathan>", "§fLES GARS ?!"},
            {"§e<Nathan>", "§fPourquoi les mobs me regardent tous ?!"},
            {"§e<Hugo>", "§fMoi aussi ! Les vaches bougent plus !"},
            {"§e<Nathan>", "§fC'est pas normal... ya un truc qui cloche"},
            {"§e<Hugo>", "§fAttends, ya quelqu'un derriere toi Nathan"},
            {"§e<Nathan>", "§fOu ca ?! Je vois rien !"},
            {"§e<Hugo>", "§4DERRIERE TOI !!!"},
            {"", "§cNathan was slain by §4JUST ME"},
            {"§e<Hugo>", "\u00a74\u00a7k\u00a7ooooooooo"},
            {"", "§cHugo fell out of the world"},
        }
    };

    @SubscribeEvent
    public void onTick(TickEvent.LevelTickEvent event) {
        // Only the END phase is handled, so each level is processed once per tick and not twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Client levels are skipped, and the pattern binding gives the ServerLevel used for
        // players, particles and config.
        if (!(event.level instanceof ServerLevel level)) return;

        // The counter is raised before the config gates, so it keeps counting even while the mod
        // or chat messages are disabled.
        boolean overworld = level.m_46472_() == Level.f_46428_;
        if (overworld) tickCounter++;

        RallaVoConfig cfg = RallaVoConfig.get(level);
        if (!cfg.isModEnabled() || !cfg.isChatMessages()) return;

        RallaVoWorldData data = RallaVoWorldData.get(level);
        if (data.isModFinished()) return;

        int day = data.getCurrentDay();
        int phase = cfg.getPhaseForDay(day);
        // Below phase 1 nothing runs; conversations and infection each also need phase 2 or
        // higher.
        if (phase < 1) return;

        // Gestion des conversations fictives
        if (currentConversation != null && conversationCooldown <= 0) {
            // A conversation ends one expiry after its last line: with 7 lines, step reaches 7
            // after the seventh is sent, and the next time the cooldown runs out the else branch
            // clears it.
            if (conversationStep < currentConversation.length) {
                String[] line = currentConversation[conversationStep];
                for (ServerPlayer p : level.m_6907_()) {
                    // An empty speaker marks a system-style line that is sent as written;
                    // otherwise the speaker and the text are joined with one space.
                    if (line[0].isEmpty()) {
                        p.m_213846_(Component.m_237113_(line[1]));
                    } else {
                        p.m_213846_(Component.m_237113_(line[0] + " " + line[1]));
                    }
                }
                conversationStep++;
                // nextInt(60) yields 0 to 59, so the next line waits 40 to 99 counted ticks.
                conversationCooldown = 40 + random.nextInt(60);
            } else {
                currentConversation = null;
                conversationStep = 0;
            }
        }
        // Decrementing only on overworld ticks stops other levels from speeding up the countdown;
        // it runs after the send, so a line sent on an overworld tick already loses one tick of
        // its new cooldown.
        if (overworld && conversationCooldown > 0) conversationCooldown--;

        // Chance de démarrer une conversation à la phase 2+
        if (currentConversation == null && phase >= 2) {
            // Every 8000 counted ticks a 15% roll is made; several levels can pass the modulus in
            // the same game tick, but once one starts a conversation the null check stops the
            // others.
            if (tickCounter % 8000 == 0 && random.nextFloat() < 0.15f) {
                currentConversation = FAKE_CONVERSATIONS[random.nextInt(FAKE_CONVERSATIONS.length)];
                conversationStep = 0;
                // The first line of the new conversation is sent 20 counted ticks after it is
                // chosen.
                conversationCooldown = 20;
            }
        }

        // Infection multijoueur
        List<ServerPlayer> players = level.m_6907_();
        // Infection needs at least two players in this level, not in the whole server.
        if (players.size() > 1 && phase >= 2) {

            // Chance d'infecter un joueur aléatoire
            if (tickCounter % 6000 == 0 && random.nextFloat() < 0.10f) {
                // The pick is uniform over all players; if the target is already infected the roll
                // is spent and nobody is infected until the next multiple of 6000.
                ServerPlayer target = players.get(random.nextInt(players.size()));
                if (!infectedPlayers.contains(target.m_20148_())) {
                    infectPlayer(level, target);
                }
            }

            // Effets sur les joueurs infectés
            for (ServerPlayer player : players) {
                // infectPlayer adds to the set at once, so a player infected earlier in this loop
                // gets the effects below on this same tick if it comes later in the list.
                if (!infectedPlayers.contains(player.m_20148_())) continue;

                // Hallucinations progressives
                if (tickCounter % 200 == 0 && random.nextFloat() < 0.3f) {
                    player.m_213846_(Component.m_237113_("§8§o...tu vois des choses que les autres ne voient pas..."));
                }
                if (tickCounter % 300 == 0 && random.nextFloat() < 0.2f) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 40, 0, false, false));
                }
                if (tickCounter % 400 == 0 && random.nextFloat() < 0.15f) {
                    player.m_213846_(Component.m_237113_("§4§o...l'infection se propage..."));
                }

                // Messages personnalisés
                if (tickCounter % 500 == 0 && random.nextFloat() < 0.2f) {
                    // The name is drawn from all players in the level, so it can be the infected
                    // player's own name.
                    String randomPlayer = players.get(random.nextInt(players.size())).m_7755_().getString();
                    // The array is built on each trigger so that the chosen name is placed inside
                    // two of its four lines.
                    String[] infectedVisions = {
                        "§4§o[Toi seul vois ca] Il y a quelqu'un derriere " + randomPlayer,
                        "§4§o[Toi seul vois ca] Les murs saignent...",
                        "§4§o[Toi seul vois ca] Le sol bouge sous tes pieds...",
                        "§4§o[Toi seul vois ca] " + randomPlayer + " a les yeux rouges.",
                    };
                    player.m_213846_(Component.m_237113_(
                        infectedVisions[random.nextInt(infectedVisions.length)]));
                }

                // Se propage aux joueurs proches
                if (tickCounter % 2000 == 0) {
                    // The loop includes the infected player itself, but the set check skips it and
                    // anyone already infected; with a distance strictly below 5 and a 20% roll per
                    // candidate, one infected player can infect several others in a single pass.
                    for (ServerPlayer other : players) {
                        if (!infectedPlayers.contains(other.m_20148_()) &&
                            player.m_20270_(other) < 5 &&
                            random.nextFloat() < 0.2f) {
                            infectPlayer(level, other);
                            player.m_213846_(Component.m_237113_(
                                "§4§o...tu as infecte " + other.m_7755_().getString() + "..."));
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the UUID and then sends two messages, a sound and 10 particles spread 0.5 each way
     * around a point one above the player; both callers check the set first, so the reveal plays
     * once per player.
     */
    private void infectPlayer(ServerLevel level, ServerPlayer player) {
        infectedPlayers.add(player.m_20148_());
        player.m_213846_(Component.m_237113_("§4§l§o...tu es infecte..."));
        player.m_213846_(Component.m_237113_("§8§oTu vois des choses que les autres ne voient pas."));
        player.m_5496_(SoundEvents.f_215762_, 0.5f, 0.3f);
        level.m_8767_(ParticleTypes.f_123746_,
            player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
            10, 0.5, 0.5, 0.5, 0.02);
    }

    /**
     * Public lookup on the same set that onTick fills, keyed by player UUID.
     */
    public boolean isInfected(UUID uuid) {
        return infectedPlayers.contains(uuid);
    }
}
