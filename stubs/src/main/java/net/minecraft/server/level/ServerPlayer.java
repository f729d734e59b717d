// Stand-in for Minecraft's ServerPlayer: a connected player; keeps and prints the messages it receives.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private int containerCounter;
    /** Host: every chat message received, in order. */
    public final List<Component> messages = new ArrayList<>();
    /** Host: every action bar message received, in order. */
    public final List<Component> actionBarMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, String name) {
        super(server.overworld(), UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
        System.out.println("[" + getName().getString() + "] " + strip(message));
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        if (!actionBar) {
            sendSystemMessage(message);
            return;
        }
        actionBarMessages.add(message);
        System.out.println("[" + getName().getString() + " action bar] " + strip(message));
    }

    private static String strip(Component message) {
        return message.getString().replaceAll("§.", "");
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, serverLevel(), this);
    }

    public OptionalInt openMenu(MenuProvider provider) {
        // Ids here grow without bound, while Minecraft wraps its counter so that ids run from 1 to
        // 100. A null menu from the provider fails at containerId here, where Minecraft returns an
        // empty OptionalInt.
        AbstractContainerMenu menu = provider.createMenu(++containerCounter, getInventory(), this);
        containerMenu = menu;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null && minecraft.player.serverPlayer() == this) {
            MenuScreens.open(menu, getInventory(), provider.getDisplayName());
        }
        return OptionalInt.of(menu.containerId);
    }

    /** Host: a line typed into chat; a command's syntax error reaches the player. */
    public void chat(String line) {
        if (!line.startsWith("/")) {
            sendSystemMessage(Component.literal("<" + getName().getString() + "> " + line));
            return;
        }
        try {
            server.getCommands().getDispatcher().execute(line.substring(1), createCommandSourceStack());
        } catch (CommandSyntaxException e) {
            sendSystemMessage(Component.literal("§c" + e.getMessage()));
        }
    }

    /** Host: a right-click on a block. */
    public InteractionResult useBlock(BlockPos pos) {
        return serverLevel().getBlockState(pos).useWithoutItem(serverLevel(), this, new BlockHitResult(pos));
    }
}
