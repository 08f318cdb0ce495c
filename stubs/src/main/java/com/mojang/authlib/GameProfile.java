// Stand-in for Mojang authlib's GameProfile, made to run MxSoul here.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
