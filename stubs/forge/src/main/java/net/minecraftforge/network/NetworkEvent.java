// Stand-in of Forge (1.20.1 API): network events; Context tells a message handler who sent its message.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public record Context(ServerPlayer sender) {
        /** The sending player for a message to the server; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }
    }
}
