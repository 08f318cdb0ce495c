/*
 * Base for server-driven editing screens: a JSON snapshot fills the screen, subclasses lay out
 * widgets from it inside a centered panel, and actions go back as a GuiAction tagged with the
 * screen id. init sizes the panel and then calls buildWidgets, and update swaps in new data and
 * rebuilds, so subclasses must build everything anew from data and their own fields on every call.
 * Rendering puts the panel behind the widgets, then draws the title, subclass content and an
 * optional server message.
 */
package de.elneren.mxsoul.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.elneren.mxsoul.net.GuiPayloads;
import de.elneren.mxsoul.platform.Services;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/**
 * Basis aller editierbaren Bildschirme: groessenadaptives zentriertes Panel,
 * Widgets werden in {@link #buildWidgets()} neu aufgebaut (Resize-sicher).
 * Aktionen gehen als {@link GuiPayloads.GuiAction} an den Server.
 */
public abstract class DataScreen extends Screen {

    /**
     * Sent with every action so the server can tell which screen it came from.
     */
    private final String id;
    protected JsonObject data;
    /**
     * Only replaced when incoming data has a "message" key, so a message survives updates that
     * omit it.
     */
    private String message = "";

    protected int left;
    protected int top;
    protected int panelWidth;
    protected int panelHeight;

    protected DataScreen(String id, Component title, JsonObject data) {
        super(title);
        this.id = id;
        this.data = data;
        readMessage();
    }

    /**
     * Prefixes the key, so t("close") looks up "mxsoul.ui.close" with the given format arguments.
     */
    protected static String t(String key, Object... args) {
        return I18n.get("mxsoul.ui." + key, args);
    }

    public String id() {
        return id;
    }

    /** Server hat neue Daten geschickt. */
    public void update(JsonObject newData) {
        this.data = newData;
        readMessage();
        // rebuildWidgets clears the widgets and re-runs init, so the panel is re-measured and
        // buildWidgets sees the new data.
        rebuildWidgets();
    }

    private void readMessage() {
        if (data.has("message")) {
            this.message = data.get("message").getAsString();
        }
    }

    protected abstract int preferredWidth();

    protected abstract int preferredHeight();

    protected abstract void buildWidgets();

    protected void drawContent(GuiGraphicsExtractor g, int mouseX, int mouseY) {
    }

    @Override
    protected void init() {
        // Preferred size clamped to the window minus 10: a 300 wide window with preferredWidth 380
        // gives panelWidth 290 and left (300 - 290) / 2 = 5.
        this.panelWidth = Math.min(width - 10, preferredWidth());
        this.panelHeight = Math.min(height - 10, preferredHeight());
        this.left = (width - panelWidth) / 2;
        this.top = (height - panelHeight) / 2;
        buildWidgets();
    }

    protected void send(String action, JsonObject args) {
        // Null args are sent as "{}", so the payload always carries a JSON object text.
        Services.client().sendToServer(new GuiPayloads.GuiAction(id, action, args == null ? "{}" : args.toString()));
    }

    protected Button button(String text, int x, int y, int w, Runnable onPress) {
        return addRenderableWidget(Button.builder(Component.literal(text), b -> onPress.run())
                .bounds(x, y, w, 20).build());
    }

    protected Button button(String text, int x, int y, int w, List<String> tooltip, Runnable onPress) {
        Button b = button(text, x, y, w, onPress);
        // Null or empty lists leave the button without a tooltip; otherwise the lines become one
        // tooltip joined by newlines.
        if (tooltip != null && !tooltip.isEmpty()) {
            b.setTooltip(Tooltip
                    .create(Component.literal(String.join("\n", tooltip))));
        }
        return b;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(g, mouseX, mouseY, partialTick);
        Ui.panel(g, left, top, panelWidth, panelHeight);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        g.text(font, title, left + 8, top + 7, 0xFF404040, false);
        drawContent(g, mouseX, mouseY);
        if (!message.isEmpty()) {
            // Cut to the panel width minus the 8 pixel insets on both sides and drawn 13 pixels
            // above the panel bottom.
            String shown = font.plainSubstrByWidth(message, panelWidth - 16);
            g.text(font, Component.literal(shown), left + 8, top + panelHeight - 13, 0xFF404040, false);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    // JSON-Hilfen

    protected static String str(JsonObject o, String key) {
        var e = o.get(key);
        // Missing or JSON null keys give "", false or the fallback instead of throwing; other
        // values go through Gson's getAs conversion.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    protected static boolean bool(JsonObject o, String key) {
        var e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    protected static int integer(JsonObject o, String key, int fallback) {
        var e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    protected static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> result = new ArrayList<>();
        // A missing key or a non-array value yields an empty list; elements that are not objects
        // are skipped.
        if (o.get(key) instanceof JsonArray array) {
            for (JsonElement e : array) {
                if (e.isJsonObject()) {
                    result.add(e.getAsJsonObject());
                }
            }
        }
        return result;
    }

    protected static List<String> strings(JsonObject o, String key) {
        List<String> result = new ArrayList<>();
        if (o.get(key) instanceof JsonArray array) {
            for (JsonElement e : array) {
                // Unlike objects, elements are not filtered; each one goes through getAsString.
                result.add(e.getAsString());
            }
        }
        return result;
    }
}
