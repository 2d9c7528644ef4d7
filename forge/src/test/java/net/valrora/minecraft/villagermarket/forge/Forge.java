package net.valrora.minecraft.villagermarket.forge;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLoader;

/** The mod, started once per test JVM by the stand-in Forge loader on the client (the registries are global). */
final class Forge {
    static final List<FMLLoader.LoadedMod> MODS = start();

    private Forge() {
    }

    private static List<FMLLoader.LoadedMod> start() {
        try {
            return FMLLoader.load(Dist.CLIENT);
        } catch (Exception e) {
            throw new IllegalStateException("Forge start failed", e);
        }
    }

    /** A new world (after the start) with one survival player at (0.5, 64, 2.5) and its integrated client. */
    record Session(ServerLevel level, ServerPlayer player, Minecraft client) {
        static Session open() {
            if (MODS.isEmpty()) throw new IllegalStateException("no mod loaded");
            MinecraftServer server = new MinecraftServer();
            ServerPlayer player = server.placeNewPlayer(GameType.SURVIVAL, 0.5, 64, 2.5);
            return new Session(server.overworld(), player, new Minecraft(server, player));
        }

        /** The client uses the block at pos; one tick then runs both sides. */
        void use(BlockPos pos) {
            client.gameMode.useItemOn(client.player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
            client.tick();
        }

        int count(Item item) {
            return player.getInventory().getNonEquipmentItems().stream().filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum();
        }

        /** A left click on the open screen at (x, y) from the corner of its centred width x height panel. */
        void click(int width, int height, int x, int y) {
            Screen screen = client.gui.screen();
            screen.mouseClicked(new MouseButtonEvent((screen.width - width) / 2 + x, (screen.height - height) / 2 + y, 0), false);
        }
    }

    /** A villager at x, z that remembers its home where it stands. */
    static Villager villager(ServerLevel level, int x, int z, ResourceKey<VillagerProfession> profession, MerchantOffer... offers) {
        Villager villager = new Villager(EntityTypes.VILLAGER, level);
        villager.setPos(x + 0.5, 64, z + 0.5);
        villager.getBrain().setMemory(MemoryModuleType.HOME, GlobalPos.of(level.dimension(), new BlockPos(x, 64, z)));
        villager.setVillagerData(villager.getVillagerData().withProfession(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(profession)));
        villager.setOffers(new MerchantOffers());
        villager.getOffers().addAll(List.of(offers));
        level.addFreshEntity(villager);
        return villager;
    }
}
