package com.example.examplemod.container;

import com.example.examplemod.ExampleMod;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;

/**
 * Slots 0-24 are the 5x5 input grid and slot 25 the output, in a 176x222 image whose input panel
 * spans y 17-112 and whose inventory panel starts at y 114.
 */
public class FruxMixerContainer extends FruxMachineContainer {
    /**
     * Also the number of grid slots. The container holds OUTPUT + 1.
     */
    public static final int OUTPUT = 25;

    // The client's copy, filled by the server through the slots and data slots.
    public FruxMixerContainer(int containerId, Inventory playerInventory) {
        // Sizes 26 and 2 must match FruxMixerBlockEntity's.
        this(containerId, playerInventory, new SimpleContainer(OUTPUT + 1), new SimpleContainerData(2));
    }

    public FruxMixerContainer(int containerId, Inventory playerInventory, Container machine, ContainerData data) {
        super(ExampleMod.FRUX_MIXER_MENU.get(), containerId, machine, data);
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                // Index row * 5 + col. For example, row 2, column 3 is slot 13 at (66, 56).
                addSlot(new Slot(machine, row * 5 + col, 12 + col * 18, 20 + row * 18));
            }
        }
        // Level with the grid's middle row, leaving room for the progress bar between them.
        addSlot(outputSlot(OUTPUT, 146, 56));
        // The hotbar lands at y 130 + 56 = 186, and its 18 px rows end inside the 222 px image.
        addPlayerInventory(playerInventory, 130);
    }
}
