/*
 * Glide bitmap transformation that centre-crops the source to the aspect ratio of the requested
 * output size and draws it with rounded corners through a bitmap shader. Chosen corners can be
 * left square. The radius is given in dp, converted to pixels in the constructor, and rescaled in
 * transform to the cropped bitmap's scale. The result bitmap is taken from Glide's bitmap pool
 * when one is available.
 */
package com.obdatix.mobile.qtsui.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class RoundedCornerTransformation implements Transformation<Bitmap> {
    private BitmapPool bitmapPool;
    private boolean exceptTopLeft;
    private boolean exceptTopRight;
    private boolean exceptBottomLeft;
    private boolean exceptBottomRight;
    private float radius;

    /**
     * The parameter order (bottomLeft, bottomRight, topLeft, topRight) differs from the field
     * order. A true value keeps that corner square. Only transforms that run after this call see
     * the flags.
     */
    public void setExceptCorner(boolean bottomLeft, boolean bottomRight, boolean topLeft, boolean topRight) {
        this.exceptTopLeft = topLeft;
        this.exceptTopRight = topRight;
        this.exceptBottomLeft = bottomLeft;
        this.exceptBottomRight = bottomRight;
    }

    public RoundedCornerTransformation(Context context, float radiusDP) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = (float) dipToPx(context, radiusDP);
    }

    /**
     * Nothing is written to the disk cache key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }


    @Override
    public int hashCode() {
        // The hash covers the class name and radius only, not the square-corner flags.
        return Util.hashCode(this.getClass().getName().hashCode(), Util.hashCode(radius));
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap>
            resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width;
        int height;
        // The crop keeps the output aspect ratio and fills as much of the source as fits. For a
        // 1000×800 source and a 300×200 output, the crop is 1000×666. For a 1000×500 source, 666
        // exceeds 500, so the crop becomes 750×500.
        if (outWidth > outHeight) {
            width = source.getWidth();
            height = (int) (((float) outHeight / outWidth) * source.getWidth());
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int) ((float) outWidth / outHeight * source.getHeight());
            }
        } else if (outWidth < outHeight) {
            height = source.getHeight();
            width = (int) (((float) outWidth / outHeight) * source.getHeight());
            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) ((float) outHeight / outWidth * source.getWidth());
            }
        } else {
            // A square output takes the shorter source side as its side.
            width = height = Math.min(source.getWidth(), source.getHeight());
        }
        // The radius is given in output pixels and is scaled into crop pixels. For example, 30 px
        // with a crop height of 666 and an output height of 200 gives about 99.9.
        float radius = this.radius * height / outHeight;

        // The pool may hand back a reused bitmap of this size, or null, in which case a new one is
        // created.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half the leftover on each axis centres the crop. For a 1000×500 source cropped to
        // 750×500, the shader shifts left by 125.
        int x = (source.getWidth() - width) / 2;
        int y = (source.getHeight() - height) / 2;
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        //左上角的圆角处理
        if (exceptTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        //右上角的圆角处理
        if (exceptTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        //左下角的圆角处理
        if (exceptBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        //右下角的圆角处理
        if (exceptBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // The result is wrapped so that Glide can return it to the same pool.
        return BitmapResource.obtain(result, bitmapPool);
    }

    private int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dip * scale + 0.5f);
    }
}
