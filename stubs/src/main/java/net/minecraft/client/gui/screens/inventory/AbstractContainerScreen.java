// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a centred menu image with slots and labels.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;
    protected final T menu;
    protected final Component playerInventoryTitle;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = playerInventory.getDisplayName();
        this.inventoryLabelY = this.imageHeight - 94;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = (this.height - this.imageHeight) / 2;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
        // Minecraft's screen also draws the hovered slot's highlight and the stack on the cursor;
        // this one draws neither.
        for (Slot slot : menu.slots) {
            renderSlotItem(guiGraphics, slot);
        }
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate((float) leftPos, (float) topPos, 0.0F);
        renderLabels(guiGraphics, mouseX, mouseY);
        guiGraphics.pose().popPose();
    }

    // An item is shown as the first letter of its name, with the count when above one.
    private void renderSlotItem(GuiGraphics guiGraphics, Slot slot) {
        ItemStack stack = slot.getItem();
        if (stack == null || stack.isEmpty()) {
            return;
        }
        int x = leftPos + slot.x;
        int y = topPos + slot.y;
        String name = stack.getHoverName().getString().replaceAll("§.", "");
        if (!name.isEmpty()) {
            guiGraphics.drawString(font, name.substring(0, 1), x + 3, y + 3, 0xFFFFFFFF, true);
        }
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            guiGraphics.drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.drawString(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
        guiGraphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
        double relX = mouseX - leftPos;
        double relY = mouseY - topPos;
        return relX >= x && relX < x + width && relY >= y && relY < y + height;
    }

    // Draws the name of the non-empty item under the mouse (slots taken as 18x18 from x, y).
    protected void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (Slot slot : menu.slots) {
            // Minecraft tests a 16x16 area at the slot's position, so hover here reaches two
            // pixels further right and down.
            if (isHovering(slot.x, slot.y, 18, 18, mouseX, mouseY)) {
                ItemStack stack = slot.getItem();
                if (stack != null && !stack.isEmpty()) {
                    guiGraphics.renderTooltip(font, stack.getHoverName(), mouseX, mouseY);
                }
                return;
            }
        }
    }
}
