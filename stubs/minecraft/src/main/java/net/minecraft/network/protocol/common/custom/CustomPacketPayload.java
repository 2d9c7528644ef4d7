// Stand-in of Minecraft 26.x: a custom payload sent between client and server.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
  Type<? extends CustomPacketPayload> type();

  record Type<T extends CustomPacketPayload>(Identifier id) {
  }
}
