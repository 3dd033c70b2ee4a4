/*
 * Builds a share image by loading a code image from miniCodeUrl and a background from bgImg with
 * Glide, then drawing the code onto the background. The two loads run on their own and share four
 * one-element arrays that hold each bitmap and its ready flag. Whichever load finishes second
 * builds the mixed bitmap, hands it to the callback and then notifies the optional
 * OnMixImageFinishListener. The listener must be set before that second load finishes, or it is
 * not notified.
 */
package com.obdatix.lib.share.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdatix.share.action.BitmapCreateCallback;
import com.obdatix.share.action.BitmapCreator;

import org.jetbrains.annotations.NotNull;

public class MiniAppShareBitmapCreator implements BitmapCreator {
    private Context context;
    private OnMixImageFinishListener onMixImageFinishListener;
    private String miniCodeUrl;
    private String bgImg;

    public MiniAppShareBitmapCreator(Context context, String miniCodeUrl, String bgImg) {
        this.context = context;
        this.miniCodeUrl = miniCodeUrl;
        this.bgImg = bgImg;
    }

    @Override
    public void createBitmap(@NotNull final BitmapCreateCallback callBack) {
        // One-element arrays let both anonymous Glide targets read and write the same state, since
        // captured locals must be final.
        final Bitmap[] bgBitmap = {null};
        final Bitmap[] codeBitmap = {null};
        final boolean[] isCodeReady = {false};
        final boolean[] isPostReady = {false};

        Glide.with(context)
                .asBitmap()
                .load(miniCodeUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        isCodeReady[0] = true;
                        codeBitmap[0] = bitmap;
                        // Only the later of the two loads finds the other side ready, so the mix
                        // runs once per pair. If either load never succeeds, createFinish is never
                        // called.
                        if (isPostReady[0] && bgBitmap[0] != null) {
                            callBack.createFinish(createMixBitmap(bgBitmap[0], codeBitmap[0]));
                            if (onMixImageFinishListener != null) {
                                onMixImageFinishListener.onMixFinish();
                            }
                            // Clearing the flags after the mix means a later delivery to one
                            // target alone will not mix again with the old bitmap.
                            isCodeReady[0] = false;
                            isPostReady[0] = false;
                        }
                    }
                });

        Glide.with(context)
                .asBitmap()
                .load(bgImg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        isPostReady[0] = true;
                        bgBitmap[0] = bitmap;
                        if (isCodeReady[0] && codeBitmap[0] != null) {
                            callBack.createFinish(createMixBitmap(bgBitmap[0], codeBitmap[0]));
                            if (onMixImageFinishListener != null) {
                                onMixImageFinishListener.onMixFinish();
                            }
                            isCodeReady[0] = false;
                            isPostReady[0] = false;
                        }
                    }
                });

    }

    /**
     * The output keeps the background's size, and the code is scaled by the background width over
     * 1688, then centred horizontally at a height of 396 per 375 of width. For example, a 750 px
     * wide background gives r ≈ 0.444, so a 430 px code becomes about 191 px, with qrX ≈ (750 −
     * 191) / 2 = 279.5 and qrY = 396 × 750 / 375 = 792.
     */
    private Bitmap createMixBitmap(Bitmap pBitmap, Bitmap cBitmap) {
        int w = pBitmap.getWidth();
        int h = pBitmap.getHeight();
        int cW = cBitmap.getWidth();
        int cH = cBitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        float r = w / 1688.0f;
        matrix.postScale(r, r);
        Bitmap bmp2 = Bitmap.createBitmap(cBitmap, 0, 0, cW, cH, matrix, true);
        // 设置画布
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(pBitmap, 0, 0, null);
        float qrX = (w - bmp2.getWidth()) / 2f;
        float qrY = 396f * (w / 375f);
        canvas.drawBitmap(bmp2, qrX, qrY, null);
        canvas.save();
        canvas.restore();
        return result;
    }

    public interface OnMixImageFinishListener {
        void onMixFinish();
    }

    public void setOnMixImageFinishListener(OnMixImageFinishListener onMixImageFinishListener) {
        this.onMixImageFinishListener = onMixImageFinishListener;
    }
}
