// Stand-in of authlib's GameProfile (stubs/): a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

/** A player's account: id and name. */
public record GameProfile(UUID getId, String getName) {
}
