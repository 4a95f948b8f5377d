// Stand-in for Minecraft 1.19.2's DimensionDataStorage: one SavedData per name, read from and saved to the world folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder) { this.dataFolder = dataFolder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dataFolder.resolve(n + ".dat");
            if (!Files.exists(file)) return create.get();
            try {
                // A read failure throws here, where Minecraft logs it and creates fresh data.
                return load.apply(TagParser.parseTag(Files.readString(file, StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every dirty SavedData to name.dat as SNBT text. */
    public void save() {
        try {
            Files.createDirectories(dataFolder);
            for (Map.Entry<String, SavedData> e : cache.entrySet()) {
                if (!e.getValue().isDirty()) continue;
                // The tag is written bare, without Minecraft's data wrapper and data version.
                String text = e.getValue().m_7176_(new CompoundTag()).getAsString();
                Files.writeString(dataFolder.resolve(e.getKey() + ".dat"), text, StandardCharsets.UTF_8);
                e.getValue().setDirty(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
