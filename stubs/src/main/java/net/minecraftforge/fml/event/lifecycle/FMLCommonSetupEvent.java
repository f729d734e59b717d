// Stand-in for Forge's FMLCommonSetupEvent: the common setup stage of loading.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
