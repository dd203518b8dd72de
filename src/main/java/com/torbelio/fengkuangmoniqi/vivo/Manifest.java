/*
 * Holds the two custom Android permission names as string constants, grouped in a nested
 * permission class for lookup by name.
 */
package com.torbelio.fengkuangmoniqi.vivo;

public final class Manifest 
{

    public static final class permission
    {
        public static final String KW_SDK_BROADCAST = "com.torbelio.fengkuangmoniqi.vivo.permission.KW_SDK_BROADCAST";
        public static final String TT_PANGOLIN = "com.torbelio.fengkuangmoniqi.vivo.openadsdk.permission.TT_PANGOLIN";
    }
}
