// Stand-in for Fabric API, which no registry here serves: only what the mod calls.
package net.fabricmc.fabric.api.client.message.v1;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
    /** A chat message from a player. */
    public static final Event<Chat> CHAT = new Event<>(listeners -> (message, signedMessage, sender, params, time) ->
            listeners.forEach(l -> l.onReceiveChatMessage(message, signedMessage, sender, params, time)));

    /** A message from the server; {@code overlay} is true for the action bar. */
    public static final Event<Game> GAME = new Event<>(listeners -> (message, overlay) ->
            listeners.forEach(l -> l.onReceiveGameMessage(message, overlay)));

    private ClientReceiveMessageEvents() {
    }

    public interface Chat {
        /** The signed message, sender and parameters are not modelled here: the mod reads only the message. */
        void onReceiveChatMessage(class_2561 message, Object signedMessage, Object sender, Object params,
                Instant receptionTimestamp);
    }

    public interface Game {
        void onReceiveGameMessage(class_2561 message, boolean overlay);
    }
}
