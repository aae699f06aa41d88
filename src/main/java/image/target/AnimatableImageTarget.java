/*
 * Glide view target that puts a resource into an ImageView through the abstract setResource and
 * runs any Animatable resource with the target's lifecycle. Load start and clear stop the current
 * animation. Start, clear and failure then clear the resource and show the given drawable. A ready
 * resource is shown directly or through a transition, and its animation starts either way.
 */
package image.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * {@link ImageView} target that starts and stops resources that are {@link Animatable}.
 *
 * @param <Z> The type of resource shown in the view.
 */
public abstract class AnimatableImageTarget<Z> extends ViewTarget<ImageView, Z> implements Transition.ViewAdapter {
    /**
     * Non-null only while the shown resource is Animatable; onStart, onStop and the load callbacks
     * act on it.
     */
    @Nullable
    private Animatable animatable;

    public AnimatableImageTarget(ImageView view) {
        super(view);
    }

    /**
     * A null or non-animatable resource clears the field, so later start and stop calls do
     * nothing.
     */
    private void startAnimation(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    /**
     * Shows the given resource in the view.
     */
    protected abstract void setResource(@Nullable Z resource);

    private void showResourceAndAnimate(@Nullable Z resource) {
        setResource(resource);
        startAnimation(resource);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> animation) {
        // With no transition, or one that returns false, the resource is set directly. Otherwise
        // the transition has already shown it through setDrawable and getCurrentDrawable, and only
        // the animation starts.
        if (animation == null || !animation.transition(resource, this)) {
            showResourceAndAnimate(resource);
        } else {
            startAnimation(resource);
        }
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    @Nullable
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        // setDrawable runs after setResource(null), so the given drawable is what the view is left
        // with.
        showResourceAndAnimate(null);
        setDrawable(drawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        super.onLoadStarted(drawable);
        // The animation is stopped before showResourceAndAnimate(null) nulls the field, because
        // after that the old animation can no longer be reached.
        if (animatable != null) {
            animatable.stop();
        }
        showResourceAndAnimate(null);
        setDrawable(drawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        super.onLoadCleared(drawable);
        if (animatable != null) {
            animatable.stop();
        }
        showResourceAndAnimate(null);
        setDrawable(drawable);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }
}
