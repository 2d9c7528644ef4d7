// Stand-in of Minecraft 26.x: a namespaced id such as minecraft:bread.
package net.minecraft.resources;

import java.util.regex.Pattern;

public class Identifier implements Comparable<Identifier> {
  private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]+");
  private static final Pattern PATH = Pattern.compile("[a-z0-9_./-]+");
  private final String namespace;
  private final String path;

  protected Identifier(String namespace, String path) {
    // An empty path throws, which the game accepts.
    if (!NAMESPACE.matcher(namespace).matches() || !PATH.matcher(path).matches()) {
      throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
    }
    this.namespace = namespace;
    this.path = path;
  }

  public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }

  public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

  public static Identifier parse(String id) {
    // A leading colon throws; the game reads it as minecraft.
    int colon = id.indexOf(':');
    return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
  }

  public String getNamespace() { return namespace; }

  public String getPath() { return path; }

  @Override public boolean equals(Object o) {
    return o instanceof Identifier other && namespace.equals(other.namespace) && path.equals(other.path);
  }

  @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

  @Override public String toString() { return namespace + ":" + path; }

  /**
   * The game compares path first.
   */
  @Override public int compareTo(Identifier o) { return toString().compareTo(o.toString()); }
}
