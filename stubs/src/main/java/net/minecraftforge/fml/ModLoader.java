// Stand-in for Forge's ModLoader: finds the @Mod class beside META-INF/mods.toml, registers its subscribers, builds it and runs the loading stages.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static boolean loaded;

    /** Loads every mod once per JVM; a second call does nothing. */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        List<Class<?>> classes = scan();
        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod != null) {
                loadMod(mod.value(), modClass, classes);
            }
        }
    }

    private static void loadMod(String modId, Class<?> modClass, List<Class<?>> classes) {
        EventBus modBus = new EventBus();
        for (Class<?> subscriber : classes) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            // Registers only subscribers that list the client side, because this stub always loads
            // as a client, whereas Forge matches the side actually running.
            if (annotation != null && (annotation.modid().isEmpty() || annotation.modid().equals(modId))
                    && Arrays.asList(annotation.value()).contains(Dist.CLIENT)) {
                (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
            }
        }
        try {
            modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + modId, e);
        }
        // Blocks first and items second, as the game registers them; the rest after.
        Stream.of(Registries.BLOCK, Registries.ITEM, Registries.ENTITY_TYPE, Registries.FEATURE,
                Registries.BLOCK_ENTITY_TYPE, Registries.MENU).forEach(key -> modBus.post(new RegisterEvent(key)));
        // Posts these lifecycle events once each, in a fixed order on the calling thread, unlike
        // Forge, which dispatches its setup stages across worker threads.
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    private static List<Class<?>> scan() {
        URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (modsToml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        }
        List<Class<?>> classes = new ArrayList<>();
        try {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                            ModLoader.class.getClassLoader()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return classes;
    }
}
