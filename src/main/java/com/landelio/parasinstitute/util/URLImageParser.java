/*
 * Html.fromHtml calls getDrawable once per image tag and needs a Drawable back at once. So each
 * call returns an empty placeholder, and Glide loads the bitmap in the background. The inner class
 * holds the placeholder's real drawable until the load fills it in.
 */
package com.landelio.parasinstitute.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image getter for question and option HTML: each <img> gets an empty drawable at once, which is
 * filled when Glide has loaded the picture, and the TextView's text is then laid out again.
 */
public class URLImageParser implements Html.ImageGetter {

    private final TextView container;
    private final Context context;

    public URLImageParser(TextView container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A fresh placeholder is made per image. Its bounds start empty, so the image takes no
        // room in the text until it has loaded.
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                urlDrawable.drawable = new BitmapDrawable(context.getResources(), resource);
                // Both bounds are needed. The inner drawable's bounds make it draw at full size.
                // The outer drawable's bounds are what the text layout uses to size the image
                // span.
                urlDrawable.drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                urlDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                // Setting the same text again makes the TextView lay out again with the new size.
                // Without this, the picture would stay at zero size.
                container.setText(container.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until Glide has delivered the bitmap, because drawable stays null
            // until then.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
