// Stand-in for Minecraft 1.19.2's ResourceLocation: a namespaced id such as rallavo:just_me.
package net.minecraft.resources;

/**
 * Checks no characters, where Minecraft throws on an invalid namespace or path.
 */
public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** Reads "ns:path", or "path" in the minecraft namespace. */
    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft",
             id.contains(":") ? id.substring(id.indexOf(':') + 1) : id);
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
