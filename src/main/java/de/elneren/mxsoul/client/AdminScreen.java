/*
 * Admin panel laid out from a JSON snapshot in five tabs: settings options, game controls,
 * players, teams and banned items. buildWidgets draws the tab row, calls the builder for the
 * active tab, and adds footer buttons. Each builder adds buttons plus text entries to lines, which
 * drawContent renders. Buttons either call send with an action name and small JSON args, or change
 * view state (tab, page, selection, confirm key, team draft) and call rebuildWidgets. The paged
 * tabs share one page counter, which pager clamps to the current list size.
 */
package de.elneren.mxsoul.client;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

/** Admin hub: settings / game / players / teams / items, all actions via server callbacks. */
public class AdminScreen extends DataScreen {

    /**
     * Height in pixels of one row; every list steps by it, and rowsPerColumn divides the content
     * height by it.
     */
    private static final int ROW = 22;

    /**
     * Tabs in display order; label is a translation key passed to t.
     */
    private enum Tab {
        SETTINGS("tab.settings"), GAME("tab.game"), PLAYERS("tab.players"), TEAMS("tab.teams"), ITEMS("tab.items");

        final String label;

        Tab(String label) {
            this.label = label;
        }
    }

    /**
     * The fields below keep view state between builds; the build methods read them to decide what
     * to show.
     */
    private Tab tab = Tab.SETTINGS;
    /**
     * Zero-based page shared by the settings, players, teams and items lists; reset to 0 on a tab
     * switch and clamped in pager.
     */
    private int page;
    /**
     * UUID string of the player whose detail panel is shown; null until a player button is
     * clicked.
     */
    private String selectedPlayer;
    /**
     * Key of a delete waiting for its second click, prefixed "player:" or "team:" so one field
     * serves both tabs; cleared on a tab switch and when the delete is sent.
     */
    private String confirmDelete;
    /**
     * When true, the players tab shows the team picker instead of the action buttons for
     * selectedPlayer.
     */
    private boolean pickingTeam;
    /**
     * Draft of the create-team form, kept here because the EditBox and color button are recreated
     * on each build.
     */
    private String newTeamName = "";
    private String newTeamColor = "";
    /**
     * Text to draw for the current build, each entry {x, y, text} with the coordinates stored as
     * strings.
     */
    private final List<String[]> lines = new ArrayList<>();

    public AdminScreen(JsonObject data) {
        super("admin", Component.literal("MxSoul Admin"), data);
    }

    @Override
    protected int preferredWidth() {
        return 380;
    }

    @Override
    protected int preferredHeight() {
        return 250;
    }

    /**
     * Leaves room above for the title and the tab row at top + 18.
     */
    private int contentTop() {
        return top + 44;
    }

    /**
     * Keeps the bottom 40 pixels free for the pager and the back/close buttons at top +
     * panelHeight - 36.
     */
    private int contentBottom() {
        return top + panelHeight - 40;
    }

    /**
     * Rows of ROW height that fit in the content area, at least 1; with panelHeight 250 that is
     * (250 - 84) / 22 = 7.
     */
    private int rowsPerColumn() {
        return Math.max(1, (contentBottom() - contentTop()) / ROW);
    }

    /**
     * One-property JSON object for send; callers may add more properties to it.
     */
    private JsonObject args(String key, String value) {
        JsonObject args = new JsonObject();
        args.addProperty(key, value);
        return args;
    }

    @Override
    protected void buildWidgets() {
        // lines is cleared here so text from the previous tab or page is dropped along with the
        // old widgets.
        lines.clear();
        // Tabs split the panel width evenly; with panelWidth 380 each gets (380 - 16) / 5 = 72
        // pixels and is drawn 70 wide to leave a gap.
        int tabWidth = (panelWidth - 16) / Tab.values().length;
        for (int i = 0; i < Tab.values().length; i++) {
            Tab target = Tab.values()[i];
            // The current tab is bolded with the §l formatting code and its button is disabled, so
            // only the other tabs are clickable.
            String label = target == tab ? "\u00A7l" + t(target.label) : t(target.label);
            // Switching tabs returns to page 0 and drops any pending delete confirmation before
            // rebuilding.
            button(label, left + 8 + i * tabWidth, top + 18, tabWidth - 2, () -> {
                tab = target;
                page = 0;
                confirmDelete = null;
                rebuildWidgets();
            }).active = target != tab;
        }
        switch (tab) {
            case SETTINGS -> buildSettings();
            case GAME -> buildGame();
            case PLAYERS -> buildPlayers();
            case TEAMS -> buildTeams();
            case ITEMS -> buildItems();
            default -> {
            }
        }
        // Back sends a "back" action with null args, while close is handled locally by onClose.
        button(t("back"), left + panelWidth - 152, top + panelHeight - 36, 70, List.of(t("teamgui.back.info")),
            () -> send("back", null));
        button(t("close"), left + panelWidth - 78, top + panelHeight - 36, 70, this::onClose);
    }

