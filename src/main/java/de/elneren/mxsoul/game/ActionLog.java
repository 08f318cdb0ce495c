/*
 * Writes high-risk player actions and per-method traces to two rotating files in a given
 * directory, separate from the general mod log. init builds two java.util.logging loggers, each
 * with its own FileHandler. log and logFunction silently drop entries while their logger is null,
 * which is the case before init, after shutdown, or after a failed init. shutdown closes the file
 * handlers and clears both fields.
 */
package de.elneren.mxsoul.game;

import de.elneren.mxsoul.MxSoul;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/** Hochriskante Spieleraktionen — zusätzlich zum allgemeinen Log in separaten Dateien. */
public final class ActionLog {
    private static final DateTimeFormatter TS_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static Logger actionLogger;
    private static Logger functionLogger;

    private ActionLog() {}

    static void init(Path logDir) {
        // Logger.getLogger returns the same instance for a given name, so the old handlers are
        // closed first. Otherwise a repeated init would stack a second FileHandler and write every
        // entry twice.
        shutdown();
        try {
            Files.createDirectories(logDir);
            actionLogger = build("mxsoul-actions", logDir.resolve("actions.log"));
            functionLogger = build("mxsoul-functions", logDir.resolve("functions.log"));
        } catch (IOException e) {
            MxSoul.LOGGER.error("ActionLog konnte nicht initialisiert werden", e);
        }
    }

    private static Logger build(String name, Path file) throws IOException {
        Logger logger = Logger.getLogger(name);
        // Records are not passed to parent handlers, which keeps these entries out of the console
        // and the root log.
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.ALL);
        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes, kept across up to five files, and
        // appending is on. The pattern has no %g, so the generation number is added at the end:
        // actions.log.0 through actions.log.4.
        FileHandler handler = new FileHandler(file.toString(), 5 * 1024 * 1024, 5, true);
        handler.setFormatter(new SimpleFormatter() {
            @Override
            public synchronized String format(LogRecord record) {
                // The timestamp is taken when the record is formatted, not from the record. Only
                // the message is written, with no level or logger name.
                return String.format("[%s] %s%n", LocalDateTime.now().format(TS_FORMAT), record.getMessage());
            }
        });
        logger.addHandler(handler);
        return logger;
    }

    public static void log(String action, String player, String details) {
        if (actionLogger != null) {
            // Fixed-width columns (action padded to 16 characters, player to 20) keep the lines
            // aligned. Longer values are not cut, they just push the later columns to the right.
            actionLogger.info(String.format("%-16s | %-20s | %s", action, player, details));
        }
    }

    public static void logFunction(String className, String method, String player, String details) {
        if (functionLogger != null) {
            functionLogger.info(String.format("%-20s.%-28s | %-20s | %s", className, method, player, details));
        }
    }

    static void shutdown() {
        close(actionLogger);
        close(functionLogger);
        actionLogger = null;
        functionLogger = null;
    }

    private static void close(Logger logger) {
        if (logger == null) {
            return;
        }
        for (Handler handler : logger.getHandlers()) {
            // Each handler is closed before it is removed, which releases its file and lock so a
            // later init can reopen the same path.
            handler.close();
            logger.removeHandler(handler);
        }
    }
}
