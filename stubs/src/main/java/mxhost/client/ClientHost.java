// Host stand-in (no real API): the host's one local client (screens, menus, JEI pages) and its console
// lines, made to run MxSoul here.
package mxhost.client;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import mezz.jei.api.IModPlugin;
import mxhost.Host;
import mxhost.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class ClientHost {
    private record JeiPage(ItemStack item, List<Component> texts) {}

    private static final List<JeiPage> JEI = new ArrayList<>();

    private ClientHost() {}

    /** Creates the client, boots the loader's client side, then lets the JEI plugins register their pages. */
    public static void start(Loader loader) {
        new Minecraft();
        loader.bootClient();
        for (IModPlugin plugin : loader.jeiPlugins())
            plugin.registerRecipes((item, texts) -> JEI.add(new JeiPage(item.copy(), List.of(texts))));
    }

    private static Screen current() { return Minecraft.getInstance().screen; }

    /** The server opened a menu for the local player: client menu from the opening data, then its screen. */
    public static void openMenu(MenuType<?> type, int containerId, Component title, FriendlyByteBuf data) {
        ServerPlayer player = Host.localPlayer();
        if (player == null) return;
        Inventory inventory = player.getInventory();
        AbstractContainerMenu menu = type.hostCreate(containerId, inventory, data);
        Screen screen = MenuScreens.hostCreate(type, menu, inventory, title);
        if (screen == null) {
            Host.print("[client] no screen registered for the menu " + title.getString());
            return;
        }
        Minecraft.getInstance().setScreen(screen);
        tick();
    }

    /** The server closed the container: the client drops its screen. */
    public static void closeMenu() { Minecraft.getInstance().setScreen(null); }

    /** Syncs the open container screen's slots from the local player's server menu. */
    public static void tick() {
        ServerPlayer player = Host.localPlayer();
        if (!(current() instanceof AbstractContainerScreen<?> screen) || player == null) return;
        AbstractContainerMenu server = player.containerMenu, client = screen.getMenu();
        if (server.containerId != client.containerId || server.slots.size() != client.slots.size()) return;
        for (int i = 0; i < client.slots.size(); i++) {
            ItemStack want = server.slots.get(i).getItem();
            Slot slot = client.slots.get(i);
            ItemStack have = slot.getItem();
            if (have.getCount() != want.getCount() || !ItemStack.isSameItemSameComponents(have, want)) slot.set(want.copy());
        }
    }

    /** Component.getString() here is already free of formatting codes. */
    private static String label(AbstractWidget widget) { return widget.getMessage().getString(); }

    /** Console `screen`: title, sprites, texts in drawing order, widgets, and a container's filled slots. */
    public static String screen() {
        Screen screen = current();
        if (screen == null) return "no screen open";
        tick();
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        screen.extractRenderState(g, -1, -1, 0);
        StringBuilder out = new StringBuilder("screen " + screen.getClass().getSimpleName() + ": " + screen.getTitle().getString());
        String sprites = g.hostOps.stream().filter(op -> op.kind().equals("sprite")).map(GuiGraphicsExtractor.HostOp::value)
            .distinct().collect(Collectors.joining(", "));
        if (!sprites.isEmpty()) out.append("\n  sprites: ").append(sprites);
        g.hostOps.stream().filter(op -> op.kind().equals("text")).forEach(op -> out.append("\n  ").append(op.value()));
        for (AbstractWidget widget : screen.hostWidgets()) {
            if (widget instanceof EditBox box)
                out.append("\n  [edit] ").append(box.getValue().isEmpty() ? "(" + label(box) + ")" : box.getValue());
            else out.append("\n  [button] ").append(label(widget));
            out.append(widget.active ? " (active)" : " (inactive)");
            if (widget.getTooltip() != null)
                out.append(" - ").append(widget.getTooltip().hostMessage.getString().replace("\n", " / "));
        }
        if (screen instanceof AbstractContainerScreen<?> container) {
            List<Slot> slots = container.getMenu().slots;
            for (int i = 0; i < slots.size(); i++)
                if (slots.get(i).hasItem()) out.append("\n  slot ").append(i).append(": ").append(slots.get(i).getItem());
        }
        return out.toString();
    }

    /** Console `click`: presses the first active button whose label contains the text. */
    public static String click(String text) {
        Screen screen = current();
        if (screen == null) return "no screen open";
        for (AbstractWidget widget : screen.hostWidgets()) {
            if (widget instanceof Button button && button.active && label(button).contains(text)) {
                String name = label(button);
                button.onPress();
                return "pressed [" + name + "]";
            }
        }
        return "no active button with \"" + text + "\"";
    }

    /** Console `type`: types into the (first active) edit box, its responder sees the new value. */
    public static String type(String text) {
        Screen screen = current();
        if (screen == null) return "no screen open";
        for (AbstractWidget widget : screen.hostWidgets()) {
            if (widget instanceof EditBox box && box.active) {
                box.insertText(text);
                return "[edit] " + box.getValue();
            }
        }
        return "no active edit box";
    }

    /** Console `esc`: closes the screen as Minecraft does (onClose). */
    public static String esc() {
        Screen screen = current();
        if (screen == null) return "no screen open";
        screen.onClose();
        return "closed " + screen.getClass().getSimpleName();
    }

    /** Console `jei`: the recorded JEI info pages. */
    public static String jei() {
        if (JEI.isEmpty()) return "no JEI info pages";
        StringBuilder out = new StringBuilder();
        for (JeiPage page : JEI) {
            if (!out.isEmpty()) out.append('\n');
            out.append("[jei] ").append(page.item()).append(" (").append(page.item().getHoverName().getString()).append(')');
            for (Component text : page.texts()) out.append("\n  ").append(text.getString());
        }
        return out.toString();
    }
}