    /** Pagination for a tab's single (or multi column) paged list. */
    private void pager(int total, int perPage) {
        // Ceiling division: 15 items at 14 per page give (15 + 13) / 14 = 2 pages, and 0 items
        // still give 1 page.
        int pages = Math.max(1, (total + perPage - 1) / perPage);
        // Pulls page back when the list shrank under it; with a single page it becomes 0 and no
        // pager controls are added.
        page = Math.min(page, pages - 1);
        if (pages <= 1) {
            return;
        }
        // The arrows sit in the footer row, and the "page/pages" label is drawn between them as a
        // lines entry at left + 33.
        int y = top + panelHeight - 36;
        button("<", left + 8, y, 20, () -> {
            page--;
            rebuildWidgets();
        }).active = page > 0;
        button(">", left + 60, y, 20, () -> {
            page++;
            rebuildWidgets();
        }).active = page < pages - 1;
        lines.add(new String[] { String.valueOf(left + 33), String.valueOf(y + 6), (page + 1) + "/" + pages });
    }

    // --- settings ---

    private void buildSettings() {
        // Options come as objects with key, label, value, type and optional notes, step, min, max
        // and choices.
        List<JsonObject> options = objects(data, "options");
        int perColumn = rowsPerColumn();
        int perPage = perColumn * 2; // two columns of options
        pager(options.size(), perPage);
        int columnWidth = (panelWidth - 20) / 2;
        int start = page * perPage;
        for (int i = 0; i < perPage && start + i < options.size(); i++) {
            JsonObject option = options.get(start + i);
            // Options fill the first column top to bottom, then the second: with perColumn 7, i =
            // 9 lands in column 1, row 2.
            int x = left + 8 + (i / perColumn) * (columnWidth + 4);
            int y = contentTop() + (i % perColumn) * ROW;
            buildOption(option, x, y, columnWidth);
        }
    }

    /**
     * Draws one option according to its type, each click sending an "option" action with the key
     * and the new value as a string; an unknown type draws nothing.
     */
    private void buildOption(JsonObject option, int x, int y, int w) {
        String key = str(option, "key");
        String label = str(option, "label");
        String value = str(option, "value");
        List<String> tooltip = new ArrayList<>();
        // The tooltip begins with the label in yellow, followed by any notes lines.
        tooltip.add("\u00A7e" + label);
        tooltip.addAll(strings(option, "notes"));
        switch (str(option, "type")) {
            case "bool" -> {
                // Boolean.parseBoolean reads anything except "true" (ignoring case) as false; the
                // click sends the inverse.
                boolean on = Boolean.parseBoolean(value);
                button(label + ": " + (on ? "\u00A7atrue" : "\u00A7cfalse"), x, y, w, tooltip,
                    () -> send("option", setValue(key, String.valueOf(!on))));
            }
            case "int" -> {
                // value has to parse as an int, or Integer.parseInt throws NumberFormatException
                // while the widgets are built.
                int current = Integer.parseInt(value);
                int step = integer(option, "step", 1);
                // Missing bounds default to the int extremes and a missing step to 1.
                int min = integer(option, "min", Integer.MIN_VALUE);
                int max = integer(option, "max", Integer.MAX_VALUE);
                // The minus and plus buttons send the clamped neighbour value: current 1, step 2,
                // min 0 sends max(0, -1) = 0.
                button("-", x, y, 18, List.of("-" + step),
                    () -> send("option", setValue(key, String.valueOf(Math.max(min, current - step)))));
                // The middle button only shows the value and the tooltip; its action does nothing.
                button(label + ": \u00A7b" + current, x + 19, y, w - 38, tooltip, () -> {
                }).active = true;
                button("+", x + w - 18, y, 18, List.of("+" + step),
                    () -> send("option", setValue(key, String.valueOf(Math.min(max, current + step)))));
            }
            case "enum" -> {
                List<String> choices = strings(option, "choices");
                // The value is lowercased before the lookup, so only lowercase choices match, and
                // an unknown value counts as index 0; with choices [low, mid, high] and value
                // "HIGH", index is 2 and next wraps to "low".
                int index = Math.max(0, choices.indexOf(value.toLowerCase()));
                // With no choices, a click resends the current value.
                String next = choices.isEmpty() ? value : choices.get((index + 1) % choices.size());
                button(label + ": \u00A7d" + value, x, y, w, tooltip, () -> send("option", setValue(key, next)));
            }
            default -> {
            }
        }
    }

