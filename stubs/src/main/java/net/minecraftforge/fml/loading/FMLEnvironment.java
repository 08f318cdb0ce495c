// Stand-in for Forge's FMLEnvironment, made to run MxSoul here (the host sets dist).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Null until the host sets it; Forge's is final.
     */
    public static Dist dist;
}
