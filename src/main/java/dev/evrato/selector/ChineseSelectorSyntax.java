/*
 * Translates Chinese Minecraft target selectors into vanilla selector syntax, and classifies
 * partly typed selector text for completion. Lookup tables map Chinese selector aliases, option
 * keys and some option values to their vanilla strings. transform walks from a start index through
 * an optional bracketed option list and collects edits in ascending, non-overlapping order.
 * rewrite then applies those edits and builds two index maps, so that cursors can be carried
 * between the original and translated text. completionContext follows the same grammar but stops
 * at the end of input to report whether a selector, an option key or a value is being typed.
 */
package dev.evrato.selector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Shared grammar for Chinese Minecraft target selectors. */
public final class ChineseSelectorSyntax {
	private static final Map<String, String> ALIASES = immutableMap(
		"选择所有实体", "@e",
		"选择所有玩家", "@a",
		"选择最近玩家", "@p",
		"选择随机玩家", "@r",
		"选择自身", "@s",
		"选择自己", "@s",
		"选择执行者", "@s"
	);

	/**
	 * Both Chinese words and forms such as "x坐标" map to vanilla option names. Callers use
	 * getOrDefault, so an unknown key passes through unchanged.
	 */
	private static final Map<String, String> OPTIONS = immutableMap(
		"名称", "name",
		"距离", "distance",
		"等级", "level",
		"横坐标", "x",
		"纵坐标", "y",
		"竖坐标", "z",
		"横向范围", "dx",
		"纵向范围", "dy",
		"竖向范围", "dz",
		"俯仰角", "x_rotation",
		"偏航角", "y_rotation",
		"数量", "limit",
		"排序", "sort",
		"游戏模式", "gamemode",
		"队伍", "team",
		"类型", "type",
		"标签", "tag",
		"实体数据", "nbt",
		"分数", "scores",
		"进度", "advancements",
		"谓词", "predicate",
		"x坐标", "x",
		"y坐标", "y",
		"z坐标", "z",
		"x范围", "dx",
		"y范围", "dy",
		"z范围", "dz"
	);

	/**
	 * Two Chinese words both map to spectator. Lookups match the whole trimmed value, so "旁观"
	 * never catches "旁观者".
	 */
	private static final Map<String, String> GAME_MODES = immutableMap(
		"生存", "survival",
		"创造", "creative",
		"冒险", "adventure",
		"旁观", "spectator",
		"旁观者", "spectator"
	);

	private static final Map<String, String> SORT_ORDERS = immutableMap(
		"最近", "nearest",
		"最远", "furthest",
		"随机", "random",
		"任意", "arbitrary"
	);

	/**
	 * These are looked up only inside advancements values, by translateAdvancementBooleans.
	 */
	private static final Map<String, String> BOOLEANS = immutableMap(
		"真", "true",
		"假", "false"
	);

	private ChineseSelectorSyntax() {
	}

	public static Map<String, String> aliases() {
		return ALIASES;
	}

	public static Map<String, String> options() {
		return OPTIONS;
	}

	/**
	 * Only gamemode, sort and advancements have translated values. Every other option gets an
	 * empty map, so its lookups return null and its value is left alone.
	 */
	public static Map<String, String> values(String vanillaOption) {
		return switch (vanillaOption) {
		case "gamemode" -> GAME_MODES;
		case "sort" -> SORT_ORDERS;
		case "advancements" -> BOOLEANS;
		default -> Map.of();
		};
	}

	public static boolean isChineseSelectorAt(String input, int start) {
		Objects.requireNonNull(input, "input");
		// A start equal to the input length returns false rather than throwing. The alias must be
		// followed by '[', whitespace or end of input.
		return start >= 0 && start < input.length() && chineseAliasAt(input, start) != null;
	}

	public static String selectorAt(String input, int start) {
		if (!isChineseSelectorAt(input, start)) {
			return null;
		}

		return ALIASES.get(chineseAliasAt(input, start));
	}

