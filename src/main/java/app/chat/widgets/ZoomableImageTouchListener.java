/*
 * Touch handler for a zoomable image view. It passes each event to the view's scale and gesture
 * detectors, then pans the view's matrix on one-finger drags and clamps the translation to the
 * view's pan limits. Down records the start point and time. Move applies the clamped deltas and
 * reports normal or zoomed scale to the zoom listener. Up may slide a slowly dragged whole image
 * back, and treats movement under 3 pixels as a click. All the state lives in fields of the image
 * view, and the matrix is applied and the view invalidated after every event.
 */
package app.chat.widgets;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.zoho.livechat.android.ui.customviews.ZoomableImageView;

public class ZoomableImageTouchListener implements View.OnTouchListener {
    public final ZoomableImageView imageView;

    public ZoomableImageTouchListener(ZoomableImageView imageView) {
        this.imageView = imageView;
    }

    public boolean onTouch(View v, MotionEvent event) {

        // The detectors see each event first, so a pinch can change the scale and matrix before
        // the pan code reads them.
        imageView.scaleDetector.onTouchEvent(event);
        imageView.gestureDetector.onTouchEvent(event);
        // x and y are the image's current translation, read before this event's pan is applied.
        imageView.matrix.getValues(imageView.matrixValues);
        float x = imageView.matrixValues[Matrix.MTRANS_X];
        float y = imageView.matrixValues[Matrix.MTRANS_Y];
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (imageView.background != null) {
                    imageView.background.setBackgroundColor(Color.parseColor("#000000"));
                }
                imageView.downTime = System.currentTimeMillis();
                // lastPoint moves with each drag step; downPoint keeps the down point for tap and
                // release checks.
                imageView.lastPoint.set(event.getX(), event.getY());
                imageView.downPoint.set(imageView.lastPoint);
                // dragMode 1 marks a one-finger drag; only this mode pans, and both up and a
                // second finger lifting reset it to 0.
                imageView.dragMode = 1;
                imageView.getTop();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (imageView.dragMode == 1) {
                    // Deltas are taken from the previous move point, because lastPoint is updated
                    // after each step.
                    float deltaX = curr.x - imageView.lastPoint.x;
                    float deltaY = curr.y - imageView.lastPoint.y;
                    // The rounded size of the image at the current scale decides which axis is
                    // locked.
                    float scaleWidth = Math.round(imageView.fittedWidth * imageView.scale);
                    float scaleHeight = Math.round(imageView.fittedHeight * imageView.scale);

                    // The zoom listener is told on every drag step, not only when the scale
                    // changes; draggedWhole suppresses both calls.
                    if (imageView.scale == 1 && !imageView.draggedWhole) {
                        if(imageView.zoomListener!=null) {
                            imageView.zoomListener.onNormalScale();
                        }
                    } else if (imageView.scale != 1 && !imageView.draggedWhole) {
                        if(imageView.zoomListener!=null) {
                            imageView.zoomListener.onZoomed();
                        }
                    }

                    // Clamp the drag so the image edges stay within the view
                    if (scaleWidth < imageView.viewWidth) {
                        deltaX = 0;
                        if (y + deltaY > 0) {
                            deltaY = -y;
                        } else if (y + deltaY < -imageView.maxPanY) {
                            // With y -40, maxPanY 100 and deltaY -70 the image would reach -110, so
                            // deltaY becomes -60 and stops at -100.
                            deltaY = -(y + imageView.maxPanY);
                        }
                        imageView.draggedWhole = false;
                    } else if (scaleHeight < imageView.viewHeight) {
                        deltaY = 0;
                        // With x at -10 and deltaX 30 the image would reach 20, so deltaX becomes
                        // 10 and the edge stops at 0.
                        if (x + deltaX > 0) {
                            deltaX = -x;
                        } else if (x + deltaX < -imageView.maxPanX) {
                            deltaX = -(x + imageView.maxPanX);
                        }
                        imageView.draggedWhole = false;
                    } else {
                        if (x + deltaX > 0) {
                            deltaX = -x;
                        } else if (x + deltaX < -imageView.maxPanX) {
                            deltaX = -(x + imageView.maxPanX);
                        }
                        if (y + deltaY > 0) {
                            deltaY = -y;
                        } else if (y + deltaY < -imageView.maxPanY) {
                            deltaY = -(y + imageView.maxPanY);
                        }
                        imageView.draggedWhole = false;
                    }
                    // postTranslate adds to the existing translation, and the clamping above keeps
                    // the sum within the limits.
                    imageView.matrix.postTranslate(deltaX, deltaY);
                    imageView.lastPoint.set(curr.x, curr.y);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Only a whole-image drag at normal scale with a background view gets the
                // slide-back handling.
                if (imageView.background != null && imageView.draggedWhole && imageView.scale == 1) {
                    float height = Math.abs(event.getY() - imageView.downPoint.y);
                    long y_time = System.currentTimeMillis();
                    long time = y_time - imageView.downTime;
                    // Speed is pixels per millisecond, truncated: 90 pixels in 120 ms gives 0.75,
                    // so pps is 0 and the slow path runs.
                    int pps = (int) (height / time);
                    // Slow release: animate the image back in 20 steps
                    if (pps < 1) {
                        float remainPixels = imageView.downPoint.y - curr.y;
                        imageView.slideStep = 0;
                        // The distance back to the down point is split into 20 equal steps, so 200
                        // pixels gives 10 per step.
                        final float step = (remainPixels) / 20;
                        Runnable scroller = new Runnable() {
                            public void run() {
                                imageView.matrix.postTranslate(0, step);
                                imageView.setImageMatrix(imageView.matrix);

                                imageView.slideStep++;
                                if (imageView.slideStep < 20) {
                                    // Steps run 15 ms apart, so the slide takes about 300 ms
                                    // before the background is set to opaque black.
                                    imageView.handler.postDelayed(this, 15);
                                } else {
                                    imageView.background.setBackgroundColor(Color.parseColor("#ff000000"));
                                }
                            }
                        };
                        imageView.handler.postDelayed(scroller, 15);
                    }
                }

                // The tap test measures from the down point, not the last move point; under 3
                // pixels on both axes counts as a click.
                int difx = (int) Math.abs(curr.x - imageView.downPoint.x);
                int dify = (int) Math.abs(curr.y - imageView.downPoint.y);
                imageView.dragMode = 0;
                if (difx < 3 && dify < 3) {
                    imageView.performClick();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting a second finger ends the drag, so later moves don't pan until a new
                // down.
                imageView.dragMode = 0;
                break;
            }
        }
        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent also runs.
        return false;
    }
}
