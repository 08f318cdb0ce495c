/*
 * Team screen with two layouts chosen by whether the data names a team: without one it lists
 * joinable teams and a creation form, with one it lists members, enemies and a bottom action row.
 * Static text is collected into lines during buildWidgets and painted by drawContent, so text and
 * buttons are rebuilt together. The draft name, chosen color and unban-all confirmation are fields
 * and survive rebuilds; everything else is read from data each time. Row counts follow the clamped
 * panel height.
 */
package de.elneren.mxsoul.client;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

public class TeamScreen extends DataScreen {

    /**
     * Vertical step between list rows: a 20 pixel button plus a 2 pixel gap.
     */
    private static final int ROW = 22;

    private String newTeamName = "";
    private String newTeamColor = "";
    /**
     * Set by the first unban-all click so the second click sends; reset only after sending.
     */
    private boolean confirmUnbanAll;

    /** Textzeilen als {@code {x, y, text}}. */
    private final List<String[]> lines = new ArrayList<>();

    public TeamScreen(JsonObject data) {
        super("team", Component.literal("Team"), data);
    }

    @Override
    protected int preferredWidth() {
        return 380;
    }

    @Override
    protected int preferredHeight() {
        return 250;
    }

    private int contentTop() {
        return top + 34;
    }

    private int actionRow() {
        return top + panelHeight - 60;
    }

    /** Zeilen pro Ansicht — aus der adaptiven Panelhoehe, nie abgeschnittene Labels. */
    private int rows() {
        // Space from the first list row to 4 pixels above the action row, split into 22 pixel
        // rows, which works out to (panelHeight - 110) / 22: a 250 high panel gives 6 rows, and a
        // very short one still gets 1.
        return Math.max(1, (actionRow() - 4 - contentTop() - 12) / ROW);
    }

    private int enemyRows() {
        // With a single row this is 0, leaving only the unban-all button in the enemy column.
        return rows() - 1; // unten sitzt "Alle entbannen", immer sichtbar
    }