	/** Classifies the selector text starting at {@code start} for completion.
	 *
	 * <p>A Chinese alias is recognized only when followed by a bracket,
	 * whitespace or end of input.</p>
	 */
	public static Completion completionContext(String input, int start) {
		Objects.requireNonNull(input, "input");
		// An out-of-range start yields "none" positioned at the end of input instead of throwing,
		// unlike transform.
		if (start < 0 || start > input.length()) {
			return none(input.length());
		}
		String chinese = chineseAliasAt(input, start);
		int cursor;
		if (chinese != null) {
			cursor = start + chinese.length();
		} else {
			// There is no complete selector here, so the rest of the input is treated as a
			// possible partial selector. It is matched against both the Chinese keys and the
			// vanilla values, so "选择" and "@" both qualify. An empty rest matches every alias, so
			// it yields selector completion.
			if (start + 1 >= input.length() || input.charAt(start) != '@' ||
					"eaprs".indexOf(input.charAt(start + 1)) < 0) {
				String prefix = input.substring(start);
				boolean aliasCandidate = ALIASES.keySet().stream().anyMatch(alias -> alias.startsWith(prefix))
					|| ALIASES.values().stream().anyMatch(alias -> alias.startsWith(prefix));
				return aliasCandidate ? new Completion("selector", start, "", prefix) : none(input.length());
			}
			cursor = start + 2;
		}
		// A complete selector at the very end is still being typed, so the whole selector text
		// becomes the prefix, for example "@a".
		if (cursor == input.length()) {
			return new Completion("selector", start, "", input.substring(start));
		}
		if (input.charAt(cursor++) != '[') {
			return none(input.length());
		}
		// Each pass consumes one key=value pair and its comma. Once a trailing comma is consumed
		// at the end of input, the next pass reports option completion with an empty prefix.
		while (cursor <= input.length()) {
			cursor = skipWhitespace(input, cursor, input.length());
			int keyStart = cursor;
			if (cursor == input.length()) {
				return new Completion("option", keyStart, "", "");
			}
			// Quoted keys and an empty or closed option list offer nothing to complete.
			if (isQuote(input.charAt(cursor)) || input.charAt(cursor) == ']') {
				return none(input.length());
			}
			while (cursor < input.length() && !Character.isWhitespace(input.charAt(cursor)) &&
					"=,[]{}".indexOf(input.charAt(cursor)) < 0) {
				cursor++;
			}
			String key = input.substring(keyStart, cursor);
			String vanillaKey = OPTIONS.getOrDefault(key, key);
			// The input ends inside the key. The option field carries the vanilla name if the
			// typed text is already a full Chinese key, and otherwise the raw text.
			if (cursor == input.length()) {
				return new Completion("option", keyStart, vanillaKey, key);
			}
			cursor = skipWhitespace(input, cursor, input.length());
			if (cursor == input.length() || input.charAt(cursor) != '=') {
				return none(input.length());
			}
			cursor++;
			int valueStart = cursor;
			cursor = valueEnd(input, valueStart);
			// The value runs to the end of input. Only gamemode, sort and advancements values are
			// completed, and a gamemode value may start with the negation '!'.
			if (cursor == input.length()) {
				if (vanillaKey.equals("advancements")) {
					return advancementCompletion(input, valueStart);
				}
				if (vanillaKey.equals("gamemode") || vanillaKey.equals("sort")) {
					valueStart = skipWhitespace(input, valueStart, input.length());
					if (vanillaKey.equals("gamemode") && valueStart < input.length() &&
							input.charAt(valueStart) == '!') {
						valueStart = skipWhitespace(input, valueStart + 1, input.length());
					}
					return scalarCompletion(input, valueStart, vanillaKey);
				}
				return none(input.length());
			}
			// valueEnd stopped on a ']' at depth zero, so the option list is closed.
			if (input.charAt(cursor) != ',') {
				return none(input.length());
			}
			cursor++;
		}
		return none(input.length());
	}

	/**
	 * Finds the last '=' outside quotes in an advancements value. The token after it is the
	 * boolean being typed: for "{minecraft:story/root=真" the prefix is "真".
	 */
	private static Completion advancementCompletion(String input, int start) {
		int cursor = start;
		int lastEquals = -1;
		while (cursor < input.length()) {
			if (isQuote(input.charAt(cursor))) {
				cursor = quotedEnd(input, cursor, input.length());
				continue;
			}
			if (input.charAt(cursor) == '=') {
				lastEquals = cursor;
			}
			cursor++;
		}
		return lastEquals >= 0 ? scalarCompletion(input, skipWhitespace(input, lastEquals + 1, input.length()),
			"advancements") : none(input.length());
	}

