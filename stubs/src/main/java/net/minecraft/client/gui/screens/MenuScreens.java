// Stand-in for Minecraft's net.minecraft.client.gui.screens.MenuScreens: the screen constructor registered per menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type,
            ScreenConstructor<M, U> factory) {
        // A second registration for the same type replaces the first here, whereas Minecraft
        // throws on a duplicate.
        SCREENS.put(type, factory);
    }

    // Host-only: creates the screen registered for the menu's type and opens it on the client.
    @SuppressWarnings("unchecked")
    public static void open(AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor<AbstractContainerMenu, ?> factory =
                (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(menu.getType());
        if (factory == null) {
            throw new IllegalStateException("No screen registered for menu type " + menu.getType());
        }
        Minecraft.getInstance().setScreen(factory.create(menu, inventory, title));
    }

    // Host-only: whether a screen is registered for the type.
    public static boolean has(MenuType<?> type) {
        return SCREENS.containsKey(type);
    }
}
