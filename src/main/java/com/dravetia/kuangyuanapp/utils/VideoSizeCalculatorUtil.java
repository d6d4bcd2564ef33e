/*
 * Fits a video into an available area while keeping its width-to-height ratio, and reports which
 * fitting rule was used. If the video is relatively taller than the area, it fills a fraction of
 * the available height and falls back to the full width when that overflows. Otherwise it fills
 * the full width. The four-argument form runs the same steps with the fraction fixed at 0.9.
 */
package com.dravetia.kuangyuanapp.utils;

/**
 * 视频尺寸计算工具类
 */
public class VideoSizeCalculatorUtil {

    /**
     * Example: a 720x1280 video (ratio 0.5625) in a 1080x1920 area (ratio 0.5625) with fraction
     * 0.9. That case is full screen, the height is round(1920*0.9)=1728 and the width is
     * round(1728*0.5625)=972.
     */
    public static Result calculateVideoSize(int videoWidth,
                                            int videoHeight,
                                            int availableWidth,
                                            int availableHeight,
                                            float widthHeightMaxRation) {
        // With a zero video height the float ratio becomes infinite. The width branch is then
        // taken, and the height comes out as 0.
        float ratio = (float) videoWidth / (float) (videoHeight); //原视频的宽高比
        float ratio2 = (float) (availableWidth) / (float) (availableHeight); //可用区域的宽高比
        // Equal ratios count as full screen.
        boolean isFullScreen = ratio <= ratio2;

        int resultWidth = 0;
        int resultHeight = 0;
        if (isFullScreen) {
            // 根据屏幕可用高度 铺满
            resultHeight = Math.round(availableHeight * widthHeightMaxRation);
            resultWidth = Math.round(resultHeight * ratio);
            // With a fraction of at most 1, the width can pass the area only by rounding. Larger
            // fractions can reach this branch. Example: a 1000x1000 video in a 1000x900 area with
            // fraction 1.2 gives a height of 1080 and a width of 1080. That width is cut to 1000,
            // so the height becomes 1000.
            if (resultWidth > availableWidth) {
                // 超出可用宽度时按宽度铺满
                resultWidth = availableWidth;
                resultHeight = Math.round(resultWidth / ratio);
            }
        } else {
            // 根据屏幕可用宽度 铺满
            resultWidth = availableWidth;
            // Example: a 1000x500 video (ratio 2) in an 800x1000 area (ratio 0.8) gives a width of
            // 800 and a height of 400.
            resultHeight = Math.round(resultWidth / ratio);
        }
        return new Result(resultWidth, resultHeight, isFullScreen);
    }


    public static Result calculateVideoSize(int videoWidth,
                                            int videoHeight,
                                            int availableWidth,
                                            int availableHeight) {
        float ratio = (float) videoWidth / (float) (videoHeight); //原视频的宽高比
        float ratio2 = (float) (availableWidth) / (float) (availableHeight); //可用区域的宽高比
        // Makes the video fill 90% of the available height in the full-screen case.
        final float WIDTH_HEIGHT_MAX_RATION = 0.9f;
        boolean isFullScreen = ratio <= ratio2;

        int resultWidth = 0;
        int resultHeight = 0;
        if (isFullScreen) {
            // 根据屏幕可用高度 铺满
            resultHeight = Math.round(availableHeight * WIDTH_HEIGHT_MAX_RATION);
            resultWidth = Math.round(resultHeight * ratio);
            if (resultWidth > availableWidth) {
                // 超出可用宽度时按宽度铺满
                resultWidth = availableWidth;
                resultHeight = Math.round(resultWidth / ratio);
            }
        } else {
            // 根据屏幕可用宽度 铺满
            resultWidth = availableWidth;
            resultHeight = Math.round(resultWidth / ratio);
        }
        return new Result(resultWidth, resultHeight, isFullScreen);
    }

    /**
     * 计算后的视频宽度  高度  是否是全屏模式
     */
    public static class Result {
        public final int width; //计算后的视频宽度
        public final int height; // 计算后的视频高度
        public final boolean isFullscreen; //是否是全屏模式

        public Result(int width, int height, boolean isFullscreen) {
            this.width = width;
            this.height = height;
            this.isFullscreen = isFullscreen;
        }
    }
}