    /**
     * Args for the "option" action: the option key and its new value, both as strings.
     */
    private JsonObject setValue(String key, String value) {
        JsonObject args = new JsonObject();
        args.addProperty("key", key);
        args.addProperty("value", value);
        return args;
    }

    // --- game ---

    private void buildGame() {
        // game may be missing; it is then treated as not started and the status lines are skipped.
        JsonObject game = data.getAsJsonObject("game");
        boolean started = game != null && bool(game, "started");
        int w = (panelWidth - 20) / 2;
        int x1 = left + 8;
        int x2 = x1 + w + 4;
        int y = contentTop();
        // A single toggle button: it sends "stop" while started and "start" otherwise, with
        // matching color and tooltip.
        button(started ? "\u00A7c" + t("game.stop") : "\u00A7a" + t("game.start"), x1, y, w,
            List.of(t(started ? "game.stop.info" : "game.start.info")), () -> send(started ? "stop" : "start", null));
        button(t("game.startsettings"), x2, y, w,
            List.of(t("game.startsettings.info.1"), t("game.startsettings.info.2"),
                t("game.startsettings.info.3")),
            () -> send("startsettings", null));
        y += ROW;
        // The tooltips show the spawn strings from the snapshot, or "-" when there is no game
        // object.
        button(t("game.setspawn"), x1, y, w,
            List.of(t("current") + " " + (game == null ? "-" : str(game, "gameSpawn"))),
            () -> send("setspawn", null));
        button(t("game.setlobbyspawn"), x2, y, w,
            List.of(t("current") + " " + (game == null ? "-" : str(game, "lobbySpawn"))),
            () -> send("setlobbyspawn", null));
        y += ROW;
        button(t("game.tplobby"), x1, y, w, () -> send("tplobby", null));
        button(t("game.tpgame"), x2, y, w, () -> send("tpgame", null));
        y += ROW;
        button(t("game.givedefi"), x1, y, w, () -> send("givedefi", null));
        // Leaves 6 extra pixels below the last button row before the two status lines, which are
        // drawn 11 pixels apart.
        y += 28;
        if (game != null) {
            lines.add(new String[] { String.valueOf(x1), String.valueOf(y),
                t("game.started") + " " + (started ? "\u00A7a" + t("yes") : "\u00A7c" + t("no"))
                    + "\u00A7r   " + t("game.over") + " "
                    + (bool(game, "over") ? "\u00A7a" + t("yes") : "\u00A7c" + t("no")) });
            // The banned count falls back to 0 when it is missing.
            lines.add(new String[] { String.valueOf(x1), String.valueOf(y + 11),
                t("game.winner") + " " + str(game, "winner") + "   " + t("game.banned") + " "
                    + integer(game, "banned", 0) });
        }
    }

    // --- players ---

