// Stand-in for CameraX's ProcessCameraProvider (androidx.camera is not served by the registry): there is
// no camera here, so the provider never becomes available. The scan library waits for it through
// addListener (never called back: no preview, no frames, no scan result) and asks for it with get()
// when it stops the camera (answered with the failure, which the library logs).
package androidx.camera.lifecycle;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return false;
            }

            @Override
            public ProcessCameraProvider get() throws ExecutionException {
                throw new ExecutionException(new IllegalStateException("no camera"));
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) throws ExecutionException {
                return get();
            }
        };
    }

    public void unbindAll() {
    }
}
