// Stand-in of NeoForge: sends registered serverbound payloads from the client.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    /**
     * Takes one payload only, where NeoForge's method also takes more as varargs.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft.getInstance().getConnection().sendPayloadToServer(payload.type().id(), NetworkRegistry.encode(payload, false));
    }
}
