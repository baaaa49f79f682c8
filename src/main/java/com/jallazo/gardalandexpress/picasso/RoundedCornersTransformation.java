package com.jallazo.gardalandexpress.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the four corners of the loaded image.
 */
public final class RoundedCornersTransformation implements Transformation {

    // The radius is a share of the shorter side, so the corners look alike at any image size.
    private static final float RADIUS_FRACTION = 0.1f;

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(width, height) * RADIUS_FRACTION;
        new Canvas(output).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Picasso expects the source to be recycled when a new bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "rounded_corners(" + RADIUS_FRACTION + ")";
    }
}
