package com.example.examplemod.container;

import com.example.examplemod.ExampleMod;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;

/**
 * Input at (56,20), fuel at (56,56) and output at (116,38), where FruxSmelterScreen draws them, in
 * a 176x166 image whose inventory panel starts at y 78. Data slots 2 and 3 hold the burn time
 * left and the burn time of the current fuel.
 */
public class FruxSmelterContainer extends FruxMachineContainer {
    /**
     * Slot order matches these indices, so machine slots are menu slots 0 to 2 and the player
     * inventory starts at 3.
     */
    public static final int INPUT = 0;
    public static final int FUEL = 1;
    public static final int OUTPUT = 2;

    // The client's copy, filled by the server through the slots and data slots.
    public FruxSmelterContainer(int containerId, Inventory playerInventory) {
        // Sizes 3 and 4 must match FruxSmelterBlockEntity's.
        this(containerId, playerInventory, new SimpleContainer(3), new SimpleContainerData(4));
    }

    public FruxSmelterContainer(int containerId, Inventory playerInventory, Container machine, ContainerData data) {
        super(ExampleMod.FRUX_SMELTER_MENU.get(), containerId, machine, data);
        addSlot(new Slot(machine, INPUT, 56, 20));
        addSlot(new Slot(machine, FUEL, 56, 56));
        addSlot(outputSlot(OUTPUT, 116, 38));
        // The hotbar lands at y 90 + 56 = 146, inside the 166 px image.
        addPlayerInventory(playerInventory, 90);
    }

    /** The burn time left in pixels of the burn bar's 14-pixel interior. */
    public int getScaledBurn() {
        int burnTime = data.get(2);
        int burnDuration = data.get(3);
        // For example, 800 left of 1600 gives 7 px. Before the first fuel the duration is 0 and
        // the bar shows 0.
        return burnDuration != 0 ? burnTime * 14 / burnDuration : 0;
    }
}
