/*
 * Measures the display once and derives layout sizes from it: column counts, card widths, popup
 * widths and paddings converted from dp. The constructor computes the physical diagonal in inches
 * and an orientation flag. Each private Internal method then picks a value from size bands (below
 * 3.5, 6 and 9 inches) and orientation. Results are stored in fields and returned by plain
 * getters, so they reflect the metrics at construction; getNewInstance replaces the shared
 * instance to measure again.
 */
package com.fpt.robot.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimensionCalculator {
    private int width;
    private int height;
    /**
     * Physical diagonal in inches, from each pixel count divided by that axis's dpi.
     */
    private double size;
    private int dpi;

    private int mArticleColumnCount;
    private int mCardWidth;
    private int mArticleFontSize;

    private int mGameColumnCount;
    private int mGameCardWidth;
    private int mGameCardPadding;
    private int mGameCategoryPadding;

    private int mHomePopupWidthNotFullScreen; // width of home popup
    private int mHomePopupWidthFullScreen; // width of full screen home popup
    private int mHomePopupHeight;
    private int mPizzadsCategoryPopupWidth;

    private int mTopbarHeight = 40;

    private int mNormalColumnCount;
    private int mNormalCardWidth;
    private int mNormalCardPadding = 10;
    private int mNormalItemPadding = 10;

    /**
     * True only when width is strictly less than height, so a square display counts as landscape.
     */
    private boolean isPortrait;

    private static DimensionCalculator sSingleton;

    public DimensionCalculator(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        width = dm.widthPixels;
        height = dm.heightPixels;
        isPortrait = (width < height);
        // Example: 1080x1920 px at 420 dpi on both axes gives 2.57 and 4.57 inches, squares of
        // 6.61 and 20.9, and a diagonal of about 5.24. That puts the device in the under-6-inch
        // band.
        double x = Math.pow(width / dm.xdpi, 2);
        double y = Math.pow(height / dm.ydpi, 2);
        size = Math.sqrt(x + y);

        mArticleColumnCount = getArticleColumnCountInternal();
        mArticleFontSize = getArticleFontSizeInternal();
        // Integer division drops any remainder, e.g. 1000 / 3 = 333. For the 5.24-inch portrait
        // example the count is 1, so the card width is the full 1080.
        mCardWidth = width / mArticleColumnCount;

        mGameColumnCount = getGameColumnCountInternal();
        mGameCardWidth = width / mGameColumnCount;
        mGameCardPadding = 6;
        // The padding is first set in dp, then converted to pixels by multiplying by the display
        // density and truncating. At 420 dpi (density 2.625), 6 dp becomes 15 px.
        mGameCardPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mGameCardPadding, resources
                .getDisplayMetrics());

        mGameCategoryPadding = 10;
        mGameCategoryPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mGameCategoryPadding,
                resources.getDisplayMetrics());

        mHomePopupWidthNotFullScreen = getHomePopupWidthInternal();
        mHomePopupWidthFullScreen = width;
        mPizzadsCategoryPopupWidth = getPizzadsCategoryPopupWidthInternal();

        // The 40 dp from the field initializer becomes 105 px at density 2.625.
        mTopbarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTopbarHeight, resources
                .getDisplayMetrics());

        mNormalColumnCount = getNormalSettingInternal();
        mNormalCardWidth = width / mNormalColumnCount;

        mNormalCardPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mNormalCardPadding, resources
                .getDisplayMetrics());

        mNormalItemPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mNormalItemPadding, resources
                .getDisplayMetrics());

        Logs.logInfo("Density: " + dm.densityDpi + ", size: " + size);
    }

    public static DimensionCalculator getInstance(Context context) {
        if (sSingleton == null) {
            sSingleton = new DimensionCalculator(context);
        }

        return sSingleton;
    }

    public static DimensionCalculator getNewInstance(Context context) {
        // Replaces the shared instance unconditionally, so the display is measured again and later
        // getInstance calls return the new values.
        sSingleton = new DimensionCalculator(context);

        return sSingleton;
    }

    /**
     * Bands are checked smallest first and each returns early. A 7-inch device in landscape
     * therefore falls through to the under-9 band and gets 3 columns.
     */
    private int getArticleColumnCountInternal() {
        // Device size : < 6 inch
        if (size < 6.0) {
            if (isPortrait) {
                return 1;
            }

            return 2;
        }

        // Device size : < 9 inch
        if (size < 9.0) {
            if (isPortrait) {
                return 2;
            }

            return 3;
        }

        // Device size : >= 9 inch
        if (isPortrait) {
            return 2;
        }

        return 4;
    }

    /**
     * With the 5.24-inch example, portrait gives 2 columns and landscape 4.
     */
    private int getGameColumnCountInternal() {
        // Device size : < 3.5 inch
        if (size < 3.5) {
            if (isPortrait) {
                return 2;
            }

            return 3;
        }

        // Device size : < 6 inch
        if (size < 6.0) {
            if (isPortrait) {
                return 2;
            }

            return 4;
        }

        // Device size : < 9 inch
        if (size < 9.0) {
            if (isPortrait) {
                return 4;
            }

            return 6;
        }

        // Device size : >= 9 inch
        if (isPortrait) {
            return 5;
        }

        return 8;
    }

    /**
     * Returns a pixel width as a fraction of the screen width. For example, a 10-inch landscape
     * tablet 1920 px wide gets 1920 / 3 = 640.
     */
    private int getHomePopupWidthInternal() {
        // Device size : < 3.5 inch
        if (size < 3.5) {
            if (isPortrait) {
                return width;
            }

            return 4 * width / 5;
        }

        // Device size : < 6 inch
        if (size < 6.0) {
            if (isPortrait) {
                return width;
            }

            return 3 * width / 4;
        }

        // Device size : < 9 inch
        if (size < 9.0) {
            if (isPortrait) {
                return 2 * width / 3;
            }

            return width / 2;
        }

        // Device size : >= 9 inch
        if (isPortrait) {
            return width / 2;
        }

        return width / 3;
    }

    /**
     * Ignores orientation; only the size band picks the fraction.
     */
    private int getPizzadsCategoryPopupWidthInternal() {
        // Device size : < 3.5 inch
        if (size < 3.5) {
            return 2 * width / 3;
        }

        // Device size : < 6 inch
        if (size < 6.0) {
            return width / 2;
        }

        // Device size : < 9 inch
        if (size < 9.0) {
            return width / 3;
        }

        // Device size : >= 9 inch
        return width / 4;
    }

    /**
     * Uses the same bands and counts as getArticleColumnCountInternal.
     */
    private int getNormalSettingInternal() {
        // Device size : < 6 inch
        if (size < 6.0) {
            if (isPortrait) {
                return 1;
            }

            return 2;
        }

        // Device size : < 9 inch
        if (size < 9.0) {
            if (isPortrait) {
                return 2;
            }

            return 3;
        }

        // Device size : >= 9 inch
        if (isPortrait) {
            return 2;
        }

        return 4;
    }

    public int getHomePopupWidthNoFullScreen() {
        return mHomePopupWidthNotFullScreen;
    }

    public int getHomePopupWidthFullScreen() {
        return mHomePopupWidthFullScreen;
    }

    public int getPizzadsCategoryPopupWidth() {
        return mPizzadsCategoryPopupWidth;
    }

    private int getArticleFontSizeInternal() {
        int fontSize = 16;
        return fontSize;
    }

    public int getCardWidth() {
        return mCardWidth;
    }

    public int getArticleColumnCount() {
        return mArticleColumnCount;
    }

    public int getArticleFontSize() {
        return 16;
    }

    public int getGameColumnCount() {
        return mGameColumnCount;
    }

    public int getGameCardWidth() {
        return mGameCardWidth;
    }

    public int getGameCardPadding() {
        return mGameCardPadding;
    }

    public int getGameCategoryPadding() {
        return mGameCategoryPadding;
    }

    public int getTopbarHeight() {
        return mTopbarHeight;
    }

    public int getNormalColumnCount() {
        return mNormalColumnCount;
    }

    public int getNormalCardWidth() {
        return mNormalCardWidth;
    }

    public int getNormalCardPadding() {
        return mNormalCardPadding;
    }

    public int getNormalItemPadding() {
        return mNormalItemPadding;
    }

    public int getGameDetailSize() {
        // Computed on each call from the stored width.
        return width / 4;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static void destroy() {
        sSingleton = null;
    }
}