	/**
	 * Completes a value only when the prefix holds no whitespace, quote or structural character. A
	 * partly typed nested value therefore yields "none".
	 */
	private static Completion scalarCompletion(String input, int start, String option) {
		String prefix = input.substring(start);
		for (int cursor = 0; cursor < prefix.length(); cursor++) {
			char character = prefix.charAt(cursor);
			// Complex brigadier/vanilla values own their internal syntax. Only a
			// plain scalar value can be safely completed by this selector layer.
			if (Character.isWhitespace(character) || isQuote(character) || "{}[]=,!".indexOf(character) >= 0) {
				return none(input.length());
			}
		}
		return new Completion("value", start, option, prefix);
	}

	private static Completion none(int cursor) {
		return new Completion("none", cursor, "", "");
	}

	/**
	 * kind is "selector", "option", "value" or "none". start is where the typed prefix begins, and
	 * option holds the vanilla option name where one applies.
	 */
	public record Completion(String kind, int start, String option, String prefix) {
	}

	/** Transforms a selector that starts at {@code start}. */
	public static Rewrite transform(String input, int start) {
		Objects.requireNonNull(input, "input");

		if (start < 0 || start > input.length()) {
			throw new IndexOutOfBoundsException("Selector start outside input: " + start);
		}

		List<Edit> edits = new ArrayList<>();
		int originalEnd;
		String chinese = chineseAliasAt(input, start);

		if (chinese != null) {
			originalEnd = start + chinese.length();
			edits.add(new Edit(start, originalEnd, ALIASES.get(chinese)));
		} else if (start + 1 < input.length() && input.charAt(start) == '@' && "eaprs".indexOf(input.charAt(start + 1)) >= 0) {
			originalEnd = start + 2;
		} else {
			// There is no selector here. The result has an empty selector span and no edits, so
			// translated equals input and changed is false.
			return rewrite(input, start, start, edits);
		}

		// A selector without '[' ends right after its alias.
		if (originalEnd >= input.length() || input.charAt(originalEnd) != '[') {
			return rewrite(input, start, originalEnd, edits);
		}

		int cursor = originalEnd + 1;

		while (cursor < input.length()) {
			cursor = skipWhitespace(input, cursor, input.length());

			if (cursor == input.length()) {
				break;
			} else if (input.charAt(cursor) == ']') {
				cursor++;
				break;
			}

			int keyStart = cursor;

			// A quoted key is consumed whole. Its quotes make it miss the OPTIONS lookup, so it is
			// never translated.
			if (isQuote(input.charAt(cursor))) {
				cursor = quotedEnd(input, cursor, input.length());
			} else {
				while (cursor < input.length() && !Character.isWhitespace(input.charAt(cursor)) &&
						"=,[]{}".indexOf(input.charAt(cursor)) < 0) {
					cursor++;
				}
			}

			int keyEnd = cursor;
			String key = input.substring(keyStart, keyEnd);
			String vanillaKey = OPTIONS.getOrDefault(key, key);

			if (!key.equals(vanillaKey)) {
				edits.add(new Edit(keyStart, keyEnd, vanillaKey));
			}

			cursor = skipWhitespace(input, cursor, input.length());

			// A key without a following '=' ends scanning, and the selector span ends at that
			// cursor.
			if (cursor >= input.length() || input.charAt(cursor) != '=') {
				break;
			}

			cursor++;

			int valueStart = cursor;
			int valueEnd = valueEnd(input, valueStart);

			if (vanillaKey.equals("gamemode") || vanillaKey.equals("sort")) {
				translateEnum(input, valueStart, valueEnd, vanillaKey, edits);
			} else if (vanillaKey.equals("advancements")) {
				translateAdvancementBooleans(input, valueStart, valueEnd, edits);
			}

			cursor = valueEnd;

			// The loop stops at end of input, after a ']' (which belongs to the span), or at an
			// unexpected character. Only a comma continues to the next pair.
			if (cursor >= input.length()) {
				break;
			} else if (input.charAt(cursor) == ']') {
				cursor++;
				break;
			} else if (input.charAt(cursor) != ',') {
				break;
			}

			cursor++;
		}

		// The alias edit comes first, then each key edit before its value edits, so the edits are
		// in ascending order as rewrite requires.
		return rewrite(input, start, cursor, edits);
	}

