/*
 * Displays the live image of a camera that the caller opened and passes in. The view registers
 * itself as its own surface holder's callback, so the surface lifecycle alone starts the preview
 * on creation and stops it on destruction. Size changes are ignored, and releasing the camera is
 * left to the caller.
 */
package uk.co.norralio.oslocate.android.cameracompass;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview: it starts when the surface is created and stops when it goes.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = CameraPreview.class.getSimpleName();

    private final Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        // Registering in the constructor ensures that the callback is in place before the surface
        // can be created.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The surface must be bound before startPreview. If binding throws IOException, the
            // error is only logged and the view stays blank.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "Unable to start the camera preview", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // CameraCompassFragment releases the camera before it removes this view.
        try {
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            Log.w(TAG, "Camera already released", e);
        }
    }
}
