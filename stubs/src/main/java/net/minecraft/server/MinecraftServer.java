// Stand-in for Minecraft 1.19.2's MinecraftServer: the level, the player list and the console.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel level;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public MinecraftServer(Path worldFolder) { this.level = new ServerLevel(this, worldFolder); }

    public ServerLevel overworld() { return level; }

    public PlayerList m_6846_() { return playerList; }

    public Commands getCommands() { return commands; }

    /** The console: every permission, no entity; what it is told goes to the host's output. */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(null, level, 4,
            c -> level.events.add("[Server] " + c.getString()));
    }
}
