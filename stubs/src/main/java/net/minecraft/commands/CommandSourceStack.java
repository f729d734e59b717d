// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and where feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final ServerLevel level;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, ServerLevel level, Entity entity) {
        this.source = source;
        this.level = level;
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /**
     * broadcastToAdmins is ignored; Minecraft also tells operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        source.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(message);
    }
}
