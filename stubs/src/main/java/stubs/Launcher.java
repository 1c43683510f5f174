/*
 * Stand-in for the game itself, its part and no more. It calls the client entrypoints of every
 * fabric.mod.json on the class path, puts a player in the world, connects the server stand-in,
 * then reads commands, one a line, from a file or standard input, and prints which screen is open
 * after each:
 *   key TRANSLATION_KEY, tick, click X Y, scroll X Y AMOUNT, press KEYCODE, type TEXT, shot FILE.png
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

public final class Launcher {
    private static boolean modsLoaded;
    private static int mouseX, mouseY;

    private Launcher() {}

    public static void main(String[] args) throws Exception {
        start(Path.of(args.length > 0 ? args[0] : "stubs/snapshot.json"));
        try (BufferedReader in = args.length > 1 ? Files.newBufferedReader(Path.of(args[1]))
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                System.out.println("> " + line + "   [screen: " + run(line) + "]");
            }
        }
    }

    /**
     * Loads the mods (once a run), puts a player in the world with no screen open and connects a
     * server that answers from the snapshot file.
     */
    public static GameServer start(Path snapshot) throws Exception {
        if (!modsLoaded) {
            modsLoaded = true;
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject entrypoints = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (entrypoints == null || !entrypoints.has("client")) continue;
                    for (JsonElement e : entrypoints.getAsJsonArray("client")) {
                        String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                        ((ClientModInitializer) loader.loadClass(name).getConstructor().newInstance()).onInitializeClient();
                    }
                }
            }
        }
        class_310 client = class_310.method_1551();
        client.field_1724 = new class_746();
        client.method_1507(null);
        GameServer server = new GameServer(snapshot);
        ClientPlayNetworking.connect(server);
        return server;
    }

    /** Runs one command and returns the simple name of the open screen, or "none". */
    public static String run(String line) throws IOException {
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        String[] words = line.trim().split("\\s+");
        String rest = line.trim().substring(words[0].length()).trim();
        switch (words[0]) {
            case "key" -> {
                for (class_304 key : KeyBindingHelper.KEYS) if (key.method_1431().equals(rest)) key.press();
                tick();
            }
            case "tick" -> tick();
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (screen != null) screen.method_25402(mouseX, mouseY, 0);
            }
            case "scroll" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (screen != null) screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(words[3]));
            }
            case "press" -> { if (screen != null) screen.method_25404(Integer.parseInt(rest), 0, 0); }
            case "type" -> { if (screen != null) for (char c : rest.toCharArray()) screen.method_25400(c, 0); }
            case "shot" -> ImageIO.write(frame().image(), "png", new File(rest));
            default -> System.out.println("unknown command: " + words[0]);
        }
        return client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName();
    }

    /** One client tick: the END_CLIENT_TICK listeners. */
    public static void tick() {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(class_310.method_1551());
        }
    }

    /** Renders the open screen, with the mouse where it last clicked or scrolled, onto a new image. */
    public static class_332 frame() {
        class_332 g = new class_332(new BufferedImage(class_310.GUI_WIDTH, class_310.GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB));
        class_437 screen = class_310.method_1551().field_1755;
        if (screen != null) screen.method_25394(g, mouseX, mouseY, 0f);
        return g;
    }
}
