// Host stand-in (no real API): the host console, `java mxhost.Console LOADER [RUN_DIR]` reading lines from
// standard input, and the same lines in-process for tests (`Console.run(...).line(...)`). Made to run MxSoul here.
package mxhost;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import mxhost.client.ClientHost;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class Console {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    private boolean stopped;

    private Console() {}

    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.err.println("usage: mxhost.Console fabric|forge|neoforge [RUN_DIR]");
            return;
        }
        Host.echo = true;
        Console console = run(args[0], Path.of(args.length > 1 ? args[1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !console.stopped && (line = in.readLine()) != null; ) console.line(line);
        if (!console.stopped) console.line("stop");
    }

    /** Boots the loader (once per JVM: a second run is a restart of the server), starts the server, returns the console. */
    public static Console run(String loaderName, Path runDir) {
        try {
            if (Host.loader == null) {
                System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info"); // also under mvn -q
                System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
                Objects.requireNonNull(Items.AIR);
                Host.gameDir = runDir.toAbsolutePath().normalize();
                Files.createDirectories(Host.gameDir.resolve("config"));
                String type = switch (loaderName) {
                    case "fabric" -> "mxhost.fabric.FabricHostLoader";
                    case "forge" -> "mxhost.forge.ForgeHostLoader";
                    case "neoforge" -> "mxhost.neoforge.NeoForgeHostLoader";
                    default -> loaderName;
                };
                Host.loader = (Loader) Class.forName(type).getConstructor().newInstance();
                Host.loader.bootCommon(Host.gameDir);
                ClientHost.start(Host.loader);
            } else if (!Host.loader.name().equals(loaderName)) {
                throw new IllegalStateException("this JVM already runs " + Host.loader.name());
            }
            Host.local = null;
            Host.server = new MinecraftServer(Host.gameDir.resolve("world"), Host.dimensions());
            Host.loadWorld();
            Host.loader.registerCommands(Host.server.getCommands().getDispatcher());
            Host.loader.serverStarting(Host.server);
            Host.print("server started (" + Host.loader.name() + "), levels: "
                + Host.server.getAllLevels().stream().map(l -> l.dimension().identifier().toString()).collect(Collectors.joining(", ")));
            return new Console();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs one console line; returns what it printed (empty when printing to standard output). */
    public String line(String line) {
        Host.OUT.setLength(0);
        String l = line.replaceAll("[\r\n]", "").stripLeading();
        if (l.isBlank() || l.startsWith("#")) return "";
        if (stopped) Host.print("the server is stopped");
        else try {
            exec(l, l.strip().split("\\s+"));
            if (!stopped) Host.server.getPlayerList().hostProcess();
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            Host.print("error: " + e.getMessage());
        } catch (RuntimeException | InterruptedException e) {
            e.printStackTrace();
            Host.print("error: " + e);
        }
        return Host.OUT.toString().stripTrailing();
    }

    private void exec(String l, String[] a) throws InterruptedException {
        MinecraftServer server = Host.server;
        PlayerList list = server.getPlayerList();
        switch (a[0]) {
            case "join" -> {
                List<String> rest = List.of(a).subList(2, a.length);
                String lang = rest.stream().filter(s -> !s.equals("op")).findFirst().orElse("en_us");
                if (list.hostJoin(a[1], rest.contains("op"), lang) == null) Host.print(a[1] + " is already online");
            }
            case "leave" -> list.hostLeave(player(a[1]));
            case "tab" -> {
                String partial = l.substring(l.indexOf(a[1], 3) + a[1].length()).stripLeading();
                CommandDispatcher<CommandSourceStack> d = server.getCommands().getDispatcher();
                Suggestions s = d.getCompletionSuggestions(d.parse(partial.startsWith("/") ? partial.substring(1) : partial, player(a[1]).createCommandSourceStack())).join();
                Host.print("[" + a[1] + " tab] " + (s.isEmpty() ? "(none)" : s.getList().stream().map(Suggestion::getText).collect(Collectors.joining(", "))));
            }
            case "tick" -> ticks(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "wait" -> {
                // A real server ticks 20 times a second during the pause. Here the sleep passes
                // first and then all of its ticks run at once: "wait 1.5" sleeps 1500 ms and then
                // runs 30 ticks.
                Thread.sleep((long) (Double.parseDouble(a[1]) * 1000));
                ticks((int) (Double.parseDouble(a[1]) * 20));
            }
            case "give" -> give(player(a[1]), a[2], a.length > 3 ? Integer.parseInt(a[3]) : 1);
            case "hold" -> player(a[1]).getInventory().setSelectedSlot(Objects.checkIndex(Integer.parseInt(a[2]), 9));
            case "hurt" -> {
                ServerPlayer victim = player(a[2]);
                victim.hurtServer(victim.level(), new DamageSource("player", player(a[1])), a.length > 3 ? Float.parseFloat(a[3]) : 1);
                Host.print(a[2] + " health " + victim.getHealth());
            }
            case "kill" -> player(a[1]).kill(player(a[1]).level());
            case "respawn" -> {
                if (player(a[1]).isDeadOrDying()) list.respawn(player(a[1]));
                else Host.print(a[1] + " is alive");
            }
            case "move" -> {
                ServerPlayer p = player(a[1]);
                ServerLevel level = a.length > 5 ? level(a[5]) : p.level();
                p.teleportTo(level, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), Set.of(), p.getYRot(), p.getXRot(), true);
            }
            case "use" -> use(player(a[1]), a.length > 2 && a[2].equals("sneak"));
            case "useon" -> useOn(player(a[1]), pos(a, 2), a.length > 5 && a[5].equals("sneak"));
            case "useentity" -> useEntity(player(a[1]), pos(a, 2));
            case "toss" -> toss(player(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : -1);
            case "frame" -> {
                ServerLevel level = a.length > 4 ? level(a[4]) : server.overworld();
                level.addFreshEntity(new ItemFrame(level, pos(a, 1)));
            }
            case "status" -> status(a.length > 1 ? player(a[1]) : null);
            case "inv" -> inv(player(a[1]));
            case "block" -> block(a.length > 4 ? level(a[4]) : server.overworld(), pos(a, 1));
            case "scoreboard" -> {
                if (server.getScoreboard().getPlayerTeams().isEmpty()) Host.print("no teams");
                server.getScoreboard().getPlayerTeams().forEach(t -> Host.print("team " + t));
            }
            case "menu" -> menu(player(a[1]));
            case "button" -> {
                ServerPlayer p = player(a[1]);
                if (p.containerMenu.clickMenuButton(p, Integer.parseInt(a[2]))) p.containerMenu.broadcastChanges();
                else Host.print("button " + a[2] + " refused");
            }
            case "quick" -> quick(player(a[1]), Integer.parseInt(a[2]));
            case "screen" -> Host.print(ClientHost.screen());
            case "click" -> Host.print(ClientHost.click(l.substring(5).strip()));
            case "type" -> Host.print(ClientHost.type(l.substring(4).strip()));
            case "esc" -> Host.print(ClientHost.esc());
            case "jei" -> Host.print(ClientHost.jei());
            case "tabs" -> BuiltInRegistries.CREATIVE_MODE_TAB.stream().forEach(t -> Host.print("tab " + t.getDisplayName().getString() + ": "
                + t.hostItems().stream().map(Console::stack).collect(Collectors.joining(", "))));
            case "stop" -> {
                Host.loader.serverStopping(server);
                Host.saveWorld();
                stopped = true;
                Host.print("server stopped");
            }
            default -> {
                if (l.startsWith("/")) {
                    server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), l.substring(1).strip());
                    return;
                }
                ServerPlayer p = list.getPlayerByName(a[0]);
                if (p == null) throw new IllegalArgumentException("unknown line (or " + a[0] + " is not online): " + l);
                String text = l.strip().substring(a[0].length()).strip();
                if (text.startsWith("/")) server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), text.substring(1));
                else if (Host.loader.chat(p, text))
                    for (ServerPlayer to : List.copyOf(list.getPlayers())) to.sendSystemMessage(Component.literal("<" + p.getGameProfile().name() + "> " + text));
            }
        }
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) Host.server.hostTick();
    }

    private static ServerPlayer player(String name) {
        ServerPlayer p = Host.server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private static ServerLevel level(String id) {
        ServerLevel level = Host.server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(id)));
        if (level == null) throw new IllegalArgumentException("unknown dimension " + id);
        return level;
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    /**
     * Unlike vanilla /give, which merges into matching stacks and splits counts above the item's
     * maximum, this writes one new stack with the full count. It goes into the selected slot if
     * that slot is empty, otherwise into the first empty slot from 0 to 35, and the call fails
     * when none is free.
     */
    private static void give(ServerPlayer p, String id, int count) {
        Item item = BuiltInRegistries.ITEM.getOptional(Identifier.parse(id)).orElse(Items.AIR);
        if (item == Items.AIR) throw new IllegalArgumentException("unknown item " + id);
        Inventory inv = p.getInventory();
        int slot = inv.getSelectedItem().isEmpty() ? inv.getSelectedSlot() : -1;
        for (int i = 0; i < 36 && slot < 0; i++) if (inv.getItem(i).isEmpty()) slot = i;
        if (slot < 0) throw new IllegalArgumentException("no free slot");
        inv.setItem(slot, new ItemStack(item, count));
    }

    /** Right-click in the air with the main hand. */
    private static void use(ServerPlayer p, boolean sneak) {
        p.setShiftKeyDown(sneak);
        ItemStack stack = p.getItemInHand(HAND);
        if (p.isSpectator() || stack.isEmpty() || p.getCooldowns().isOnCooldown(stack)) return;
        // The result of Item.use is discarded, so a replacement stack the item returns is never
        // put into the hand, as vanilla's server game mode would do.
        stack.getItem().use(p.level(), p, HAND);
    }

    /** Right-click on the block's top: the loader's verdict, the block, then the item (a block item places). */
    private static void useOn(ServerPlayer p, BlockPos pos, boolean sneak) {
        p.setShiftKeyDown(sneak);
        if (p.isSpectator()) return;
        ServerLevel level = p.level();
        ItemStack stack = p.getItemInHand(HAND);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        Loader.UseBlock verdict = Host.loader.useBlock(p, level, HAND, hit);
        BlockState state = level.getBlockState(pos);
        boolean bypass = sneak && (!stack.isEmpty() || !p.getItemInHand(InteractionHand.OFF_HAND).isEmpty());
        if (verdict.useBlock() && !bypass) {
            InteractionResult r = state.useItemOn(stack, level, p, HAND, hit);
            if (r.consumesAction()) return;
            if (r == InteractionResult.TRY_WITH_EMPTY_HAND && state.useWithoutItem(level, p, hit).consumesAction()) return;
        }
        if (!verdict.useItem() || stack.isEmpty() || p.getCooldowns().isOnCooldown(stack)) return;
        // Block items are placed here directly rather than through BlockItem.useOn as in vanilla.
        // The state is the block's default rather than its placement state, and the spot is the
        // clicked block if it is air, otherwise the block above it. Only air at that spot and the
        // loader's place hook gate the placement.
        if (stack.getItem() instanceof BlockItem item) {
            BlockPos at = state.isAir() ? pos : pos.above();
            BlockState placed = item.getBlock().defaultBlockState();
            if (!level.getBlockState(at).isAir() || !Host.loader.place(level, p, at, placed)) return;
            level.setBlock(at, placed, 3);
            if (!p.isCreative()) stack.shrink(1);
        } else {
            stack.getItem().useOn(new UseOnContext(p, HAND, hit));
        }
    }

    private static List<Entity> entitiesAt(ServerLevel level, BlockPos pos) {
        return level.getEntitiesOfClass(Entity.class, new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1), e -> true);
    }

    private static void useEntity(ServerPlayer p, BlockPos pos) {
        Entity target = entitiesAt(p.level(), pos).stream().filter(e -> e != p).findFirst().orElse(null);
        if (target == null) throw new IllegalArgumentException("no entity at " + pos.toShortString());
        if (Host.loader.useEntity(p, p.level(), HAND, target) == InteractionResult.PASS) target.interact(p, HAND);
    }

    /** Drops the stack of the slot (default: the held one) two blocks ahead. */
    private static void toss(ServerPlayer p, int slot) {
        Inventory inv = p.getInventory();
        int s = slot < 0 ? inv.getSelectedSlot() : slot;
        ItemStack stack = inv.getItem(s);
        if (stack.isEmpty()) throw new IllegalArgumentException("slot " + s + " is empty");
        inv.setItem(s, ItemStack.EMPTY);
        double yaw = Math.toRadians(p.getYRot());
        // Vanilla drops items from eye height minus 0.3 and sets a throw velocity. Here the entity
        // starts at foot height, two blocks along the yaw: a yaw of 0 gives z+2 and a yaw of 90
        // gives x−2.
        ItemEntity item = new ItemEntity(p.level(), p.getX() - Math.sin(yaw) * 2, p.getY(), p.getZ() + Math.cos(yaw) * 2, stack);
        item.setPickUpDelay(40);
        if (Host.loader.toss(p, item)) p.level().addFreshEntity(item);
    }

    private static String num(double v) { return String.valueOf(Math.round(v * 100) / 100.0); }

    private static void status(ServerPlayer p) {
        MinecraftServer server = Host.server;
        if (p == null) {
            Host.print("time " + server.overworld().getDayTime() + ", weather " + server.hostWeather()
                + ", immediateRespawn " + server.getGameRules().get(GameRules.IMMEDIATE_RESPAWN));
            return;
        }
        Host.print(p.getGameProfile().name() + ": " + p.level().dimension().identifier() + " " + num(p.getX()) + " " + num(p.getY()) + " "
            + num(p.getZ()) + " (yaw " + num(p.getYRot()) + ", pitch " + num(p.getXRot()) + "), " + p.gameMode().getName()
            + ", health " + p.getHealth() + (p.isDeadOrDying() ? " (dead)" : "") + (p.hasGlowingTag() ? ", glowing" : "")
            + (p.isShiftKeyDown() ? ", sneaking" : "") + ", op level " + p.hostOpLevel + ", language " + p.clientInformation().language());
        p.getActiveEffects().forEach(e -> Host.print("  effect " + e));
        ServerBossEvent.hostShownTo(p).forEach(b -> Host.print("  boss bar " + b));
        p.getCooldowns().hostRemaining().forEach((item, t) -> Host.print("  cooldown " + item + " " + t + " ticks"));
        Host.print("  menu " + menuName(p));
    }

    private static String menuName(ServerPlayer p) {
        AbstractContainerMenu m = p.containerMenu;
        return m == p.inventoryMenu ? "inventory" : BuiltInRegistries.MENU.getKey(m.getType()) + " #" + m.containerId;
    }

    private static String stack(ItemStack s) { return s + " (" + s.getHoverName().getString() + ")"; }

    private static void inv(ServerPlayer p) {
        Inventory inv = p.getInventory();
        Host.print(p.getGameProfile().name() + " inventory, selected slot " + inv.getSelectedSlot() + (inv.isEmpty() ? ": empty" : ":"));
        for (int i = 0; i < inv.getContainerSize(); i++) if (!inv.getItem(i).isEmpty()) Host.print("  " + i + ": " + stack(inv.getItem(i)));
        if (!p.containerMenu.getCarried().isEmpty()) Host.print("  carried: " + stack(p.containerMenu.getCarried()));
    }

    private static void block(ServerLevel level, BlockPos pos) {
        Host.print(pos.toShortString() + " in " + level.dimension().identifier() + ": " + level.getBlockState(pos));
        BlockEntity be = level.getBlockEntity(pos);
        if (be != null) Host.print("  block entity " + be.hostSave());
        entitiesAt(level, pos).forEach(e -> Host.print("  " + e));
    }

    private static void menu(ServerPlayer p) {
        AbstractContainerMenu m = p.containerMenu;
        Host.print(p.getGameProfile().name() + " menu " + menuName(p) + ", " + m.slots.size() + " slots");
        for (int i = 0; i < m.slots.size(); i++) if (m.getSlot(i).hasItem()) Host.print("  slot " + i + ": " + stack(m.getSlot(i).getItem()));
        if (!m.getCarried().isEmpty()) Host.print("  carried: " + stack(m.getCarried()));
    }

    /** Shift-click: moves as long as Minecraft would. */
    private static void quick(ServerPlayer p, int index) {
        AbstractContainerMenu m = p.containerMenu;
        Slot slot = m.getSlot(index);
        // The cap of 64 passes is not part of vanilla's shift-click loop, which repeats without
        // limit while the slot still holds the moved item.
        for (int n = 0; n < 64; n++) {
            ItemStack moved = m.quickMoveStack(p, index);
            if (moved.isEmpty() || slot.getItem().getItem() != moved.getItem()) break;
        }
        m.broadcastChanges();
    }
}
