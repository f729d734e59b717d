/*
 * Builds the mod's content through six deferred registers keyed by MODID: the quest book, the
 * FruxForger sword, the Zombie King entity type, two world features, and, for each Frux machine, a
 * block, its block item, its block entity type and its menu type. Every entry is a supplier, so
 * nothing is built until the constructor attaches the registers to the mod event bus and Forge
 * fires registration. Calling get() on a RegistryObject before then fails. Two nested subscribers
 * on the same bus finish setup: one runs on both sides for networking and the King's attributes,
 * and one runs on the client only for screens and the renderer.
 */
package com.example.examplemod;

import com.example.examplemod.block.FruxMachineBlock;
import com.example.examplemod.block.FruxMixerBlockEntity;
import com.example.examplemod.block.FruxSmelterBlockEntity;
import com.example.examplemod.boss.ZombieKingEntity;
import com.example.examplemod.client.renderer.ZombieKingRenderer;
import com.example.examplemod.container.FruxMixerContainer;
import com.example.examplemod.container.FruxSmelterContainer;
import com.example.examplemod.items.KingsQuestBook;
import com.example.examplemod.network.ModNetworking;
import com.example.examplemod.screen.FruxMixerScreen;
import com.example.examplemod.screen.FruxSmelterScreen;
import com.example.examplemod.worldgen.AbandonedJungleRuinsFeature;
import com.example.examplemod.worldgen.KingsHouseFeature;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod(ExampleMod.MODID)
public class ExampleMod {
    /**
     * This is the namespace of every registry name here. The machines' translation keys spell it
     * out literally, so renaming it means changing those strings as well.
     */
    public static final String MODID = "zombiekingsquest";

    /**
     * Each register only collects entries under MODID; the constructor's register call is what
     * makes them reach the game.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, MODID);
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(Registries.FEATURE, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);

    // The book must never stack, so each player holds exactly one copy with its own coordinates.
    public static final RegistryObject<Item> KINGS_QUEST_BOOK = ITEMS.register("kings_quest_book",
            () -> new KingsQuestBook(new Item.Properties().stacksTo(1)));
    /**
     * This sword gets the attack modifiers vanilla gives its own netherite sword. The 3 is added
     * to the tier's damage bonus, and the -2.4 speed offset takes the player's base speed of 4
     * down to 1.6 attacks a second.
     */
    public static final RegistryObject<Item> FRUX_FORGER = ITEMS.register("frux_forger",
            () -> new SwordItem(Tiers.NETHERITE,
                    new Item.Properties().attributes(SwordItem.createAttributes(Tiers.NETHERITE, 3, -2.4F))));

    // Zombie-sized, so the vanilla zombie model and hitbox fit the boss.
    public static final RegistryObject<EntityType<ZombieKingEntity>> ZOMBIE_KING = ENTITY_TYPES.register("zombie_king",
            () -> EntityType.Builder.<ZombieKingEntity>of(ZombieKingEntity::new, MobCategory.MONSTER)
                    .sized(0.6F, 1.95F)
                    .build("zombie_king"));

    /**
     * Both features take no configuration, so callers place them directly with
     * NoneFeatureConfiguration.INSTANCE.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> KINGS_HOUSE =
            FEATURES.register("kings_house", KingsHouseFeature::new);
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> ABANDONED_JUNGLE_RUINS =
            FEATURES.register("abandoned_jungle_ruins", AbandonedJungleRuinsFeature::new);

    /**
     * Both machines share one block class, and the constructor reference passed in decides which
     * block entity the block creates. strength sets both hardness and blast resistance to 3.5.
     */
    public static final RegistryObject<Block> FRUX_MIXER = BLOCKS.register("frux_mixer",
            () -> new FruxMachineBlock(BlockBehaviour.Properties.of().strength(3.5F), FruxMixerBlockEntity::new));
    public static final RegistryObject<Block> FRUX_SMELTER = BLOCKS.register("frux_smelter",
            () -> new FruxMachineBlock(BlockBehaviour.Properties.of().strength(3.5F), FruxSmelterBlockEntity::new));
    /**
     * FRUX_MIXER.get() is called inside the supplier, so it runs only when items are registered,
     * after the block registry has been filled.
     */
    public static final RegistryObject<Item> FRUX_MIXER_ITEM = ITEMS.register("frux_mixer",
            () -> new BlockItem(FRUX_MIXER.get(), new Item.Properties()));
    public static final RegistryObject<Item> FRUX_SMELTER_ITEM = ITEMS.register("frux_smelter",
            () -> new BlockItem(FRUX_SMELTER.get(), new Item.Properties()));

    /**
     * A block entity type is valid only on the blocks listed here, one each, and build(null)
     * passes no data-fixer type. The machines' constructors look this type up, so no machine block
     * entity can exist before registration.
     */
    public static final RegistryObject<BlockEntityType<FruxMixerBlockEntity>> FRUX_MIXER_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("frux_mixer",
                    () -> BlockEntityType.Builder.of(FruxMixerBlockEntity::new, FRUX_MIXER.get()).build(null));
    public static final RegistryObject<BlockEntityType<FruxSmelterBlockEntity>> FRUX_SMELTER_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("frux_smelter",
                    () -> BlockEntityType.Builder.of(FruxSmelterBlockEntity::new, FRUX_SMELTER.get()).build(null));

    /**
     * The constructor reference here is the two-argument one, so a menu created from the type
     * alone starts with empty machine slots and data.
     */
    public static final RegistryObject<MenuType<FruxMixerContainer>> FRUX_MIXER_MENU = MENUS.register("frux_mixer",
            () -> new MenuType<>(FruxMixerContainer::new, FeatureFlags.DEFAULT_FLAGS));
    public static final RegistryObject<MenuType<FruxSmelterContainer>> FRUX_SMELTER_MENU = MENUS.register("frux_smelter",
            () -> new MenuType<>(FruxSmelterContainer::new, FeatureFlags.DEFAULT_FLAGS));

    /**
     * Each register must be attached here, during construction, because its entries are registered
     * when the mod bus fires registration afterwards.
     */
    public ExampleMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        FEATURES.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENUS.register(modEventBus);
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class CommonModEvents {
        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
            // Setup events run in parallel across mods, so registering the network channel is
            // queued to run on the main thread.
            event.enqueueWork(ModNetworking::register);
        }

        @SubscribeEvent
        public static void onEntityAttributes(EntityAttributeCreationEvent event) {
            // Every living entity type needs an attribute set before any of its entities spawn, so
            // without this the King cannot be created.
            event.put(ZOMBIE_KING.get(), ZombieKingEntity.createAttributes().build());
        }
    }

    /**
     * This class is loaded only on the client, which keeps the screen and renderer classes off a
     * dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // This is queued onto the main thread for the same reason as the networking setup.
            // Each menu type then opens with its own screen on the client.
            event.enqueueWork(() -> {
                MenuScreens.register(FRUX_MIXER_MENU.get(), FruxMixerScreen::new);
                MenuScreens.register(FRUX_SMELTER_MENU.get(), FruxSmelterScreen::new);
            });
        }

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ZOMBIE_KING.get(), ZombieKingRenderer::new);
        }
    }
}
