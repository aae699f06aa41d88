/*
 * Wraps Glide image loading for ImageViews with three variants: plain, circle-cropped and
 * rounded-corner. Each builds a 300 ms cross-fade and shows the given placeholder until the image
 * arrives. The circle and rounded variants first skip the request when the context is an Activity
 * that is finishing or destroyed.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.util2.ScreenUtils;

/**
 * 图片加载 - Glide 封装
 * 统一管理图片加载与占位图
 */
public class ImageLoader {

    /**
     * 简单直接的图片加载方法
     */
    public static void loadImage(final Context context, final String imageUrl,
                                 @DrawableRes int placeholderResId, @NonNull final ImageView imageView) {
        // Cross-fade enabled fades the placeholder out while the loaded image fades in, over 300
        // ms.
        DrawableCrossFadeFactory cacheConfig = new DrawableCrossFadeFactory.Builder(300)
                .setCrossFadeEnabled(true)
                .build();
        // No lifecycle check here, so the caller must pass a live context; Glide.with rejects an
        // Activity that is already destroyed.
        Glide.with(context)
                .load(imageUrl)
                .apply(new RequestOptions().placeholder(placeholderResId))
                .transition(DrawableTransitionOptions.withCrossFade(cacheConfig))
                .into(imageView);
    }

    /**
     * Skips the request when the context is an Activity that is finishing or destroyed, and
     * applies CircleCrop to the image.
     */
    public static void loadImageSafely(final Context context, final String imageUrl,
                                       @DrawableRes int placeholderResId, @NonNull final ImageView imageView) {
        // Activity 已结束时不再加载
        if (context instanceof Activity &&
                (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }

        // CircleCrop scales and crops the image to a circle fitting the view; the placeholder is
        // added to these same options.
        BaseRequestOptions<?> options = new RequestOptions()
                .transform(new CircleCrop());

        DrawableCrossFadeFactory cacheConfig = new DrawableCrossFadeFactory.Builder(300)
                .setCrossFadeEnabled(true)
                .build();
        Glide.with(context)
                .load(imageUrl)
                .apply(options.placeholder(placeholderResId))
                .transition(DrawableTransitionOptions.withCrossFade(cacheConfig))
                .into(imageView);

    }

    public static void loadRoundedImage(final Context context, final String imageUrl,
                                        @DrawableRes int placeholderResId,
                                        int radiusDp,
                                        RoundedCornersTransformation.CornerType cornerType,
                                        @NonNull final ImageView imageView) {
        // Same guard as loadImageSafely, so a late call from a closing screen does nothing.
        if (context instanceof Activity &&
                (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }

        // 选项配置
        BaseRequestOptions<?> options = new RequestOptions()
                .transform(new RoundedCornersTransformation(ScreenUtils.dpToPx(radiusDp), 0, cornerType));

        DrawableCrossFadeFactory cacheConfig = new DrawableCrossFadeFactory.Builder(300)
                .setCrossFadeEnabled(true)
                .build();

        // 图片加载
        Glide.with(context)
                .load(imageUrl)
                .apply(options.placeholder(placeholderResId))
                .transition(DrawableTransitionOptions.withCrossFade(cacheConfig))
                .into(imageView);

    }
}
