// Stand-in for the ads SDK, which is not rebuilt here: the banner size constant.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
