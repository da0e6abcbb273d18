/*
 * Holds the views of a camera preview layout: a ConstraintLayout root, a PreviewView and a
 * FrameLayout, all stored as given without null checks.
 */
package prilaro;

import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CameraPreviewBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final PreviewView previewView;
    public final FrameLayout frameContainer;

    public CameraPreviewBinding(ConstraintLayout constraintLayout, PreviewView previewView,
                                FrameLayout frameLayout) {
        this.rootLayout = constraintLayout;
        this.previewView = previewView;
        this.frameContainer = frameLayout;
    }

    /**
     * Returns the ConstraintLayout, so callers that attach this binding add the whole layout.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