    private void buildPlayers() {
        // The left column is a paged list of player buttons 150 wide, and the right side shows the
        // details for selectedPlayer.
        List<JsonObject> players = objects(data, "players");
        int listWidth = 150;
        int perPage = rowsPerColumn();
        pager(players.size(), perPage);
        int start = page * perPage;
        for (int i = 0; i < perPage && start + i < players.size(); i++) {
            JsonObject player = players.get(start + i);
            String uuid = str(player, "uuid");
            // The label is the color code plus the name, then a red cross if banned and a dark
            // gray "(off)" if offline.
            String name = str(player, "color") + str(player, "name")
                + (bool(player, "banned") ? " \u00A7c\u271D" : "") + (bool(player, "online") ? "" : " \u00A78(off)");
            List<String> tooltip = new ArrayList<>();
            tooltip.add(t("team") + " " + (str(player, "team").isEmpty() ? t("none") : str(player, "team")));
            tooltip.add(t("online") + " " + (bool(player, "online") ? t("yes") : t("no")));
            tooltip.add(bool(player, "banned")
                ? "\u00A7c" + t("player.banned_for", str(player, "remaining")) : "\u00A7a" + t("player.ingame"));
            // The selected player's button is disabled to mark the selection; clicking another
            // player selects it and leaves team-picking mode.
            button(name, left + 8, contentTop() + i * ROW, listWidth, tooltip, () -> {
                selectedPlayer = uuid;
                pickingTeam = false;
                rebuildWidgets();
            }).active = !uuid.equals(selectedPlayer);
        }
        // The selected player is looked up in the full list, not only the current page, so the
        // details stay while paging; with no selection, or a UUID missing from new data, no panel
        // is drawn.
        JsonObject selected = players.stream()
            .filter(p -> str(p, "uuid").equals(selectedPlayer))
            .findFirst()
            .orElse(null);
        if (selected == null) {
            return;
        }
        // The detail panel starts 10 pixels right of the list; with panelWidth 380, w = 380 - 150
        // - 26 = 204 and each half button is (204 - 4) / 2 = 100 wide.
        int x = left + 8 + listWidth + 10;
        int w = panelWidth - listWidth - 26;
        int half = (w - 4) / 2;
        if (pickingTeam) {
            buildTeamPicker(selected, x, w);
            return;
        }
        int y = contentTop() + 12;
        lines.add(new String[] { String.valueOf(x), String.valueOf(contentTop() + 2),
            str(selected, "color") + "\u00A7l" + str(selected, "name") });
        boolean banned = bool(selected, "banned");
        boolean online = bool(selected, "online");
        // Ban is enabled only for unbanned players and unban only for banned ones; the teleport
        // and give buttons below need the player online.
        playerButton("\u00A7c" + t("player.ban"), x, y, half, "ban", !banned, t("player.ban.info"));
        playerButton("\u00A7a" + t("player.unban"), x + half + 4, y, half, "unban", banned,
            t("player.unban.info"));
        y += ROW;
        playerButton(t("player.getsoul"), x, y, half, "getsoul", true, t("player.getsoul.info"));
        playerButton(t("player.find"), x + half + 4, y, half, "find", true, t("player.find.info"));
        y += ROW;
        playerButton(t("player.tplobby"), x, y, half, "tplobby", online, t("player.tplobby.info"));
        playerButton(t("player.tpgame"), x + half + 4, y, half, "tpgame", online,
            t("player.tpgame.info"));
        y += ROW;
        playerButton(t("player.givedefi"), x, y, half, "givedefi", online, t("player.givedefi.info"));
        // Copied to a local so the lambda keeps this player's UUID even if selectedPlayer changes
        // before the click.
        String uuid = selectedPlayer;
        // Remove-team takes two clicks: the first stores "player:<uuid>" in confirmDelete and
        // rebuilds to show the confirm label, the second sends removeteam; it is enabled only
        // while the player has a team.
        boolean confirming = ("player:" + uuid).equals(confirmDelete);
        button(confirming ? "\u00A7c" + t("sure") : t("player.removeteam"), x + half + 4, y, half,
            List.of(t("player.removeteam.info")), () -> {
                if (confirming) {
                    confirmDelete = null;
                    JsonObject args = args("uuid", uuid);
                    args.addProperty("act", "removeteam");
                    send("player", args);
                } else {
                    confirmDelete = "player:" + uuid;
                    rebuildWidgets();
                }
            }).active = !str(selected, "team").isEmpty();
        y += ROW;
        // Opens the team picker, and is disabled when the snapshot lists no teams.
        button(t("player.setteam"), x, y, w,
            List.of(t("player.setteam.info.1"), t("player.setteam.info.2")), () -> {
                pickingTeam = true;
                rebuildWidgets();
            }).active = !objects(data, "teams").isEmpty();
    }

