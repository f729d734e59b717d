// Stand-in for Minecraft's MinecraftServer: one overworld, a task queue, commands, recipes and the player list.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer implements CommandSource {
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands();
    private final RecipeManager recipeManager = new RecipeManager();
    private final RegistryAccess registryAccess = new RegistryAccess();
    /** Host: every message sent to the server console, in order. */
    public final List<Component> messages = new ArrayList<>();

    /** Host: starts the server with the mods loaded and their commands registered. */
    public MinecraftServer() {
        ModLoader.load();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public Iterable<ServerLevel> getAllLevels() {
        // Only the overworld; Minecraft also lists the nether, the end and other loaded
        // dimensions.
        return List.of(overworld);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld, null);
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
        System.out.println("[server] " + message.getString().replaceAll("§.", ""));
    }

    /** Host: one server tick (tasks queued before it, levels, tick events), then one client tick. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (int queued = tasks.size(); queued > 0; queued--) {
            tasks.poll().run();
        }
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        Minecraft.getInstance().tick();
    }

    /** Host: a player joins; the integrated client plays the player who joined last. */
    public ServerPlayer login(ServerPlayer player) {
        player.setLevel(overworld);
        overworld.addPlayer(player);
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel clientLevel = new ClientLevel(overworld);
        minecraft.level = clientLevel;
        minecraft.player = new LocalPlayer(clientLevel, player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Host: a player leaves. */
    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        overworld.removePlayer(player);
    }

    /** Host: a dead player respawns at the world spawn. */
    public void respawn(ServerPlayer player) {
        // The same object is revived, whereas Minecraft replaces the player with a new
        // ServerPlayer.
        player.revive();
        BlockPos spawn = overworld.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, BlockPos.ZERO);
        player.teleportTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
    }
}
