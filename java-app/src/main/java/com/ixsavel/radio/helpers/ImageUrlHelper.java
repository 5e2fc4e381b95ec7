/*
 * Holds one image base URL in static state and builds image URLs on it from a name and a pixel
 * size. The base is first read from the radioUrls bundle when the class loads, and
 * setVersionConfigValues later replaces it. getImageUrl turns the two fixed sizes into numbers for
 * getCompleteImageUrl. setVersionConfigValues also copies the base into MtgImageLoader, so the two
 * classes share one server only after it has run.
 */
package com.ixsavel.radio.helpers;

import android.text.TextUtils;

import java.net.URI;
import java.util.ResourceBundle;

/**
 * Builds image URLs on the image server named by base_image_url of the radioUrls bundle ("_stage"
 * for debug builds), in the scheme MtgImageLoader uses: base/WIDTHxHEIGHT/name.
 */
public class ImageUrlHelper {

    private static final String BASE_IMAGE_URL_KEY = "base_image_url";

    /**
     * Read when the class is first used. A missing bundle or key makes class initialisation fail,
     * and the class is then unusable.
     */
    private static ResourceBundle urlBundle = ResourceBundle.getBundle("radioUrls");
    private static String sImageBaseUrl = urlBundle.getString(BASE_IMAGE_URL_KEY);

    private static final ImageSize LIST_ICON_SIZE = new ImageSize(200, 100);
    private static final ImageSize LARGE_SIZE = new ImageSize(640, 640);

    /**
     * A requested image size in pixels.
     */
    public static class ImageSize {
        private final int mWidth;
        private final int mHeight;

        public ImageSize(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    /**
     * Only the build type "debug" selects the "_stage" bundle, as in MtgImageLoader. With the API
     * base set by the system property radio.api.baseUrl (a local server), images come from that
     * server's /images. MtgImageLoader's static URL follows, as its constructor would set it.
     */
    public static void setVersionConfigValues(String buildType, String bundleId) {
        // For example, bundleId "radioUrls" with build type "debug" loads "radioUrls_stage". Any
        // other build type, null included, loads "radioUrls" itself.
        urlBundle = ResourceBundle.getBundle("debug".equals(buildType) ? bundleId + "_stage" : bundleId);
        sImageBaseUrl = urlBundle.getString(BASE_IMAGE_URL_KEY);
        String apiBase = System.getProperty(ApiUrlHelper.BASE_URL_PROPERTY);
        if (apiBase != null && !apiBase.isEmpty()) {
            URI api = URI.create(apiBase);
            sImageBaseUrl = api.getScheme() + "://" + api.getRawAuthority() + "/images";
        }
        // This runs last, so MtgImageLoader receives the override whenever there is one.
        MtgImageLoader.IMAGE_BASE_URL = sImageBaseUrl;
    }

    /**
     * The size of station logos in lists and on the player pages.
     */
    public static ImageSize getListIconSize() {
        return LIST_ICON_SIZE;
    }

    /**
     * The size of large logos, e.g. on the lock screen and the Cast receiver.
     */
    public static ImageSize getLargeSize() {
        return LARGE_SIZE;
    }

    public static String getImageUrl(String name, ImageSize size) {
        // Takes the numbers from the size. For example, getListIconSize() gives base + "/200x100/"
        // + name.
        return getCompleteImageUrl(name, size.getWidth(), size.getHeight());
    }

    /**
     * Builds base/widthxheight/name, e.g. width 360, height 200, "a.jpg" gives base +
     * "/360x200/a.jpg". An empty or null name gives "".
     */
    public static String getCompleteImageUrl(String name, int width, int height) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return sImageBaseUrl + "/" + width + "x" + height + "/" + name;
    }
}
