package app.device.ecg;

import android.content.Context;

public class DensityUtils {

    /**
     * Helps converting cm dimensions to pixels, using device's resolution.
     *
     * @param context context used to read the display metrics
     * @param padding padding in cm to be converted to pixels.
     * @return pixels.
     */
    public static int toPixels(Context context, float padding) {
        // Uses ydpi, the vertical density, so results suit vertical lengths.
        float density = context.getResources().getDisplayMetrics().ydpi;

        ScreenDensity screenDensity = new ScreenDensity(density);

        return (int) (padding * screenDensity.getPixelsPerCm());
    }

    /**
     * Calculates display image size according to the
     * desired image size in centimetres.
     */
    public static class ScreenDensity {

        public float mPixelsPerInch;

        /**
         * Creates an instance for the given
         * "Pixels per inch" measure.
         *
         * @param pixelsPerInch Density of the display.
         */
        public ScreenDensity(float pixelsPerInch) {
            mPixelsPerInch = pixelsPerInch;
        }

        /**
         * @return Display's pixels-per-centimetre ratio.
         */
        public float getPixelsPerCm() {
            // There are 2.54 cm per inch. At ydpi 320 this is about 125.98 px/cm, so 2 cm becomes
            // 251 px after the int cast truncates.
            return mPixelsPerInch / 2.54f;
        }
    }
}
