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

        // Both receive every event before the matrix is read, so any change they make is already
        // applied.
        imageView.z.onTouchEvent(event);
        imageView.A.onTouchEvent(event);
        imageView.a.getValues(imageView.k);
        // x and y are the current translation, which the clamps below measure against.
        float x = imageView.k[Matrix.MTRANS_X];
        float y = imageView.k[Matrix.MTRANS_Y];
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (imageView.q != null) {
                    imageView.q.setBackgroundColor(Color.parseColor("#000000"));
                }
                imageView.r_2 = System.currentTimeMillis();
                // d moves with each drag step. e keeps the down point for tap and release checks.
                imageView.d.set(event.getX(), event.getY());
                imageView.e.set(imageView.d);
                imageView.b = 1;
                imageView.getTop();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (imageView.b == 1) {
                    // Deltas are taken from the previous move point, because d is updated after
                    // each step.
                    float deltaX = curr.x - imageView.d.x;
                    float deltaY = curr.y - imageView.d.y;
                    float scaleWidth = Math.round(imageView.v * imageView.s);
                    float scaleHeight = Math.round(imageView.w * imageView.s);

                    if (imageView.s == 1 && !imageView.g) {
                        if(imageView.B!=null) {
                            imageView.B.onNormalScale();
                        }
                    } else if (imageView.s != 1 && !imageView.g) {
                        if(imageView.B!=null) {
                            imageView.B.onZoomed();
                        }
                    }

                    // Clamp the drag so the image edges stay within the view
                    if (scaleWidth < imageView.n) {
                        deltaX = 0;
                        if (y + deltaY > 0) {
                            deltaY = -y;
                        } else if (y + deltaY < -imageView.u) {
                            // With y -40, u 100 and deltaY -70 the image would reach -110, so
                            // deltaY becomes -60 and stops at -100.
                            deltaY = -(y + imageView.u);
                        }
                        imageView.g = false;
                    } else if (scaleHeight < imageView.o) {
                        deltaY = 0;
                        if (x + deltaX > 0) {
                            deltaX = -x;
                        } else if (x + deltaX < -imageView.t) {
                            deltaX = -(x + imageView.t);
                        }
                        imageView.g = false;
                    } else {
                        if (x + deltaX > 0) {
                            deltaX = -x;
                        } else if (x + deltaX < -imageView.t) {
                            deltaX = -(x + imageView.t);
                        }
                        if (y + deltaY > 0) {
                            deltaY = -y;
                        } else if (y + deltaY < -imageView.u) {
                            deltaY = -(y + imageView.u);
                        }
                        imageView.g = false;
                    }
                    imageView.a.postTranslate(deltaX, deltaY);
                    imageView.d.set(curr.x, curr.y);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (imageView.q != null && imageView.g && imageView.s == 1) {
                    float height = Math.abs(event.getY() - imageView.e.y);
                    long y_time = System.currentTimeMillis();
                    long time = y_time - imageView.r_2;
                    // Speed in pixels per millisecond, truncated to int. 300 px over 400 ms gives
                    // 0, which counts as slow.
                    int pps = (int) (height / time);
                    // Slow release: animate the image back in 20 steps
                    if (pps < 1) {
                        float remainPixels = imageView.e.y - curr.y;
                        imageView.j = 0;
                        // The distance is split into 20 equal steps 15 ms apart, about 300 ms in
                        // all, ending back at the down point.
                        final float step = (remainPixels) / 20;
                        Runnable scroller = new Runnable() {
                            public void run() {
                                imageView.a.postTranslate(0, step);
                                imageView.setImageMatrix(imageView.a);

                                imageView.j++;
                                if (imageView.j < 20) {
                                    imageView.f.postDelayed(this, 15);
                                } else {
                                    imageView.q.setBackgroundColor(Color.parseColor("#ff000000"));
                                }
                            }
                        };
                        imageView.f.postDelayed(scroller, 15);
                    }
                }

                int difx = (int) Math.abs(curr.x - imageView.e.x);
                int dify = (int) Math.abs(curr.y - imageView.e.y);
                imageView.b = 0;
                // Movement under 3 px on both axes from the down point counts as a tap.
                if (difx < 3 && dify < 3) {
                    imageView.performClick();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Ends the drag so that lifting one finger of a pinch does not move the image.
                imageView.b = 0;
                break;
            }
        }
        imageView.setImageMatrix(imageView.a);
        imageView.invalidate();
        // The event is not consumed, so other listeners still receive it.
        return false;
    }
}
