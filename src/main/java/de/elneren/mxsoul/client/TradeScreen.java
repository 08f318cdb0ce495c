/*
 * Trade screen where the player picks teammates and enemies to offer, sends the offer, and manages
 * their own and received offers. Selections live in two ordered UUID sets that survive rebuilds
 * and are pruned against each new snapshot; every toggle rebuilds the widgets so labels and the
 * offer button's state follow the selection. Text goes through the same {x, y, text} buffer that
 * drawContent draws.
 */
package de.elneren.mxsoul.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class TradeScreen extends DataScreen {

    private static final int ROW = 22;
    /**
     * Cap per selection column; the fixed 90 pixel step below the columns relies on it.
     */
    private static final int MAX_ROWS = 4;

    /**
     * Insertion order is kept, so the offered arrays list UUIDs in the order they were picked.
     */
    private final Set<String> selectedMates = new LinkedHashSet<>();
    private final Set<String> selectedEnemies = new LinkedHashSet<>();

    /** Textzeilen als {@code {x, y, text}}. */
    private final List<String[]> lines = new ArrayList<>();

    public TradeScreen(JsonObject data) {
        super("trade", Component.literal("Trades"), data);
    }

    @Override
    protected int preferredWidth() {
        return 340;
    }

    @Override
    protected int preferredHeight() {
        return 250;
    }

    @Override
    protected void buildWidgets() {
        lines.clear();
        int half = (panelWidth - 20) / 2;
        int x1 = left + 8;
        int x2 = x1 + half + 4;
        int y = top + 30;

        lines.add(new String[]{String.valueOf(x1), String.valueOf(y - 10), t("trade.mates")});
        lines.add(new String[]{String.valueOf(x2), String.valueOf(y - 10), t("trade.enemies")});

        List<JsonObject> mates = objects(data, "mates");
        List<JsonObject> enemies = objects(data, "enemies");
        // Nicht mehr vom Server gelieferte UUIDs aus der Auswahl werfen
        selectedMates.removeIf(u -> mates.stream().noneMatch(m -> str(m, "uuid").equals(u)));
        selectedEnemies.removeIf(u -> enemies.stream().noneMatch(m -> str(m, "uuid").equals(u)));

        toggles(mates, selectedMates, x1, y, half);
        toggles(enemies, selectedEnemies, x2, y, half);

        // Four rows of 22 pixels take 88, plus 2 pixels of spacing.
        y += 90; // unter den maximal MAX_ROWS Auswahlzeilen
        // Needs at least one mate and one enemy selected; the arrays are built from the sets at
        // click time.
        button("\u00A7a" + t("trade.offer"), x1, y, panelWidth - 16,
                List.of(t("trade.offer.info.1"), t("trade.offer.info.2")), () -> {
                    JsonObject o = new JsonObject();
                    JsonArray m = new JsonArray();
                    selectedMates.forEach(m::add);
                    JsonArray e = new JsonArray();
                    selectedEnemies.forEach(e::add);
                    o.add("mates", m);
                    o.add("enemies", e);
                    send("create", o);
                }).active = !selectedMates.isEmpty() && !selectedEnemies.isEmpty();

        // Headers sit 10 pixels above their lists, as in the selection columns.
        y += 34;
        lines.add(new String[]{String.valueOf(x1), String.valueOf(y - 10), t("trade.own")});
        lines.add(new String[]{String.valueOf(x2), String.valueOf(y - 10), t("trade.offers")});

        int row = 0;
        for (JsonObject trade : objects(data, "own")) {
            // Only the first two own trades and two offers get a button; the rest are not listed.
            if (row >= 2) {
                break;
            }
            // A missing index becomes -1 and is still shown and sent.
            int index = integer(trade, "index", -1);
            button("\u00A7c\u2716 \u00A7r#" + index + " " + summary(trade), x1, y + row++ * ROW, half,
                    details(trade), () -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("index", index);
                        send("delete", o);
                    });
        }

        row = 0;
        for (JsonObject trade : objects(data, "offers")) {
            if (row >= 2) {
                break;
            }
            int index = integer(trade, "index", -1);
            String team = str(trade, "team");
            button("\u00A7a\u2714 \u00A7r" + str(trade, "color") + team + " \u00A7r#" + index,
                    x2, y + row++ * ROW, half, details(trade), () -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("team", team);
                        o.addProperty("index", index);
                        send("accept", o);
                    });
        }

        // Back sends a "back" action to the server instead of closing; Close only closes this
        // screen locally.
        button(t("back"), left + panelWidth - 152, top + panelHeight - 36, 70,
                List.of(t("teamgui.back.info")), () -> send("back", null));
        button(t("close"), left + panelWidth - 78, top + panelHeight - 36, 70, this::onClose);
    }

    private void toggles(List<JsonObject> people, Set<String> selected, int x, int y, int w) {
        if (people.isEmpty()) {
            lines.add(new String[]{String.valueOf(x + 2), String.valueOf(y + 6), "\u00A77" + t("trade.nobody")});
            return;
        }
        int row = 0;
        for (JsonObject person : people) {
            if (row >= MAX_ROWS) {
                break;
            }
            String uuid = str(person, "uuid");
            // Label state is read once here; a click changes the set and rebuilds to refresh it.
            boolean on = selected.contains(uuid);
            String team = str(person, "team");
            button((on ? "\u00A7a\u2714 " : "\u00A77\u25CB ") + str(person, "color") + str(person, "name"),
                    x, y + row++ * ROW, w,
                    team.isEmpty() ? List.of() : List.of(t("team") + " " + team), () -> {
                        // remove returns false when the UUID was not selected, so the same click
                        // both selects and deselects.
                        if (!selected.remove(uuid)) {
                            selected.add(uuid);
                        }
                        rebuildWidgets();
                    });
        }
    }

    private String summary(JsonObject trade) {
        // Two mates and one enemy give "2" and "1" around a separator glyph.
        return strings(trade, "mates").size() + " \u21C4 " + strings(trade, "enemies").size();
    }

    private List<String> details(JsonObject trade) {
        // This local list shadows the lines field, so tooltip lines never end up in the drawn
        // text.
        List<String> lines = new ArrayList<>();
        lines.add(t("team") + " " + str(trade, "team"));
        lines.add(t("trade.mates_short") + " " + String.join(", ", strings(trade, "mates")));
        lines.add(t("trade.enemies_short") + " " + String.join(", ", strings(trade, "enemies")));
        return lines;
    }

    @Override
    protected void drawContent(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        for (String[] line : lines) {
            g.text(font, Component.literal(line[2]), Integer.parseInt(line[0]), Integer.parseInt(line[1]),
                    0xFF404040, false);
        }
    }
}
