/*
 * Runs a player vote round through static state shared by the command handlers and tickVote.
 * startVote opens a round, clears old ballots and arms the countdown. castVote records one ballot
 * per voter UUID, and a later vote replaces an earlier one. showResults tallies the ballots,
 * announces the leading target with one of two endings, then closes the round and clears it.
 * tickVote must be called repeatedly from elsewhere so the timer runs down and shows results by
 * itself. A round ends when the ballot count reaches the level's player count, when results is
 * run, or when the timer reaches zero.
 */
package com.rallavo.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Commande: /rallavo-vote [start|for <joueur>|results]
 * Lance un vote pour "eliminer" un joueur suspect.
 * JUST ME gagne dans tous les cas.
 */
public class VoteCommand {

    /**
     * True from startVote until showResults or the tickVote failure path closes the round;
     * castVote refuses ballots while it is false.
     */
    private static boolean voteActive = false;
    /**
     * Keyed by voter UUID, so each voter holds at most one ballot; voting again overwrites the
     * target and does not grow the map.
     */
    private static final Map<UUID, UUID> votes = new HashMap<>(); // voter -> target
    /**
     * Ticks left in the open round; startVote resets it and only tickVote decrements it.
     */
    private static int voteTimer = 0;
    /**
     * 600 ticks at the standard 20 ticks per second matches the 30 seconds announced to players.
     */
    private static final int VOTE_DURATION = 600; // 30 secondes

