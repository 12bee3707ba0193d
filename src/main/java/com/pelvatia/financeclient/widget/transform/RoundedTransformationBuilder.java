/*
 * Collects a corner radius, a border width and colour, and an oval flag, then build copies them
 * into a Picasso Transformation. The transformation paints the source through a shader into a new
 * bitmap of the same size, shaped as a rounded rectangle or an oval. When a border is set, it then
 * strokes the same shape. Its key lists every setting, so Picasso caches results per
 * configuration.
 */
package com.pelvatia.financeclient.widget.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;

import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso transformation that rounds the picture's corners (or makes it an oval) and
 * draws an optional border.
 */
public class RoundedTransformationBuilder {

    private float mCornerRadius = 0;
    private float mBorderWidth = 0;
    private int mBorderColor = 0xFF000000;
    private boolean mOval = false;

    public RoundedTransformationBuilder borderColor(int color) {
        mBorderColor = color;
        return this;
    }

    public RoundedTransformationBuilder borderWidthDp(float width) {
        // Converts dp to pixels with the system display metrics rather than those of a particular
        // context.
        mBorderWidth = dp(width);
        return this;
    }

    public RoundedTransformationBuilder cornerRadiusDp(float radius) {
        mCornerRadius = dp(radius);
        return this;
    }

    public RoundedTransformationBuilder oval(boolean oval) {
        mOval = oval;
        return this;
    }

    public Transformation build() {
        // The values are copied here, so changing the builder after build does not affect
        // transformations already built.
        final float cornerRadius = mCornerRadius;
        final float borderWidth = mBorderWidth;
        final int borderColor = mBorderColor;
        final boolean oval = mOval;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // Inset by half the border width so the stroke, which is centred on the edge,
                // stays inside the bitmap: a 4-pixel border on a 100-pixel side gives bounds from
                // 2 to 98.
                RectF bounds = new RectF(borderWidth / 2, borderWidth / 2,
                        source.getWidth() - borderWidth / 2, source.getHeight() - borderWidth / 2);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                draw(canvas, bounds, paint);
                if (borderWidth > 0) {
                    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    borderPaint.setStyle(Paint.Style.STROKE);
                    borderPaint.setStrokeWidth(borderWidth);
                    borderPaint.setColor(borderColor);
                    draw(canvas, bounds, borderPaint);
                }
                // Picasso's Transformation contract requires recycling the source when a different
                // bitmap is returned.
                source.recycle();
                return result;
            }

            private void draw(Canvas canvas, RectF bounds, Paint paint) {
                if (oval) {
                    canvas.drawOval(bounds, paint);
                } else {
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
                }
            }

            @Override
            public String key() {
                // Different settings give different keys, which Picasso uses to cache and match
                // transformed images.
                return "rounded(r=" + cornerRadius + ", b=" + borderWidth + ", c=" + borderColor + ", oval=" + oval + ")";
            }
        };
    }

    private static float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }
}
