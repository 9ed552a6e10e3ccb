/*
 * Draws one page marker as two stacked images from its inflated layout, an active one and an
 * inactive one. Switching state crossfades them, and the active image also scales between full and
 * half size. The marker must come from layout inflation, since onFinishInflate binds both images
 * and every other method uses them.
 */
package com.duapps.dulauncher.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duapps.dulauncher.theme.christmas.R;

public class PageIndicatorMarker extends FrameLayout {
    private ImageView activeImage;
    private ImageView inactiveImage;

    public PageIndicatorMarker(Context context) {
        this(context, null);
    }

    public PageIndicatorMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setImages(Drawable active, Drawable inactive) {
        this.activeImage.setImageDrawable(active);
        this.inactiveImage.setImageDrawable(inactive);
    }

    /**
     * The immediate path cancels running animations first so a fade in progress cannot overwrite
     * the snapped values; otherwise both images animate over 175 ms.
     */
    public final void setActive(boolean immediate) {
        if (immediate) {
            this.activeImage.animate().cancel();
            this.activeImage.setAlpha(1.0f);
            this.activeImage.setScaleX(1.0f);
            this.activeImage.setScaleY(1.0f);
            this.inactiveImage.animate().cancel();
            this.inactiveImage.setAlpha(0.0f);
            return;
        }
        this.activeImage.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(175).start();
        this.inactiveImage.animate().alpha(0.0f).setDuration(175).start();
    }

    /**
     * Inactive leaves the active image at half scale, so becoming active again grows it back to
     * full size.
     */
    public final void setInactive(boolean immediate) {
        if (immediate) {
            this.inactiveImage.animate().cancel();
            this.inactiveImage.setAlpha(1.0f);
            this.activeImage.animate().cancel();
            this.activeImage.setAlpha(0.0f);
            this.activeImage.setScaleX(0.5f);
            this.activeImage.setScaleY(0.5f);
            return;
        }
        this.inactiveImage.animate().alpha(1.0f).setDuration(175).start();
        this.activeImage.animate().alpha(0.0f).scaleX(0.5f).scaleY(0.5f).setDuration(175).start();
    }

    @Override
    protected void onFinishInflate() {
        // R.id.active and R.id.inactive must exist in the marker layout, or the image fields stay
        // null.
        this.activeImage = (ImageView) findViewById(R.id.active);
        this.inactiveImage = (ImageView) findViewById(R.id.inactive);
    }
}