    private JsonObject args(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private void text(int x, int y, String s) {
        lines.add(new String[]{String.valueOf(x), String.valueOf(y), s});
    }

    @Override
    protected void buildWidgets() {
        // Without clearing, each rebuild would draw the old text again alongside the new.
        lines.clear();

        if (str(data, "team").isEmpty()) {
            buildNoTeam();
        } else {
            buildTeam();
        }

        int bottom = top + panelHeight - 36;
        if (bool(data, "admin")) {
            button("\u00A76" + t("teamgui.admin"), left + 8, bottom, 90,
                    List.of(t("teamgui.admin.info")), () -> send("admin", null));
        }
        button(t("close"), left + panelWidth - 78, bottom, 70, this::onClose);
    }

    private void buildNoTeam() {
        boolean joinEnabled = bool(data, "joinEnabled");
        // For a 380 wide panel: half = 180 and the right column starts at left + 192, 4 pixels
        // after the left column.
        int half = (panelWidth - 20) / 2;
        int x1 = left + 8;
        int x2 = x1 + half + 4;
        int y = contentTop() + 12;

        text(x1, contentTop(), t("teamgui.join"));
        text(x2, contentTop(), t("teamgui.create"));
        if (!joinEnabled) {
            text(left + 8, actionRow() + 6, "\u00A7c" + t("teamgui.join.locked"));
        }

        // Links: freie Teams zum Beitreten
        List<JsonObject> teams = objects(data, "teams");
        if (teams.isEmpty()) {
            text(x1 + 2, y + 6, "\u00A77" + t("teamgui.no_teams"));
        }
        int maxRows = rows();
        // Teams beyond rows() are not shown and, unlike the member list, get no overflow hint.
        for (int i = 0; i < teams.size() && i < maxRows; i++) {
            JsonObject team = teams.get(i);
            String name = str(team, "name");
            List<String> tip = new ArrayList<>();
            tip.add(str(team, "color") + "\u00A7l" + name);
            tip.add(t("teams.members"));
            strings(team, "members").forEach(m -> tip.add("- " + m));
            tip.add("\u00A77" + t("teamgui.join.info"));
            // Buttons stay visible but inactive while joining is disabled; a click sends the team
            // name as "team".
            button(str(team, "color") + name + " \u00A77(" + strings(team, "members").size() + ")",
                    x1, y + i * ROW, half, tip, () -> send("join", args("team", name)))
                    .active = joinEnabled;
        }

        // Rechts: Team erstellen
        List<JsonObject> colors = objects(data, "freeColors");
        // Keeps the chosen color valid when the free colors change: an unknown or unset choice
        // falls back to the first free color, or "" when none remain.
        if (colors.stream().noneMatch(c -> str(c, "name").equals(newTeamColor))) {
            newTeamColor = colors.isEmpty() ? "" : str(colors.getFirst(), "name");
        }

        EditBox nameBox = new EditBox(font, x2 + 1, y + 1, half - 2, 18,
                Component.literal(t("teams.create.name")));
        nameBox.setMaxLength(16);
        // Each edit is written back to newTeamName, so the typed text survives the rebuild
        // triggered by cycling the color.
        nameBox.setValue(newTeamName);
        nameBox.setHint(Component.literal("\u00A77" + t("teams.create.name")));
        nameBox.setResponder(v -> newTeamName = v);
        nameBox.setTooltip(Tooltip
                .create(Component.literal(t("teams.create.name.info"))));
        nameBox.active = joinEnabled;
        addRenderableWidget(nameBox);

        String code = colors.stream().filter(c -> str(c, "name").equals(newTeamColor))
                .map(c -> str(c, "code")).findFirst().orElse("");
        String colorLabel = newTeamColor.isEmpty() ? "\u00A77-" : code + t("color." + newTeamColor);
        button(t("teams.create.color") + " " + colorLabel, x2, y + ROW, half,
                List.of(t("teams.create.color.info")), () -> {
                    if (colors.isEmpty()) {
                        return;
                    }
                    // Moves to the next free color, wrapping: with red, blue, green and blue
                    // chosen, index 1 gives green; from green, (2 + 1) % 3 = 0 gives red. Only
                    // active with at least two colors.
                    int index = 0;
                    for (int i = 0; i < colors.size(); i++) {
                        if (str(colors.get(i), "name").equals(newTeamColor)) {
                            index = i;
                        }
                    }
                    newTeamColor = str(colors.get((index + 1) % colors.size()), "name");
                    rebuildWidgets();
                }).active = joinEnabled && colors.size() > 1;

        button("\u00A7a" + t("teamgui.create.button"), x2, y + 2 * ROW, half,
                List.of(t("teamgui.create.info")), () -> {
                    JsonObject o = new JsonObject();
                    // The name is trimmed here; an empty name is still sent.
                    o.addProperty("name", newTeamName.trim());
                    o.addProperty("color", newTeamColor);
                    send("create", o);
                }).active = joinEnabled;
    }

    private void buildTeam() {
        String team = str(data, "team");
        String color = str(data, "color");
        // Titel traegt die Teamfarbe
        lines.add(new String[]{String.valueOf(left + 40), String.valueOf(top + 7),
                color + "\u00A7l" + team});

        int half = (panelWidth - 20) / 2;
        int x1 = left + 8;
        int x2 = x1 + half + 4;
        int y = contentTop() + 12;

        // Links: Mitglieder, Klick = finden
        text(x1, contentTop(), t("teamgui.members"));
        int maxRows = rows();
        List<JsonObject> members = objects(data, "members");
        for (int i = 0; i < members.size() && i < maxRows; i++) {
            JsonObject m = members.get(i);
            String uuid = str(m, "uuid");
            boolean banned = bool(m, "banned");
            // Suffix marks banned first, otherwise online or offline; banned also changes the
            // tooltip's first line.
            String state = banned ? " \u00A7c\u271D" : (bool(m, "online") ? " \u00A7a\u25CF" : " \u00A77\u25CF");
            button(str(m, "color") + str(m, "name") + state, x1, y + i * ROW, half,
                    List.of(banned ? t("teamgui.find.soul") : t("teamgui.find.mate"), "\u00A77/team find"),
                    () -> send("find", args("uuid", uuid)));
        }
        // The overflow count takes the next row's place: 9 members with 6 rows show "+3".
        if (members.size() > maxRows) {
            text(x1 + 2, y + maxRows * ROW + 2, "\u00A77+" + (members.size() - maxRows));
        }

        // Rechts: Feinde, Klick = finden bzw. entbannen
        boolean findEnemy = bool(data, "findEnemy");
        List<JsonObject> enemies = objects(data, "enemies");
        text(x2, contentTop(), t("teamgui.enemies")
                + (enemies.size() > enemyRows() ? " \u00A77(" + enemies.size() + ")" : ""));
        int enemyRows = enemyRows();
        if (enemies.isEmpty()) {
            text(x2 + 2, y + 6, "\u00A77" + t("teamgui.no_enemies"));
        }
        for (int i = 0; i < enemies.size() && i < enemyRows; i++) {
            JsonObject e = enemies.get(i);
            String uuid = str(e, "uuid");
            boolean banned = bool(e, "banned");
            boolean online = bool(e, "online");
            String label = str(e, "color") + str(e, "name");
            if (banned) {
                button(label + " \u00A7a\u21BA", x2, y + i * ROW, half,
                        List.of(t("teamgui.unban"), "\u00A77/team unban"),
                        () -> send("unban", args("uuid", uuid)));
            } else {
                List<String> tip = new ArrayList<>();
                tip.add(t("teamgui.findenemy"));
                if (!findEnemy) {
                    tip.add("\u00A7c" + t("teamgui.findenemy.off"));
                }
                if (!online) {
                    tip.add("\u00A7c" + t("teamgui.offline"));
                }
                tip.add("\u00A77/team findenemy");
                // Enemy-Pinging geht nur bei aktivem Finden UND online
                button(label + (online ? " \u00A7a\u25CF" : " \u00A77\u25CF"), x2, y + i * ROW, half,
                        tip, () -> send("findenemy", args("uuid", uuid)))
                        .active = findEnemy && online;
            }
        }

        // Checks every enemy, including rows not shown, so unban-all can be active for hidden
        // banned enemies.
        boolean anyBanned = enemies.stream().anyMatch(e -> bool(e, "banned"));
        // Placed at row enemyRows, right under the last enemy slot however long the list is.
        button(confirmUnbanAll ? "\u00A7c" + t("sure") : t("teamgui.unban_all"),
                x2, y + enemyRows * ROW, half,
                List.of(t("teamgui.unban_all.info"), "\u00A77/team unban all"), () -> {
                    if (confirmUnbanAll) {
                        confirmUnbanAll = false;
                        send("unbanall", null);
                    } else {
                        confirmUnbanAll = true;
                        rebuildWidgets();
                    }
                }).active = anyBanned;

        // Aktionsleiste unten
        int row = actionRow();
        // Three equal buttons across the panel minus 8 pixel margins and two 4 pixel gaps: 380
        // wide gives w = (380 - 24) / 3 = 118.
        int w = (panelWidth - 16 - 8) / 3;
        boolean hasHome = bool(data, "hasHome");
        // Home and set-home are mutually exclusive: which one is active depends on hasHome.
        button(t("teamgui.home"), left + 8, row, w,
                List.of(t("teamgui.home.info"), t("teams.home") + " " + str(data, "home"), "\u00A77/team home"),
                () -> send("home", null)).active = hasHome;
        button(t("teamgui.sethome"), left + 12 + w, row, w,
                List.of(t("teamgui.sethome.info"), "\u00A77/team sethome"),
                () -> send("sethome", null)).active = !hasHome;
        button("\u00A7e" + t("teamgui.trades"), left + 16 + 2 * w, row, w,
                List.of(t("teamgui.trades.info"), "\u00A77/team trade"), () -> send("trade", null));
    }

    @Override
    protected void drawContent(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        for (String[] line : lines) {
            // Parses the coordinates stored by text() and draws every line in one color.
            g.text(font, Component.literal(line[2]), Integer.parseInt(line[0]), Integer.parseInt(line[1]),
                    0xFF404040, false);
        }
    }
}
