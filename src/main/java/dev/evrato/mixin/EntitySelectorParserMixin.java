/*
 * Lets entity selectors written in Chinese syntax parse and complete by rewriting the input into
 * the vanilla form, running the parser's own code on a translated reader, and mapping cursors,
 * error positions and suggestion ranges back onto the text the user typed. Parsing stores the
 * rewrite and translated reader in fields that suggestion filling later reuses, so suggestions are
 * only remapped after a parse found something to translate. Each hook sets a flag around its
 * nested call so re-entering the same hook falls through to the parser's own code.
 */
package dev.evrato.mixin;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dev.evrato.selector.ChineseSelectorSuggestions;
import dev.evrato.selector.ChineseSelectorSyntax;
import dev.evrato.util.UnicodeCommandReader;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.commands.arguments.selector.EntitySelectorParser;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntitySelectorParser.class)
public abstract class EntitySelectorParserMixin {
    // The parser's reader; mutable so it can be swapped for the translated reader while parsing.
    @Shadow
    @Final
    @Mutable
    private StringReader f_121201_;

    /**
     * Passed to the suggestion merge as the flag that decides whether Chinese selector suggestions
     * are added at all.
     */
    @Shadow
    @Final
    private boolean f_121202_;

    /**
     * True only while the nested parse call runs, so the hook it re-enters returns at once.
     */
    @Unique
    private boolean evrato$parsing;

    @Unique
    private boolean evrato$suggesting;

    /**
     * Last rewrite that actually changed the input; stays null until then, which makes suggestion
     * filling use the untouched builder.
     */
    @Unique
    private ChineseSelectorSyntax.Rewrite evrato$rewrite;

    @Unique
    private StringReader evrato$translatedReader;

    @Inject(method = "parse", at = @At("HEAD"), cancellable = true)
    private void evrato$parseChinese(CallbackInfoReturnable<EntitySelector> callback) throws CommandSyntaxException {
        if (this.evrato$parsing) {
            return;
        }

        // When nothing in the input needs translating the hook returns and the parser runs on the
        // original reader unchanged.
        ChineseSelectorSyntax.Rewrite rewrite = ChineseSelectorSyntax.transform(this.f_121201_.getString(), this.f_121201_.getCursor());
        if (!rewrite.changed()) {
            return;
        }

        this.evrato$rewrite = rewrite;
        StringReader originalReader = this.f_121201_;
        StringReader translatedReader = new StringReader(rewrite.translated());
        // The translated reader starts at the original cursor's mapped position so parsing resumes
        // at the same logical point.
        translatedReader.setCursor(rewrite.translatedCursor(originalReader.getCursor()));
        this.evrato$translatedReader = translatedReader;

        this.evrato$parsing = true;
        this.f_121201_ = translatedReader;
        try {
            // Setting the return value cancels the original method body, so the selector comes
            // only from this translated run.
            callback.setReturnValue(((EntitySelectorParser) (Object) this).m_121377_());
        } catch (CommandSyntaxException exception) {
            // Errors that carry input and a position are rebuilt against the original string with
            // the cursor mapped back, so the error marker points at what the user typed; others
            // are rethrown as they are.
            if (exception.getInput() != null && exception.getCursor() >= 0) {
                throw new CommandSyntaxException(
                        exception.getType(),
                        exception.getRawMessage(),
                        originalReader.getString(),
                        rewrite.originalCursor(exception.getCursor())
                );
            }
            throw exception;
        } finally {
            // Runs even on failure: the original reader is advanced to the mapped end of what was
            // consumed, then restored as the parser's reader and the guard cleared.
            originalReader.setCursor(rewrite.originalCursor(translatedReader.getCursor()));
            this.f_121201_ = originalReader;
            this.evrato$parsing = false;
        }
    }

    @Inject(method = "fillSuggestions", at = @At("HEAD"), cancellable = true)
    private void evrato$suggestChinese(SuggestionsBuilder builder, Consumer<SuggestionsBuilder> names, CallbackInfoReturnable<CompletableFuture<Suggestions>> callback) {
        if (this.evrato$suggesting) {
            return;
        }

        EntitySelectorParser parser = (EntitySelectorParser) (Object) this;
        StringReader originalReader = this.f_121201_;
        ChineseSelectorSyntax.Rewrite rewrite = this.evrato$rewrite;
        this.evrato$suggesting = true;
        CompletableFuture<Suggestions> vanilla;
        try {
            SuggestionsBuilder vanillaBuilder = builder;
            if (rewrite != null) {
                // The nested suggestion call reads the translated text, and its builder is rebuilt
                // over the translated input starting at the mapped start.
                this.f_121201_ = this.evrato$translatedReader;
                vanillaBuilder = new SuggestionsBuilder(rewrite.translated(), rewrite.translatedCursor(builder.getStart()));
            }
            vanilla = parser.m_121249_(vanillaBuilder, names);
        } finally {
            // The reader is restored as soon as the call returns, before the future completes.
            this.f_121201_ = originalReader;
            this.evrato$suggesting = false;
        }
        callback.setReturnValue(vanilla.thenApply(suggestions -> {
            Suggestions canonical = suggestions;
            if (rewrite != null) {
                // For example, a suggestion spanning translated positions 3 to 5 becomes
                // originalCursor(3) to originalCursor(5), so it replaces the right span of the
                // typed text.
                List<Suggestion> remapped = suggestions.getList().stream().map(suggestion -> new Suggestion(
                        StringRange.between(
                                rewrite.originalCursor(suggestion.getRange().getStart()),
                                rewrite.originalCursor(suggestion.getRange().getEnd())
                        ),
                        suggestion.getText(),
                        suggestion.getTooltip()
                )).toList();
                canonical = Suggestions.create(builder.getInput(), remapped);
            }
            // Chinese alias suggestions are added on top of the vanilla results.
            return ChineseSelectorSuggestions.merge(parser, builder, this.f_121202_, canonical);
        }));
    }

    /**
     * Both name-or-UUID and option parsing read quoted or bare strings through
     * UnicodeCommandReader.readString.
     */
    @Redirect(
            method = {"parseNameOrUUID", "parseOptions"},
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/brigadier/StringReader;readString()Ljava/lang/String;",
                    remap = false
            )
    )
    private String evraTo$readSelectorString(StringReader reader) throws CommandSyntaxException {
        return UnicodeCommandReader.readString(reader);
    }
}
