package dev.evrato.api;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the Forge event bus after the built-in and config translations are loaded and before the command tree is extended. */
public final class RegisterChineseTranslationsEvent extends Event {
    /**
     * Listeners add to this registry directly. The registry is new for every command registration,
     * so aliases must be added again each time the event fires.
     */
    private final ChineseTranslationRegistry translations;
    public RegisterChineseTranslationsEvent(ChineseTranslationRegistry translations) { this.translations = translations; }
    public ChineseTranslationRegistry translations() { return translations; }
}
