// Stand-in for Forge's FMLClientSetupEvent: the client setup stage of loading.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
