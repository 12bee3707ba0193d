/*
 * A Glide bitmap transformation that paints the source through a shader into a pooled bitmap of
 * the same size, shaped as a rounded rectangle, and can square off the bottom corners again.
 * equals, hashCode and updateDiskCacheKey all depend on both the radius and the corner type. As a
 * result, Glide's caches keep transforms with different settings apart.
 */
package com.pelvatia.financeclient.widget.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the picture's corners: all four, or only the top two.
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {

    private static final String ID = GlideRoundedCornersTransform.class.getName();

    public enum CornerType {
        ALL,
        TOP_LEFT_TOP_RIGHT
    }

    private final float mRadius;
    private final CornerType mCornerType;

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        mRadius = radius;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output has the source's own size, not outWidth by outHeight.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha must be on for the cut-away corners to stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // Example: a radius of 20 on a 100-pixel-high bitmap repaints the band from y = 20 to 100
        // as a plain rectangle, so only the top corners stay rounded; min keeps the band inside
        // very short bitmaps.
        if (mCornerType == CornerType.TOP_LEFT_TOP_RIGHT) {
            // Square off the bottom corners again.
            canvas.drawRect(0, Math.min(mRadius, height), width, height, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransform
                && ((GlideRoundedCornersTransform) o).mRadius == mRadius
                && ((GlideRoundedCornersTransform) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * Float.floatToIntBits(mRadius) + mCornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Eight bytes follow the class name: the radius as a float, then the corner type's ordinal
        // as an int.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(mRadius).putInt(mCornerType.ordinal()).array());
    }
}
