// Stand-in of Minecraft 1.20.1 (stubs/): only what a @Mixin class literal needs.
package net.minecraft.commands.arguments;

/** Target of a mixin; the real class reads names with readUnquotedString. */
public abstract class TeamArgument {
}
