package app.lanlanix.config;

import app.chat.LiveChatSdk;

/**
 * What the host app hands to LanlaNixInitializer.initialize: told when the chat cannot start with
 * the given keys, and kept as the SDK's settings hook (LanlaNixBase.settings), whose debug mode
 * setEnabled switches.
 */
public interface FailureListener {

    void onFailure();

    default void setDebugMode(boolean debugMode) {
        LiveChatSdk.ChatSettings.setDebugMode(debugMode);
    }
}
