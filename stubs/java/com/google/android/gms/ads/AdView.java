// Stand-in for the Mobile Ads SDK: a banner view that shows a plain "Ad" placeholder box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a fixed placeholder and checks no ad size or unit; the real AdView throws unless both
     * are set first.
     */
    public void loadAd(AdRequest adRequest) {
        if (destroyed) {
            return;
        }
        removeAllViews();
        TextView banner = new TextView(getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setTextColor(Color.WHITE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
