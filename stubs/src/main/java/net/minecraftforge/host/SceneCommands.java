// Stand-in for the few vanilla Minecraft commands that set a scene: /time, /summon, /setblock, /give, /tp.
package net.minecraftforge.host;

import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

final class SceneCommands {
    private SceneCommands() { }

    static void register(CommandDispatcher<CommandSourceStack> d) {
        // Only whole tick counts are taken; vanilla also accepts day, noon, night, midnight and d,
        // s or t units, and /time query.
        d.register(Commands.m_82127_("time").requires(s -> s.m_6761_(2))
            .then(Commands.m_82127_("set").then(Commands.m_82129_("time", IntegerArgumentType.integer(0, Integer.MAX_VALUE))
                .executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time")))))
            .then(Commands.m_82127_("add").then(Commands.m_82129_("time", IntegerArgumentType.integer())
                .executes(c -> setTime(c.getSource(), c.getSource().m_81372_().m_46468_() + IntegerArgumentType.getInteger(c, "time"))))));
        d.register(Commands.m_82127_("summon").requires(s -> s.m_6761_(2))
            .then(Commands.m_82129_("entity and position", StringArgumentType.greedyString())
                .executes(c -> summon(c.getSource(), StringArgumentType.getString(c, "entity and position").split(" ")))));
        d.register(Commands.m_82127_("setblock").requires(s -> s.m_6761_(2))
            .then(Commands.m_82129_("position and block", StringArgumentType.greedyString())
                .executes(c -> setBlock(c.getSource(), StringArgumentType.getString(c, "position and block").split(" ")))));
        d.register(Commands.m_82127_("give").requires(s -> s.m_6761_(2))
            .then(Commands.m_82129_("player, item and count", StringArgumentType.greedyString())
                .executes(c -> give(c.getSource(), StringArgumentType.getString(c, "player, item and count").split(" ")))));
        d.register(Commands.m_82127_("tp").requires(s -> s.m_6761_(2))
            .then(Commands.m_82129_("position", StringArgumentType.greedyString())
                .executes(c -> teleport(c.getSource(), StringArgumentType.getString(c, "position").split(" ")))));
    }

    private static int setTime(CommandSourceStack source, long time) {
        source.m_81372_().m_8615_(time);
        source.m_81354_(Component.m_237113_("Set the time to " + time), true);
        return 1;
    }

    private static int summon(CommandSourceStack source, String[] a) {
        EntityType<?> type = Registry.ENTITY_TYPE.get(new ResourceLocation(a[0]));
        Entity entity = type == null ? null : type.m_20615_(source.m_81372_());
        if (entity == null) return fail(source, "Can't summon " + a[0]);
        Vec3 pos = a.length >= 4 ? position(source, a, 1) : origin(source);
        entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0);
        source.m_81372_().m_7967_(entity);
        source.m_81354_(Component.m_237113_("Summoned new " + entity.m_7755_().getString()), true);
        return 1;
    }

    private static int setBlock(CommandSourceStack source, String[] a) {
        if (a.length < 4) return fail(source, "Usage: /setblock x y z block");
        // Only a block id is read; vanilla also takes block states, data and a replace, destroy or
        // keep mode.
        Block block = Registry.BLOCK.get(new ResourceLocation(a[3]));
        if (block == null) return fail(source, "Unknown block type '" + a[3] + "'");
        Vec3 v = position(source, a, 0);
        BlockPos pos = new BlockPos(v.f_82479_, v.f_82480_, v.f_82481_);
        if (!source.m_81372_().m_7731_(pos, block.m_49966_(), 3)) return fail(source, "Could not set the block");
        source.m_81354_(Component.m_237113_("Changed the block at " + pos), true);
        return 1;
    }

    private static int give(CommandSourceStack source, String[] a) {
        if (a.length < 2) return fail(source, "Usage: /give player item [count]");
        // The target is @s or one player name; vanilla takes any entity selector, such as @a or
        // @p.
        ServerPlayer target = a[0].equals("@s") && source.m_81373_() instanceof ServerPlayer self
            ? self : source.getServer().m_6846_().getPlayerByName(a[0]);
        if (target == null) return fail(source, "No player was found");
        Item item = Registry.ITEM.get(new ResourceLocation(a[1]));
        if (item == null) return fail(source, "Unknown item '" + a[1] + "'");
        int count = a.length > 2 ? Integer.parseInt(a[2]) : 1;
        target.m_150109_().m_36054_(new ItemStack(item, count));
        source.m_81354_(Component.m_237113_("Gave " + count + " [" + item.getDescription().getString() + "] to "
            + target.m_7755_().getString()), true);
        return 1;
    }

    private static int teleport(CommandSourceStack source, String[] a) {
        // Only the executing player can be moved, and only to x y z; vanilla also takes targets,
        // entities and rotation.
        if (!(source.m_81373_() instanceof ServerPlayer player) || a.length < 3) return fail(source, "Usage: /tp x y z");
        Vec3 pos = position(source, a, 0);
        player.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        source.m_81354_(Component.m_237113_(String.format(Locale.ROOT, "Teleported %s to %.1f, %.1f, %.1f",
            player.m_7755_().getString(), pos.f_82479_, pos.f_82480_, pos.f_82481_)), true);
        return 1;
    }

    private static Vec3 origin(CommandSourceStack source) {
        Entity e = source.m_81373_();
        return e == null ? new Vec3(0.5, 64, 0.5) : e.m_20182_();
    }

    /** Three coordinates from index i; "~" and "~n" are relative to the source. */
    private static Vec3 position(CommandSourceStack source, String[] a, int i) {
        Vec3 o = origin(source);
        return new Vec3(coord(a[i], o.f_82479_), coord(a[i + 1], o.f_82480_), coord(a[i + 2], o.f_82481_));
    }

    private static double coord(String s, double origin) {
        // Local ^ coordinates are not handled; with origin 5.5, "~2" gives 7.5 and "~" gives 5.5.
        if (s.startsWith("~")) return origin + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0);
        return Double.parseDouble(s);
    }

    private static int fail(CommandSourceStack source, String message) {
        source.m_81352_(Component.m_237113_(message));
        return 0;
    }
}
