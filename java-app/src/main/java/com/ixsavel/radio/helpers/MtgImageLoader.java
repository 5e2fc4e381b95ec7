package com.ixsavel.radio.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.ixsavel.radio.MtgRadioApplication;

import java.util.ResourceBundle;

public class MtgImageLoader extends ImageLoader {

    private static final String TAG = MtgImageLoader.class.getSimpleName();
    private static final String BASE_IMAGE_URL_KEY = "base_image_url";
    /**
     * The static bundle is read at class load, so IMAGE_BASE_URL has a value even before any
     * instance exists; the constructor later replaces it.
     */
    private static ResourceBundle urlBundle = ResourceBundle.getBundle("radioUrls");
    public static String IMAGE_BASE_URL = urlBundle.getString(BASE_IMAGE_URL_KEY);

    public MtgImageLoader(RequestQueue queue, ImageCache imageCache, String isDebug, String confUrls) {
        super(queue, imageCache);
        // Only the exact string "debug" selects the "_stage" bundle; a null isDebug throws here.
        // Creating an instance changes the URL for every static caller.
        urlBundle = ResourceBundle.getBundle(isDebug.equals("debug") ? confUrls + "_stage" : confUrls);
        IMAGE_BASE_URL = urlBundle.getString(BASE_IMAGE_URL_KEY);
    }

    /**
     * Builds base/widthxheight/photo, e.g. width 360, height 200, "a.jpg" gives IMAGE_BASE_URL +
     * "/360x200/a.jpg". Empty or null photoUrl yields "" instead of a URL.
     */
    public static String getCompleteImageUrl(String photoUrl, int height, int width) {
        if (!TextUtils.isEmpty(photoUrl))
            return IMAGE_BASE_URL + "/" + width + "x" + height + "/" + photoUrl;
        else return "";
    }

    /**
     * Scale factor used to support different screen densities
     *
     * @return a scale factor from 1 to x, with, for example :
     * <br/>1   --> 240dpi or less
     * <br/>2   --> 480dpi
     * <br/>3   --> 720dpi
     */
    public static float getScaleFactor() {
        DisplayMetrics metrics = MtgRadioApplication.getApplication().getResources().getDisplayMetrics();

        // Densities at or below DENSITY_HIGH (240) never scale below 1; above it the factor is
        // dpi/240, e.g. 480dpi gives 2.0 and 320dpi gives about 1.33.
        if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
            return metrics.densityDpi / (float) DisplayMetrics.DENSITY_HIGH;
        } else {
            return 1f;
        }
    }

    /**
     * Device width divided by the scale factor, used to request pictures sized for the screen density.
     *
     * @return the scaled device width
     */
    public static int getDeviceWidthScaled(Context context) {
        // Truncates toward zero, e.g. width 1080 at factor 3 gives 360, and 1000 at 1.33 gives
        // 751.
        return (int) (DeviceHelper.getDeviceWidth(context) / getScaleFactor());
    }

    /**
     * Same scaling as the width, applied to the device height.
     */
    public static int getDeviceHeightScaled(Context context) {
        return (int) (DeviceHelper.getDeviceHeight(context) / getScaleFactor());
    }

}
