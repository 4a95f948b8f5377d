// Stand-in for Minecraft 1.19.2's EntityArgument: a single online player, by name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {

    public static EntityArgument m_91466_() { return new EntityArgument(); }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        ServerPlayer p = context.getSource().getServer().m_6846_().getPlayerByName(playerName);
        if (p == null) throw new CommandSyntaxException("No player was found", null, -1);
        return p;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Reads one bare word as a player name, while Minecraft's argument also takes selectors
        // such as @p, and UUIDs.
        String word = reader.readUnquotedString();
        if (word.isEmpty()) throw new CommandSyntaxException("Expected entity", reader);
        return word;
    }
}
