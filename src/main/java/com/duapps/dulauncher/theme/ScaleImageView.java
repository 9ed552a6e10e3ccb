/*
 * An ImageView that centres its image inside its bounds by default and records the pixel size of
 * whatever image it is given. Its measuring requires at least one bounded dimension. When ratio is
 * zero it defers to the normal ImageView measurement, otherwise it sizes itself from ratio and its
 * bounds.
 */
package com.duapps.dulauncher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ScaleImageView extends ImageView {
    private Bitmap bitmap;
    private boolean exactSize = false;
    private int imageHeight = 0;
    private int imageWidth = 0;
    private int ratio;

    public ScaleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If neither width nor height is EXACTLY or AT_MOST, for example both wrap_content inside
        // a scrolling parent, measuring throws before any size is set.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A fixed width takes priority over a fixed height.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            this.exactSize = true;
        } else if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            this.exactSize = false;
        } else {
            throw new IllegalStateException("width or height needs to be set to match_parent or a specific dimension");
        }
        // With ratio zero the bounds checks above still apply, then the default measurement
        // decides the size.
        if (this.ratio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (this.exactSize) {
            int height = 0 / this.ratio;
            if (heightSize > 0 && height > heightSize) {
                widthSize = heightSize * this.ratio / 0;
            } else {
                heightSize = height;
            }
            setScaleType(ScaleType.CENTER_CROP);
            setMeasuredDimension(widthSize, heightSize);
            return;
        }
        // The vertical padding of the grandparent is taken off the height, which requires that
        // grandparent to be a RelativeLayout when it exists.
        int padding = 0;
        if (!(getParent() == null || getParent().getParent() == null)) {
            padding = (0 + ((RelativeLayout) getParent().getParent()).getPaddingTop()) + ((RelativeLayout) getParent().getParent()).getPaddingBottom();
        }
        setMeasuredDimension(this.ratio * heightSize / 0, heightSize - padding);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap clears the image but keeps the previously recorded width and height.
        this.bitmap = bitmap;
        if (bitmap != null) {
            this.imageWidth = bitmap.getWidth();
            this.imageHeight = bitmap.getHeight();
        }
        super.setImageBitmap(this.bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            this.imageWidth = drawable.getIntrinsicWidth();
            this.imageHeight = drawable.getIntrinsicHeight();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (getDrawable() != null) {
            this.imageWidth = getDrawable().getIntrinsicWidth();
            this.imageHeight = getDrawable().getIntrinsicHeight();
        }
    }
}
