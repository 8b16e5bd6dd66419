/*
 * Builds and draws a background image that fills the view, made from the fondo_sudokus drawable.
 * On each layout change, onLayout decodes the drawable, crops it to the view's aspect ratio and
 * scales it into a bitmap exactly the view's size. onDraw then only copies that bitmap at the
 * origin. The bitmap is static, so every FondoView instance shares it, and a resize in one
 * instance recycles it for all of them.
 */
package com.torvetro.sudoku.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torvetro.sudoku.R;

public class FondoView extends View {
    /**
     * Static and shared by every instance. When it is null or recycled, onDraw draws nothing until
     * a later layout change builds it again.
     */
    private static Bitmap background = null;
    private Paint paint;
    private Rect srcRect;
    private Rect dstRect;

    private void initFields() {
        // FILTER_BITMAP_FLAG smooths the scaling done when the decoded image is drawn into
        // dstRect. The two rectangles are reused by every rebuild.
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        srcRect = new Rect();
        dstRect = new Rect();
    }

    public FondoView(Context context) {
        super(context);
        initFields();
    }

    public FondoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields();
    }

    public FondoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFields();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null && !background.isRecycled()) {
            canvas.drawBitmap(background, 0, 0, paint);
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Layouts that leave the bounds unchanged keep the current bitmap, so the decode and scale
        // run only when the bounds change.
        if (!changed) return;

        int width = right - left;
        int height = bottom - top;

        if (background == null || background.isRecycled())
            createBackground(width, height);
        else if (width != background.getWidth() || height != background.getHeight()) {
            // The old pixels are freed before the new decode. If every attempt then fails,
            // background stays recycled and onDraw skips it.
            background.recycle();
            createBackground(width, height);
        }
    }

    private void createBackground(int width, int height) {
        // Tries RGB_565, then ARGB_8888, then ARGB_4444, and stops at the first that succeeds. The
        // last result is not checked, so if all three fail, background keeps its earlier value.
        if (!tryCreateBackground(width, height, Bitmap.Config.RGB_565))
            if (!tryCreateBackground(width, height, Bitmap.Config.ARGB_8888))
                tryCreateBackground(width, height, Bitmap.Config.ARGB_4444);
    }

    private boolean tryCreateBackground(int width, int height, Bitmap.Config config) {
        Bitmap original;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        try {
            // On OutOfMemoryError the decode is retried once with inSampleSize 2, which halves
            // each side. The later scale into dstRect covers the lower resolution.
            original = BitmapFactory.decodeResource(getResources(), R.drawable.fondo_sudokus, options);
        } catch (OutOfMemoryError e) {
            options.inSampleSize = 2;
            try {
                original = BitmapFactory.decodeResource(getResources(), R.drawable.fondo_sudokus, options);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                original = null;
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
                return false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

        if (original == null) return false;

        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();

        try {
            // The target has exactly the view's size, so onDraw can copy it at 0,0 without
            // scaling. On failure the decoded source is freed before returning false.
            background = Bitmap.createBitmap(width, height, config);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            original.recycle();
            return false;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            original.recycle();
            return false;
        }

        Canvas canvas = new Canvas(background);

        srcRect.set(0, 0, originalWidth, originalHeight);
        dstRect.set(0, 0, width, height);

        // Crops the source symmetrically to the destination's aspect ratio so it isn't distorted.
        // For example, a 1000x1000 source on a 400x800 view gives recorte = (1000 -
        // 1000*400/800)/2 = 250 on each side. The integer expression computes originalHeight*width
        // first, which could overflow with very large sizes.
        if (height > width) {
            int recorte = (originalWidth - originalHeight * width / height) / 2;
            srcRect.left += recorte;
            srcRect.right += -recorte;
        }
        else {
            // When the view is at least as wide as it is tall, rows are trimmed instead. A
            // 1000x1000 source on an 800x400 view gives (1000 - 1000*400/800)/2 = 250 off the top
            // and the bottom, leaving a 1000x500 band with the view's 2:1 ratio.
            int recorte = (originalHeight - originalWidth * height / width) / 2;
            srcRect.top += recorte;
            srcRect.bottom += -recorte;
        }

        canvas.drawBitmap(original, srcRect, dstRect, paint);

        original.recycle();

        return true;
    }
}