    /**
     * Sub panel of the player tab: pick an existing team for the selected player;
     * the button of the current team is disabled.
     */
    private void buildTeamPicker(JsonObject selected, int x, int w) {
        String uuid = selectedPlayer;
        String current = str(selected, "team");
        lines.add(new String[] { String.valueOf(x), String.valueOf(contentTop() + 2),
            str(selected, "color") + "\u00A7l" + str(selected, "name")
            + " \u00A7r\u00A78\u2192 " + t("player.pickteam") });
        List<JsonObject> teams = objects(data, "teams");
        // Teams fill a 3-column grid with 4-pixel gaps, cell = (w - 8) / 3, row by row, with no
        // paging.
        int columns = 3;
        int cell = (w - (columns - 1) * 4) / columns;
        for (int i = 0; i < teams.size(); i++) {
            JsonObject team = teams.get(i);
            String name = str(team, "name");
            int bx = x + (i % columns) * (cell + 4);
            int by = contentTop() + 12 + (i / columns) * ROW;
            // The current team's button is disabled; clicking another clears pickingTeam and sends
            // setteam with the uuid and the team name.
            button(str(team, "color") + name, bx, by, cell,
                List.of(name.equals(current) ? t("player.pickteam.current") : t("player.pickteam.move")),
                () -> {
                    pickingTeam = false;
                    JsonObject args = args("uuid", uuid);
                    args.addProperty("act", "setteam");
                    args.addProperty("team", name);
                    send("player", args);
                }).active = !name.equals(current);
        }
        // Back sits one row below the last grid row: 4 teams need (4 + 2) / 3 = 2 rows, which puts
        // it at contentTop() + 12 + 44.
        int backY = contentTop() + 12 + ((teams.size() + columns - 1) / columns) * ROW;
        button(t("back"), x, backY, cell, () -> {
            pickingTeam = false;
            rebuildWidgets();
        });
    }

    /**
     * Common form of the per-player actions: sends "player" with the captured uuid and act,
     * enabled as the caller passes.
     */
    private void playerButton(String text, int x, int y, int w, String act, boolean active, String tooltip) {
        String uuid = selectedPlayer;
        button(text, x, y, w, List.of(tooltip), () -> {
            JsonObject args = args("uuid", uuid);
            args.addProperty("act", act);
            send("player", args);
        }).active = active;
    }

    // --- teams ---

    private void buildTeams() {
        // The create form takes the first content row, so the list starts one row plus 4 pixels
        // lower and shows one row fewer per page, at least 1.
        buildCreateTeam(contentTop());
        int listTop = contentTop() + ROW + 4;
        List<JsonObject> teams = objects(data, "teams");
        int perPage = Math.max(1, rowsPerColumn() - 1);
        pager(teams.size(), perPage);
        int start = page * perPage;
        // An empty team list shows a text line in place of rows.
        if (teams.isEmpty()) {
            lines.add(new String[] { String.valueOf(left + 8), String.valueOf(listTop + 4), t("teams.empty") });
        }
        for (int i = 0; i < perPage && start + i < teams.size(); i++) {
            JsonObject team = teams.get(start + i);
            String name = str(team, "name");
            int y = listTop + i * ROW;
            List<String> tooltip = new ArrayList<>();
            tooltip.add(str(team, "color") + "\u00A7l" + name);
            tooltip.add(t("teams.home") + " " + str(team, "home"));
            tooltip.add(t("teams.members"));
            strings(team, "members").forEach(m -> tooltip.add("- " + m));
            // The name button shows the member count and lists the members in its tooltip; its
            // action does nothing.
            button(str(team, "color") + name + " \u00A77(" + strings(team, "members").size() + ")", left + 8, y, 116,
                tooltip, () -> {
                });
            button(t("teams.sethome"), left + 128, y, 60, List.of(t("teams.sethome.info.1"), t("teams.sethome.info.2")),
                () -> send("sethome", args("team", name)));
            // Remove-home is enabled only when the team reports hasHome.
            button(t("teams.removehome"), left + 192, y, 90, List.of(t("teams.removehome.info")),
                () -> send("removehome", args("team", name))).active = bool(team, "hasHome");
            // Delete uses the same two-click confirm as remove-team, keyed "team:<name>", and its
            // button fills the rest of the row, panelWidth - 294 wide.
            boolean confirming = ("team:" + name).equals(confirmDelete);
            button(confirming ? "\u00A7c" + t("sure") : t("teams.delete"), left + 286, y, panelWidth - 294,
                List.of(t("teams.delete.info")), () -> {
                    if (confirming) {
                        confirmDelete = null;
                        send("deleteteam", args("team", name));
                    } else {
                        confirmDelete = "team:" + name;
                        rebuildWidgets();
                    }
                });
        }
    }

