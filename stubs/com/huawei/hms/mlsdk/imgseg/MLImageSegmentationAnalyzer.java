package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

import taskapi.Task;
import taskapi.TaskCompletionSource;

/**
 * Stand-in for Huawei ML Kit (not served here): segments on the CPU. The foreground is a copy of the
 * frame's bitmap in which the pixels close in colour to one of its four corners are transparent. The
 * task completes on the main looper; a frame without a bitmap fails it.
 */
public class MLImageSegmentationAnalyzer {
    /** Largest sum of the red, green and blue differences that still counts as a corner's colour. */
    private static final int CLOSE = 60;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        TaskCompletionSource<MLImageSegmentation> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = frame.readBitmap();
            if (bitmap == null) {
                source.setException(new IllegalArgumentException("The frame has no bitmap"));
            } else {
                source.setResult(new MLImageSegmentation(foreground(bitmap)));
            }
        });
        return source.getTask();
    }

    private static Bitmap foreground(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] corners = {pixels[0], pixels[width - 1], pixels[(height - 1) * width], pixels[height * width - 1]};
        for (int i = 0; i < pixels.length; i++) {
            for (int corner : corners) {
                int distance = Math.abs(Color.red(pixels[i]) - Color.red(corner))
                        + Math.abs(Color.green(pixels[i]) - Color.green(corner))
                        + Math.abs(Color.blue(pixels[i]) - Color.blue(corner));
                if (distance <= CLOSE) {
                    pixels[i] = Color.TRANSPARENT;
                    break;
                }
            }
        }
        Bitmap foreground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        foreground.setPixels(pixels, 0, width, 0, 0, width, height);
        return foreground;
    }

    public void stop() throws IOException {
    }
}
