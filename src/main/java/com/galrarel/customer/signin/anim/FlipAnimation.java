/*
 * Animates a 300 ms linear flip of a view around its vertical centre axis and swaps the image
 * halfway through. initialize fixes the duration, interpolator and pivot from the view size.
 * applyTransformation rotates the view with android.graphics.Camera and, past the halfway point,
 * hides hiddenView and sets imageView to targetImageRes. The setters change the image view and
 * target image used by later frames.
 */
package com.galrarel.customer.signin.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class FlipAnimation extends Animation {
    private Matrix matrix;
    private Camera camera;
    private int centerX;
    private int centerY;
    private float rotationAngle;

    private ImageView imageView;
    private int targetImageRes;
    private View hiddenView;

    public FlipAnimation(ImageView imageView, int targetImage, View hiddenView) {
        this.imageView = imageView;
        targetImageRes = targetImage;
        this.hiddenView = hiddenView;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        camera = new Camera();
        // The pivot is the view centre; the matrix is moved there and back so the rotation is not
        // about the top-left corner.
        centerX = width / 2;
        centerY = height / 2;

        setDuration(300);
        // Fill-after keeps the last frame's transform once the animation ends.
        setFillAfter(true);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        matrix = transformation.getMatrix();
        // save and restore keep camera rotation from building up across frames.
        camera.save();

        // The first half rotates from 0 to 90 degrees. After 0.5 the angle is shifted by -180, so
        // at 0.75 it is 135 - 180 = -45 and it ends at 0, showing the new image face-on rather
        // than mirrored.
        rotationAngle = interpolatedTime * 180;
        // The visibility change and image swap repeat on every frame past the midpoint, not just
        // once.
        if (interpolatedTime > 0.5f) {
            hiddenView.setVisibility(View.GONE);
            imageView.setImageResource(targetImageRes);
            rotationAngle -= 180;
        }
        camera.rotateY(rotationAngle);

        camera.getMatrix(matrix);

        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);

        camera.restore();
    }

    public void setTargetImage(int targetImageRes) {
        this.targetImageRes = targetImageRes;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