    private void buildCreateTeam(int y) {
        // Only colors listed in freeColors can be chosen for a new team.
        List<JsonObject> colors = objects(data, "freeColors");
        // Keeps the chosen color only while it is still listed as free; otherwise falls back to
        // the first free color, or to empty when none is left.
        if (colors.stream().noneMatch(c -> str(c, "name").equals(newTeamColor))) {
            newTeamColor = colors.isEmpty() ? "" : str(colors.getFirst(), "name");
        }
        // The box is recreated on each build; setValue restores the draft and the responder writes
        // every edit back to newTeamName, so typing survives rebuilds; names are capped at 16
        // characters.
        EditBox nameBox = new EditBox(font, left + 9, y + 1, 114, 18, Component.literal(t("teams.create.name")));
        nameBox.setMaxLength(16);
        nameBox.setValue(newTeamName);
        nameBox.setHint(Component.literal("\u00A77" + t("teams.create.name")));
        nameBox.setResponder(value -> newTeamName = value);
        nameBox.setTooltip(Tooltip.create(Component.literal(t("teams.create.name.info"))));
        addRenderableWidget(nameBox);
        // Formatting code of the chosen color, empty if not found, used to tint its translated
        // name.
        String code = colors.stream().filter(c -> str(c, "name").equals(newTeamColor))
            .map(c -> str(c, "code"))
            .findFirst()
            .orElse("");
        String colorLabel = newTeamColor.isEmpty() ? "\u00A77-" : code + t("color." + newTeamColor);
        // Cycling is enabled only when more than one free color exists, and its action also
        // returns early on an empty list.
        button(t("teams.create.color") + " " + colorLabel, left + 128, y, 120,
            List.of(t("teams.create.color.info")), () -> {
                if (colors.isEmpty()) {
                    return;
                }
                // Steps to the next free color: with [red, blue, green] and blue chosen, index 1
                // gives green, and green wraps to red.
                int index = 0;
                for (int i = 0; i < colors.size(); i++) {
                    if (str(colors.get(i), "name").equals(newTeamColor)) {
                        index = i;
                    }
                }
                newTeamColor = str(colors.get((index + 1) % colors.size()), "name");
                rebuildWidgets();
            }).active = colors.size() > 1;
        button("\u00A7a" + t("teams.create"), left + 252, y, panelWidth - 260,
            List.of(t("teams.create.info")), () -> {
                // Sends the draft name and color and clears the name for the next team; the button
                // is disabled when no free color exists.
                JsonObject args = args("name", newTeamName);
                args.addProperty("color", newTeamColor);
                newTeamName = "";
                send("createteam", args);
            }).active = !colors.isEmpty();
    }

    // --- items ---

    private void buildItems() {
        // Banned items are plain id strings, and the ban-held-item button takes the first content
        // row.
        List<String> items = strings(data, "bannedItems");
        button(t("items.banhand"), left + 8, contentTop(), panelWidth - 16,
            List.of(t("items.banhand.info.1"), t("items.banhand.info.2")), () -> send("banhand", null));
        // Two columns start below that button, each one row shorter than in the settings tab.
        int perColumn = rowsPerColumn() - 1;
        int perPage = perColumn * 2;
        pager(items.size(), perPage);
        int start = page * perPage;
        int w = (panelWidth - 20) / 2;
        for (int i = 0; i < perPage && start + i < items.size(); i++) {
            String id = items.get(start + i);
            // Same column-first layout as the settings tab, shifted down by one ROW.
            int x = left + 8 + (i / perColumn) * (w + 4);
            int y = contentTop() + ROW + (i % perColumn) * ROW;
            // Each item is a button that sends unbanitem with its id.
            button("\u00A7c\u2716 \u00A7r" + id, x, y, w, List.of(t("items.unban")),
                () -> send("unbanitem", args("id", id)));
        }
        if (items.isEmpty()) {
            lines.add(new String[] { String.valueOf(left + 8), String.valueOf(contentTop() + ROW + 6),
                t("items.empty") });
        }
    }

    @Override
    protected void drawContent(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // Draws each lines entry at its stored position, parsing the coordinates back from their
        // strings.
        for (String[] line : lines) {
            g.text(font, Component.literal(line[2]), Integer.parseInt(line[0]), Integer.parseInt(line[1]), 0xFF404040,
                false);
        }
    }
}
