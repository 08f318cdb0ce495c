/*
 * Handles an OpenScreen payload: parses its JSON, then closes, refreshes or opens a DataScreen
 * according to the screen id and the close flag.
 */
package de.elneren.mxsoul.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.elneren.mxsoul.compat.McClient;
import de.elneren.mxsoul.net.GuiPayloads;

import net.minecraft.client.gui.screens.Screen;

/** Opens (or updates in place) the screen requested by the server. */
public final class ClientGuiHandler {

    private ClientGuiHandler() {
    }

    public static void handle(GuiPayloads.OpenScreen payload) {
        JsonObject data;
        // Malformed JSON or a non-object payload throws a RuntimeException, and the payload is
        // dropped.
        try {
            data = JsonParser.parseString(payload.json()).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        Screen current = McClient.screen();
        // Close and refresh act only when the open screen is a DataScreen with the payload's id.
        boolean sameScreen = current instanceof DataScreen screen && screen.id().equals(payload.screen());
        if (data.has("close") && data.get("close").getAsBoolean()) {
            if (sameScreen) {
                McClient.setScreen(null);
            }
            return;
        }
        if (sameScreen) {
            // refresh the already open screen with the new data
            ((DataScreen) current).update(data);
            return;
        }
        // An unknown id builds no screen, so the current one stays open.
        Screen screen = switch (payload.screen()) {
            case "admin" -> new AdminScreen(data);
            case "trade" -> new TradeScreen(data);
            case "team" -> new TeamScreen(data);
            default -> null;
        };
        if (screen != null) {
            McClient.setScreen(screen);
        }
    }
}
