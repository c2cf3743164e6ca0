/*
 * Declares a Forge config spec with a single boolean, allowEnglishCommands, defaulting to false,
 * built once in the static initializer. allowEnglishCommands() reads that value but reports false
 * until the spec has been loaded from its file, so English commands stay restricted until then.
 */
package dev.evrato.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ChineseCommandsConfig {
    /**
     * The restriction message names this same file path, so a rename here must be repeated in that
     * text.
     */
    public static final String FILE_NAME = "evrato-common.toml";
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ALLOW_ENGLISH_COMMANDS;
    public static final String RESTRICTION_MESSAGE = "英文指令已被配置文件限制，请将 config/evrato-common.toml 中的 allowEnglishCommands 改为 true，然后执行 /重载 或重启游戏/服务器。";

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        ALLOW_ENGLISH_COMMANDS = builder
                .comment(
                        "是否允许原英文指令。默认 false：仅显示、补全和执行中文命令及已翻译的固定参数。",
                        "true：恢复中英文命令、子命令和固定参数。资源 ID、玩家名、NBT/JSON 和自由文本不受限制。",
                        "修改后执行 /重载 或重启游戏/服务器。多人游戏使用服务端设置。",
                        "Allow original English commands. Apply changes with /重载 or a restart.")
                .define("allowEnglishCommands", false);
        // SPEC must be built after every define call on the builder, which is why
        // ALLOW_ENGLISH_COMMANDS is assigned first.
        SPEC = builder.build();
    }

    private ChineseCommandsConfig() {
    }

    public static boolean allowEnglishCommands() {
        // Checking isLoaded first avoids reading the value before the config file exists and
        // yields false in that window.
        return SPEC.isLoaded() && ALLOW_ENGLISH_COMMANDS.get();
    }
}
