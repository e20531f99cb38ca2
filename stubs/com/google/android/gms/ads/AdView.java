// Stand-in for the ads SDK, which is not rebuilt here: an empty banner view that loads nothing
// and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    /**
     * Fetches nothing here, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
    }
}