    /**
     * Registers rallavo-vote with three branches: start, for <player> and results. The start and
     * results branches carry a requires check with level 2, while for has none, so any source can
     * reach castVote.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("rallavo-vote")
            .then(Commands.m_82127_("start")
                .requires(s -> s.m_6761_(2))
                .executes(ctx -> startVote(ctx.getSource()))
            )
            .then(Commands.m_82127_("for")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .executes(ctx -> castVote(ctx.getSource(),
                            EntityArgument.m_91474_(ctx, "player")))
                )
            )
            .then(Commands.m_82127_("results")
                .requires(s -> s.m_6761_(2))
                .executes(ctx -> showResults(ctx.getSource()))
            )
        );
    }

    /**
     * Returns 0 and changes nothing while a round is open; otherwise opens one and returns 1 after
     * the banner goes to each player in the source's level.
     */
    private static int startVote(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        if (voteActive) {
            source.m_81352_(Component.m_237113_("\u00a7cUn vote est deja en cours !"));
            return 0;
        }

        voteActive = true;
        // Starting from an empty map makes the completion check in castVote count only this
        // round's voters.
        votes.clear();
        voteTimer = VOTE_DURATION;

        for (ServerPlayer p : level.m_6907_()) {
            p.m_213846_(Component.m_237113_(""));
            p.m_213846_(Component.m_237113_("\u00a74\u00a7l============ VOTE - QUI EST LE VRAI ? ============"));
            p.m_213846_(Component.m_237113_(""));
            p.m_213846_(Component.m_237113_("\u00a7eUn joueur n'est peut-etre pas ce qu'il semble etre..."));
            p.m_213846_(Component.m_237113_("\u00a7eVotez pour eliminer le suspect !"));
            p.m_213846_(Component.m_237113_(""));

            // Nested loop, so every player gets one button per player in the level, themselves
            // included; 3 players produce 9 buttons in total.
            for (ServerPlayer target : level.m_6907_()) {
                // The click runs the same for command with the target's display name as argument,
                // so clicking is the same as typing it.
                MutableComponent button = Component.m_237113_("\u00a7c\u00a7l [VOTER " + target.m_7755_().getString() + "] ")
                    .m_130948_(Style.f_131099_
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                "/rallavo-vote for " + target.m_7755_().getString()))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237113_("Voter pour " + target.m_7755_().getString()))));
                p.m_213846_(button);
            }

            p.m_213846_(Component.m_237113_(""));
            p.m_213846_(Component.m_237113_("\u00a7eVous avez 30 secondes pour voter."));
            p.m_213846_(Component.m_237113_("\u00a74\u00a7l============================================="));
        }

        return 1;
    }

    /**
     * Returns 0 when no round is open or when the source's entity is not a ServerPlayer, such as a
     * console source, and 1 once a ballot is stored.
     */
    private static int castVote(CommandSourceStack source, ServerPlayer target) {
        if (!voteActive) {
            source.m_81352_(Component.m_237113_("\u00a7cAucun vote en cours."));
            return 0;
        }

        if (source.m_81373_() instanceof ServerPlayer voter) {
            // Because the entry is replaced, changing one's vote never raises votes.size() toward
            // the completion threshold.
            votes.put(voter.m_20148_(), target.m_20148_());
            voter.m_213846_(Component.m_237113_("\u00a7aTu as vote pour \u00a7c" + target.m_7755_().getString()));

            // Notifier les autres
            ServerLevel level = source.m_81372_();
            for (ServerPlayer p : level.m_6907_()) {
                if (p != voter) {
                    p.m_213846_(Component.m_237113_("\u00a7e" + voter.m_7755_().getString() + " a vote."));
                }
            }

            // Verifier si tout le monde a vote
            if (votes.size() >= level.m_6907_().size()) {
                // showResults sets voteActive false, so further ballots are refused and tickVote
                // stops counting down.
                showResults(source);
            }
            return 1;
        }
        return 0;
    }

    /**
     * Returns 0 only when no round is open and no ballots remain. Otherwise it tallies, broadcasts
     * and clears, returning 1.
     */
    private static int showResults(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        // A round that is still open passes even with zero ballots; counts then stays empty,
        // mostVoted stays null and only the frame lines are sent.
        if (!voteActive && votes.isEmpty()) {
            source.m_81352_(Component.m_237113_("\u00a7cAucun vote."));
            return 0;
        }

        // Closing here ends the round whichever path called in: the results command, castVote or
        // tickVote.
        voteActive = false;

        // Compter les votes
        Map<UUID, Integer> counts = new HashMap<>();
        for (UUID targetId : votes.values()) {
            // Integer::sum turns ballots into per-target totals; ballots A->X, B->X and C->Y give
            // X=2 and Y=1.
            counts.merge(targetId, 1, Integer::sum);
        }

        // Trouver le plus vote
        UUID mostVoted = null;
        int maxVotes = 0;
        for (Map.Entry<UUID, Integer> entry : counts.entrySet()) {
            // Strict > keeps the first of several tied entries, and HashMap iteration order
            // decides which that is.
            if (entry.getValue() > maxVotes) {
                maxVotes = entry.getValue();
                mostVoted = entry.getKey();
            }
        }

        // Twist : une chance sur deux pour chaque fin, tiree une fois pour tous les joueurs
        boolean twist = new Random().nextFloat() < 0.5f;
        for (ServerPlayer p : level.m_6907_()) {
            p.m_213846_(Component.m_237113_(""));
            p.m_213846_(Component.m_237113_("\u00a74\u00a7l============ RESULTATS DU VOTE ============"));
            p.m_213846_(Component.m_237113_(""));

            // Afficher les votes
            for (Map.Entry<UUID, Integer> entry : counts.entrySet()) {
                // Each target is looked up by UUID; when the lookup returns null the name falls
                // back to ???.
                ServerPlayer target = level.m_7654_().m_6846_().m_11259_(entry.getKey());
                String name = target != null ? target.m_7755_().getString() : "???";
                // One bar character per vote, so 3 votes draw |||.
                String bar = "\u00a7c" + "|".repeat(entry.getValue());
                p.m_213846_(Component.m_237113_(" \u00a7e" + name + ": " + bar + " \u00a7f(" + entry.getValue() + " votes)"));
            }

            p.m_213846_(Component.m_237113_(""));

            // Resultat
            if (mostVoted != null) {
                ServerPlayer eliminated = level.m_7654_().m_6846_().m_11259_(mostVoted);
                String elimName = eliminated != null ? eliminated.m_7755_().getString() : "???";
                p.m_213846_(Component.m_237113_("\u00a74\u00a7l" + elimName + " a ete designe comme suspect !"));

                // When the leader's lookup is null, only the designation line is sent, without
                // either ending.
                if (eliminated != null) {
                    p.m_213846_(Component.m_237113_("\u00a78\u00a7o...mais etait-ce le bon choix ?"));

                    if (twist) {
                        p.m_213846_(Component.m_237113_("\u00a74\u00a7o\u00a7k<error>\u00a7r \u00a74\u00a7oVous avez choisi... mais ca ne change rien."));
                        p.m_213846_(Component.m_237113_("\u00a74\u00a7oIl est toujours la. JUST ME."));
                    } else {
                        p.m_213846_(Component.m_237113_("\u00a74\u00a7o\u00a7k<error>\u00a7r \u00a74\u00a7o" + elimName + " etait innocent."));
                        p.m_213846_(Component.m_237113_("\u00a74\u00a7oLe vrai imposteur est... \u00a74\u00a7l\u00a7kJUST ME"));
                    }
                }
            }

            p.m_213846_(Component.m_237113_("\u00a74\u00a7l=========================================="));
        }

        // Clearing after the broadcast, together with voteActive false, makes a second results
        // call return 0.
        votes.clear();
        return 1;
    }

    /**
     * Does nothing while no round is open, so it can be called every tick.
     */
    public static void tickVote(ServerLevel level) {
        if (!voteActive) return;
        voteTimer--;
        // No player issued this call, so results use the source from m_129893_; if that throws,
        // state is reset directly so the round cannot stay open.
        if (voteTimer <= 0) {
            // Auto-resultats
            try {
                showResults(level.m_7654_().m_129893_());
            } catch (Exception e) {
                voteActive = false;
                votes.clear();
            }
        }
        // Rappel a 10 secondes
        if (voteTimer == 200) { // ticks restants
            for (ServerPlayer p : level.m_6907_()) {
                p.m_213846_(Component.m_237113_("\u00a7c\u00a7l10 secondes restantes pour voter !"));
            }
        }
    }
}
