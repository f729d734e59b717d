/*
 * Follows the King's Quest Book through a player's life: given on first login, kept on relog, held
 * back when tossed, read for the quest and then for the house's coordinates, and filled in when a
 * bare copy lands in an inventory. The helpers find the book's slot and count book stacks,
 * matching chat or tooltip lines, and item entities in the level. Each test reads the player's
 * inventory and messages after at most a tick of the server.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import org.junit.jupiter.api.Test;

class QuestBookTest {
    /**
     * The login chat line; counting it shows that the book is handed out just once.
     */
    static final String GIVEN = "You received the King's Quest Book!";

    static int bookSlot(ServerPlayer p) {
        // Slots 0 to 35 are the main inventory with the hotbar; the first slot holding the book
        // wins, and -1 means there is none.
        for (int i = 0; i < 36; i++) {
            if (p.getInventory().getItem(i).is(ExampleMod.KINGS_QUEST_BOOK.get())) return i;
        }
        return -1;
    }

    static long books(ServerPlayer p) {
        // Counts stacks, not items, so a stack of two books counts once.
        return p.getInventory().items.stream().filter(s -> s.is(ExampleMod.KINGS_QUEST_BOOK.get())).count();
    }

    static long count(List<Component> lines, String text) {
        // A line counts when its plain text contains the text anywhere.
        return lines.stream().filter(m -> m.getString().contains(text)).count();
    }

    static long itemEntities() {
        // Counts every item entity in the shared level, so the test compares before and after
        // rather than expecting zero.
        return TestHost.LEVEL.getAllEntities().stream().filter(e -> e instanceof ItemEntity).count();
    }

    static List<Component> tooltip(ServerPlayer p) {
        // Reads the tooltip of the book in the slot bookSlot finds, as that player sees it.
        return p.getInventory().getItem(bookSlot(p)).getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL);
    }

    @Test
    void givenAtLoginOnlyOnce() {
        ServerPlayer p = TestHost.join("Reader", TestHost.flatRegion(2));
        assertEquals(1, books(p));
        assertEquals(1, count(p.messages, GIVEN));
        TestHost.SERVER.logout(p);
        // Logging the same player object back in and ticking once must neither add a second book
        // nor repeat the message.
        TestHost.SERVER.login(p);
        TestHost.tick(1);
        assertEquals(1, books(p));
        assertEquals(1, count(p.messages, GIVEN));
    }

    @Test
    void tossIsCancelledAndBookStays() {
        ServerPlayer p = TestHost.join("Tosser", TestHost.flatRegion(2));
        p.getInventory().selected = bookSlot(p);
        long dropped = itemEntities();
        // drop(true) tries to throw the whole stack from the selected book slot.
        p.drop(true);
        TestHost.tick(1);
        assertEquals(1, books(p));
        assertTrue(TestHost.received(p, "You cannot drop the King's Quest Book!"));
        // No item entity was added, so nothing reached the ground.
        assertEquals(dropped, itemEntities());
    }

    @Test
    void readingShowsQuestThenHouseCoordinates() {
        BlockPos c = TestHost.flatRegion(14);
        // No house exists here yet, so the book has no location to show.
        ServerPlayer p = TestHost.join("Seeker", c);
        p.getInventory().selected = bookSlot(p);
        p.useItem(InteractionHand.MAIN_HAND);
        assertTrue(TestHost.received(p, "The King's Assistant awaits you"));
        assertTrue(TestHost.received(p, "Searching... Explore swamp biomes!"));
        assertFalse(TestHost.received(p, "Location Found!"));
        List<Component> tip = tooltip(p);
        assertEquals(1, count(tip, "A quest from the King"));
        assertEquals(1, count(tip, "Right-click to read"));
        assertEquals(1, count(tip, "Cannot be dropped"));
        // No tooltip line mentions a location before the house exists.
        assertEquals(0, count(tip, "Location"));

        // Seed 3 fixes the house placement; it goes at c, where the player already stands.
        ExampleMod.KINGS_HOUSE.get().place(NoneFeatureConfiguration.INSTANCE, TestHost.LEVEL, RandomSource.create(3), c);
        TestHost.tick(1); // the book is written on the server's thread
        // Clears the first reading's lines, so the checks below see only the second reading.
        p.messages.clear();
        p.useItem(InteractionHand.MAIN_HAND);
        assertTrue(TestHost.received(p, "Location Found!"));
        assertTrue(TestHost.received(p, "X: " + c.getX()));
        // The house's Y is expected to be 65.
        assertTrue(TestHost.received(p, "Y: 65"));
        assertTrue(TestHost.received(p, "Z: " + c.getZ()));
        assertFalse(TestHost.received(p, "Searching..."));
        // The tooltip joins the three coordinates into a single line.
        assertEquals(1, count(tooltip(p), "Location: " + c.getX() + ", 65, " + c.getZ()));
    }

    @Test
    void bareBookIsInitialisedInInventory() {
        ServerPlayer p = TestHost.join("Finder", TestHost.flatRegion(2));
        ItemStack bare = new ItemStack(ExampleMod.KINGS_QUEST_BOOK.get());
        // After one tick the bare stack must be filled in place, since this same object is
        // checked.
        p.getInventory().setItem(20, bare);
        TestHost.tick(1);
        assertTrue(bare.has(DataComponents.CUSTOM_DATA));
        // getString keeps the formatting code that leads the name.
        assertEquals("§6King's Quest Book", bare.getHoverName().getString());
    }
}