	/**
	 * Returns the first alias in table order that matches at start and is followed by '[',
	 * whitespace or end of input, or null otherwise.
	 */
	private static String chineseAliasAt(String input, int start) {
		for (String alias : ALIASES.keySet()) {
			if (input.startsWith(alias, start)) {
				int end = start + alias.length();

				if (end == input.length() || input.charAt(end) == '[' ||
						Character.isWhitespace(input.charAt(end))) {
					return alias;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the index of the first ',' or ']' at depth zero outside quotes, or the input length.
	 * For "{a:[1,2]},tag=x" it returns the index of the comma after '}'. The depth counters never
	 * drop below zero.
	 */
	private static int valueEnd(String input, int start) {
		int braces = 0;
		int brackets = 0;
		int cursor = start;

		while (cursor < input.length()) {
			char character = input.charAt(cursor);

			if (isQuote(character)) {
				cursor = quotedEnd(input, cursor, input.length());
				continue;
			} else if (character == '{') {
				braces++;
			} else if (character == '}') {
				braces = Math.max(0, braces - 1);
			} else if (character == '[') {
				brackets++;
			} else if (character == ']') {
				if (brackets == 0 && braces == 0) {
					return cursor;
				}

				brackets = Math.max(0, brackets - 1);
			} else if (character == ',' && braces == 0 && brackets == 0) {
				return cursor;
			}

			cursor++;
		}

		return cursor;
	}

	/**
	 * Trims whitespace on both sides and, for gamemode, skips a leading '!'. For "! 创造" the edit
	 * covers only "创造", so the negation stays in place, and only an exact table match is
	 * translated.
	 */
	private static void translateEnum(String input, int start, int end, String key, List<Edit> edits) {
		int valueStart = skipWhitespace(input, start, end);
		int valueEnd = end;

		while (valueEnd > valueStart && Character.isWhitespace(input.charAt(valueEnd - 1))) {
			valueEnd--;
		}

		if (key.equals("gamemode") && valueStart < valueEnd && input.charAt(valueStart) == '!') {
			valueStart = skipWhitespace(input, valueStart + 1, valueEnd);
		}

		String replacement = values(key).get(input.substring(valueStart, valueEnd));

		if (replacement != null) {
			edits.add(new Edit(valueStart, valueEnd, replacement));
		}
	}

	/**
	 * For each '=' outside quotes, reads the token that follows up to whitespace or a structural
	 * character. That token is translated if it is 真 or 假, so "{a=真,b={c=假}}" yields two edits.
	 */
	private static void translateAdvancementBooleans(String input, int start, int end, List<Edit> edits) {
		int cursor = start;

		while (cursor < end) {
			char character = input.charAt(cursor);

			if (isQuote(character)) {
				cursor = quotedEnd(input, cursor, end);
				continue;
			} else if (character == '=') {
				int valueStart = skipWhitespace(input, cursor + 1, end);
				int valueEnd = valueStart;

				while (valueEnd < end && !Character.isWhitespace(input.charAt(valueEnd)) &&
						",{}[]=".indexOf(input.charAt(valueEnd)) < 0) {
					valueEnd++;
				}

				String replacement = BOOLEANS.get(input.substring(valueStart, valueEnd));

				if (replacement != null) {
					edits.add(new Edit(valueStart, valueEnd, replacement));
					// Jumps past the replaced token so that it is not scanned again.
					cursor = valueEnd;
					continue;
				}
			}

			cursor++;
		}
	}

	/**
	 * Returns the index just past the closing quote, or end if the quote is never closed. A
	 * backslash skips the character after it.
	 */
	private static int quotedEnd(String input, int start, int end) {
		char quote = input.charAt(start);
		int cursor = start + 1;

		while (cursor < end) {
			char character = input.charAt(cursor++);

			if (character == '\\' && cursor < end) {
				cursor++;
			} else if (character == quote) {
				break;
			}
		}

		return cursor;
	}

	private static boolean isQuote(char character) {
		return character == '"' || character == '\'';
	}

	private static int skipWhitespace(String input, int start, int end) {
		int cursor = start;

		while (cursor < end && Character.isWhitespace(input.charAt(cursor))) {
			cursor++;
		}

		return cursor;
	}

	/**
	 * Takes alternating keys and values. An odd count throws ArrayIndexOutOfBoundsException, and a
	 * repeated key keeps its last value.
	 */
	private static Map<String, String> immutableMap(String... pairs) {
		Map<String, String> result = new LinkedHashMap<>();

		for (int index = 0; index < pairs.length; index += 2) {
			result.put(pairs[index], pairs[index + 1]);
		}

		return Collections.unmodifiableMap(result);
	}

	private static Rewrite rewrite(String input, int start, int originalEnd, List<Edit> edits) {
		// The final length is computed first so that the reverse map can be sized before any text
		// is appended.
		int translatedLength = input.length();

		for (Edit edit : edits) {
			translatedLength += edit.replacement.length() - (edit.end - edit.start);
		}

		StringBuilder translated = new StringBuilder(translatedLength);
		// Both maps have one extra slot, so a cursor at the very end of either text can be mapped.
		int[] originalToTranslated = new int[input.length() + 1];
		int[] translatedToOriginal = new int[translatedLength + 1];
		int originalCursor = 0;

		for (Edit edit : edits) {
			appendUnchanged(input, originalCursor, edit.start, translated, originalToTranslated, translatedToOriginal);

			int translatedStart = translated.length();
			int originalWidth = edit.end - edit.start;
			int replacementWidth = edit.replacement.length();

			translated.append(edit.replacement);

			// Positions inside a replaced span are mapped proportionally.
			for (int offset = 0; offset <= originalWidth; offset++) {
				// For example, a six-character alias replaced by "@a" maps original offset 3 to
				// translatedStart + 3*2/6 = translatedStart + 1. The reverse loop maps translated
				// offset 1 back to edit.start + 1*6/2 = edit.start + 3.
				originalToTranslated[edit.start + offset] = translatedStart + offset * replacementWidth / originalWidth;
			}

			for (int offset = 0; offset <= replacementWidth; offset++) {
				translatedToOriginal[translatedStart + offset] = edit.start + offset * originalWidth / replacementWidth;
			}

			originalCursor = edit.end;
		}

		appendUnchanged(input, originalCursor, input.length(), translated, originalToTranslated, translatedToOriginal);
		// translatedEnd is originalEnd carried through the forward map. changed is true whenever
		// any edit was recorded.
		return new Rewrite(input, translated.toString(), start, originalEnd,
			originalToTranslated[originalEnd], !edits.isEmpty(), originalToTranslated, translatedToOriginal);
	}

	/**
	 * Maps unchanged text one to one, including the end boundary. The next edit overwrites that
	 * boundary slot with the same value.
	 */
	private static void appendUnchanged(String input, int start, int end, StringBuilder translated,
			int[] originalToTranslated, int[] translatedToOriginal) {
		int translatedStart = translated.length();

		translated.append(input, start, end);

		for (int offset = 0; offset <= end - start; offset++) {
			originalToTranslated[start + offset] = translatedStart + offset;
			translatedToOriginal[translatedStart + offset] = start + offset;
		}
	}

	/**
	 * The edit replaces the half-open range from start to end in the original text.
	 */
	private record Edit(int start, int end, String replacement) {
	}

	/**
	 * Holds the whole input and its whole translation, not just the selector. start and
	 * originalEnd bound the selector within the original text.
	 */
	public static final class Rewrite {
		private final String original;
		private final String translated;
		private final int start;
		private final int originalEnd;
		private final int translatedEnd;
		private final boolean changed;
		private final int[] originalToTranslated;
		private final int[] translatedToOriginal;

		private Rewrite(String original,
				String translated,
				int start,
				int originalEnd,
				int translatedEnd,
				boolean changed,
				int[] originalToTranslated,
				int[] translatedToOriginal) {
			this.original = original;
			this.translated = translated;
			this.start = start;
			this.originalEnd = originalEnd;
			this.translatedEnd = translatedEnd;
			this.changed = changed;
			this.originalToTranslated = originalToTranslated;
			this.translatedToOriginal = translatedToOriginal;
		}

		public String original() {
			return original;
		}

		public String translated() {
			return translated;
		}

		public int start() {
			return start;
		}

		public int originalEnd() {
			return originalEnd;
		}

		public int translatedEnd() {
			return translatedEnd;
		}

		public boolean changed() {
			return changed;
		}

		public int originalCursor(int translatedCursor) {
			// Cursors outside the text are clamped to 0 or the text length before lookup.
			return translatedToOriginal[Math.max(0, Math.min(translatedCursor, translated.length()))];
		}

		public int translatedCursor(int originalCursor) {
			return originalToTranslated[Math.max(0, Math.min(originalCursor, original.length()))];
		}
	}
}
