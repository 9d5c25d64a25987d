// Stand-in for the game as host, which no registry here serves: it loads the mod through its
// fabric.mod.json, as the loader does, and hands it chat lines, key presses, ticks, clicks and frames
// read one command a line from standard input.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.List;
import java.util.Objects;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class StandInGame {
    private static final String USAGE = "commands: chat TEXT | game TEXT | overlay TEXT | key NAME"
            + " | click X Y | scroll X Y N | render [X Y]";

    private StandInGame() {
    }

    public static void main(String[] args) throws Exception {
        class_310 client = class_310.method_1551();
        startMods();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                run(client, line.strip());
                // The game fires END_CLIENT_TICK twenty times a second whatever the input. Here
                // exactly one tick follows each non-blank command and nothing else, so work the
                // mod leaves for a tick waits for the next command.
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            }
        }
    }

    /** Creates each class named under entrypoints.client and calls its onInitializeClient. */
    private static void startMods() throws Exception {
        try (Reader reader = new InputStreamReader(Objects.requireNonNull(
                StandInGame.class.getResourceAsStream("/fabric.mod.json"), "fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                // Fabric Loader also accepts entrypoint entries written as objects with an adapter
                // and a value. Here every entry is read as a plain class name, so an object entry
                // throws.
                ClientModInitializer entrypoint = (ClientModInitializer) Class.forName(name.getAsString())
                        .getDeclaredConstructor().newInstance();
                entrypoint.onInitializeClient();
                System.out.println("started " + mod.get("id").getAsString() + " " + mod.get("version").getAsString()
                        + ": " + name.getAsString());
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
    }

    private static void run(class_310 client, String line) {
        String[] word = line.split(" ", 2);
        String rest = word.length > 1 ? word[1] : "";
        String[] numbers = rest.split(" ");
        class_437 screen = client.field_1755;
        try {
            switch (word[0]) {
                case "chat" -> ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(
                        class_2561.method_43470(rest), null, null, null, Instant.now());
                case "game", "overlay" -> ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(
                        class_2561.method_43470(rest), word[0].equals("overlay"));
                case "key" -> {
                    class_304 binding = KeyBindingHelper.find(rest);
                    if (binding == null) {
                        System.out.println("no key binding named " + rest);
                    } else {
                        binding.press();
                    }
                }
                case "click" -> {
                    if (screen != null) {
                        screen.method_25402(Double.parseDouble(numbers[0]), Double.parseDouble(numbers[1]), 0);
                    }
                }
                case "scroll" -> {
                    if (screen != null) {
                        screen.method_25401(Double.parseDouble(numbers[0]), Double.parseDouble(numbers[1]), 0,
                                Double.parseDouble(numbers[2]));
                    }
                }
                case "render" -> render(client, rest.isEmpty() ? -1 : Integer.parseInt(numbers[0]),
                        rest.isEmpty() ? -1 : Integer.parseInt(numbers[1]));
                default -> System.out.println(USAGE);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            System.out.println(USAGE);
        }
    }

    /** One frame with the mouse at (x, y): the HUD, then the open screen. Returns the texts drawn. */
    public static List<class_332.DrawnText> frame(class_310 client, int mouseX, int mouseY) {
        class_332 context = new class_332(class_310.SCALED_WIDTH, class_310.SCALED_HEIGHT);
        // The game passes the frame's partial-tick progress here, but this stub always passes 0.
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0);
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, mouseX, mouseY, 0);
        }
        return context.getTexts();
    }

    /** Prints one frame: the open screen, every text drawn, and the clipboard. */
    private static void render(class_310 client, int mouseX, int mouseY) {
        List<class_332.DrawnText> texts = frame(client, mouseX, mouseY);
        class_437 screen = client.field_1755;
        System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        for (class_332.DrawnText text : texts) {
            System.out.printf("  %s(%d, %d) #%08X %s%n", text.centred() ? "centred on " : "at ",
                    text.x(), text.y(), text.color(), text.text());
        }
        if (!client.field_1774.getClipboard().isEmpty()) {
            System.out.println("clipboard: " + client.field_1774.getClipboard());
        }
    }
}
