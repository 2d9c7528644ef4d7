// Stand-in of Minecraft 26.x: the link between a server player and its client. Packets queue both ways and are handled when
// each side ticks; custom payloads cross as bytes, which the loader decodes with its registered codecs.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class Connection {
  /** A loader's custom payload handling on one side: decode with the registered codec, run the receiver. */
  @FunctionalInterface
  public interface PayloadHandler {
    void handle(Identifier type, RegistryFriendlyByteBuf data, Connection connection);
  }

  public static PayloadHandler serverPayloads = (type, data, connection) -> {
    throw new IllegalStateException("No server payload handling for " + type);
  };
  public static PayloadHandler clientPayloads = (type, data, connection) -> {
    throw new IllegalStateException("No client payload handling for " + type);
  };
  private final ServerPlayer player;
  private Minecraft client;
  private final Deque<Consumer<Minecraft>> toClient = new ArrayDeque<>();
  private final Deque<Consumer<ServerPlayer>> toServer = new ArrayDeque<>();

  public Connection(ServerPlayer player) {
    this.player = player;
  }

  public ServerPlayer player() { return player; }

  /** The client at the other end, or null (a player with no client drops what is sent to it). */
  public Minecraft client() { return client; }

  public void attach(Minecraft client) { this.client = client; }

  public void sendPayloadToClient(Identifier type, byte[] data) {
    send(mc -> clientPayloads.handle(type, RegistryFriendlyByteBuf.wrap(data), this));
  }

  public void sendPayloadToServer(Identifier type, byte[] data) {
    sendToServer(p -> serverPayloads.handle(type, RegistryFriendlyByteBuf.wrap(data), this));
  }

  /** A clientbound packet, handled by the client when it ticks. */
  public void send(Consumer<Minecraft> packet) {
    if (client != null) toClient.add(packet);
  }

  /** A serverbound packet, handled by the server when it ticks. */
  public void sendToServer(Consumer<ServerPlayer> packet) { toServer.add(packet); }

  public void handleClientbound() {
    while (client != null && !toClient.isEmpty()) toClient.poll().accept(client);
  }

  public void handleServerbound() {
    while (!toServer.isEmpty()) toServer.poll().accept(player);
  }
}
