// Stand-in for Minecraft 1.19.2's ServerLevel: the server's level, with its players, particles and saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Particles are only tallied by kind with their positions ignored, and m_8767_ returns the
 * requested count, where Minecraft returns how many players were sent them.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Path worldFolder) {
        this.server = server;
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }

    public void addPlayer(ServerPlayer player) { entities.add(player); }

    /** Counted by kind, for the host to show. */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        particles.merge(type.id(), count, Integer::sum);
        return count;
    }

    public void m_8615_(long time) { setDayTime(time); }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public MinecraftServer m_7654_() { return server; }
}
