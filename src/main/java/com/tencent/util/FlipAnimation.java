/*
 * Animation that turns a view between two angles about a pivot while moving it along the camera's
 * Z axis by up to depth. A Camera created in initialize builds each frame's 3D matrix, which is
 * then shifted so the turn happens around the pivot.
 */
package com.tencent.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
	  private final float fromDegrees;
	  private final float toDegrees;
	  private final float centerX;
	  private final float centerY;
	  private final float depth;
	  private final boolean reverse;
	  private final boolean rotateAroundX;
	  private Camera camera;

	  public FlipAnimation(float fromDegrees, float toDegrees,
	                                      float centerX, float centerY, float depth,
	                                      boolean reverse) {
	    this.fromDegrees = fromDegrees;
	    this.toDegrees = toDegrees;
	    this.centerX = centerX;
	    this.centerY = centerY;
	    this.depth = depth;
	    this.reverse = reverse;
	    
	    // Fixed to true, so the rotation is always about the X axis.
	    this.rotateAroundX = true;
	  }

	  @Override
	  public void initialize(int width, int height, int parentWidth, int parentHeight) {
	    super.initialize(width, height, parentWidth, parentHeight);
	    this.camera = new Camera();
	  }

	  @Override
	  protected void applyTransformation(float interpolatedTime, Transformation t) {
	    float fromDegrees = this.fromDegrees;
	    // Linear interpolation: going from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
	    float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

	    float centerX = this.centerX;
	    float centerY = this.centerY;
	    Camera camera = this.camera;

	    final Matrix matrix = t.getMatrix();

	    camera.save();
	    // With reverse set, the Z offset grows from 0 to depth over the run; otherwise it shrinks
	    // from depth to 0.
	    if (reverse) {
	      camera.translate(0.0f, 0.0f, depth * interpolatedTime);
	    } else {
	      camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
	    }
	    if (rotateAroundX) {
	      camera.rotateX(degrees);
	    } else {
	      camera.rotateY(degrees);
	    }
	    camera.getMatrix(matrix);
	    camera.restore();

	    // Moving the pivot to the origin before the camera matrix and back after it centres the
	    // rotation on the pivot point.
	    matrix.preTranslate(-centerX, -centerY);
	    matrix.postTranslate(centerX, centerY);
	  }

	}
