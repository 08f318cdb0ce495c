// Stand-in for Minecraft's CommandSourceStack, made to run MxSoul here.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final int permission;
    private final String textName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, int permission, String textName, MinecraftServer server, Entity entity, boolean silent) {
        this.source = source;
        this.permission = permission;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    public CommandSourceStack withSource(CommandSource source) {
        return new CommandSourceStack(source, permission, textName, server, entity, silent);
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(source, permission, textName, server, entity, true);
    }

    public boolean hasPermission(int level) { return permission >= level; }

    public Entity getEntity() { return entity; }

    public MinecraftServer getServer() { return server; }

    public String getTextName() { return textName; }

    public void sendSuccess(Supplier<Component> message, boolean informAdmins) {
        // informAdmins is ignored, so nothing is broadcast to operators as Minecraft does.
        if (source.acceptsSuccess() && !silent) source.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        // Sent unstyled, where Minecraft colours failures red.
        if (source.acceptsFailure() && !silent) source.sendSystemMessage(message);
    }
}
