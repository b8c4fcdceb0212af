/*
 * Maps a FilterType to a new GPUImage filter. Curve types load a curve file from a raw app
 * resource into a tone-curve filter, GRAYSCALE gives a grayscale filter, and NORMAL gives a plain
 * pass-through filter. The Context is used only to read resources for the curve cases.
 */
package cn.lansatia.hichat.ui.photoprocess.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

public class FilterFactory {

    /**
     * Each call returns a new instance, so callers do not share filter state. A null filterType
     * makes the enum switch throw NullPointerException.
     */
    public static GPUImageFilter createFilter(Context context, FilterType filterType) {

        // Only the curve cases return this object; GRAYSCALE and NORMAL return a different one.
        GPUImageToneCurveFilter filterGroup = new GPUImageToneCurveFilter();
        GPUImageFilter filter;

        switch (filterType) {
            case ACV_ZJZH:
                // The curve is read from the raw resource with this ID, so the resource must exist
                // or openRawResource throws.
                filterGroup.setFromCurveFileInputStream(context.getResources().openRawResource(2131099654));
                filter = filterGroup;
                break;

            case ACV_SXGN:
                filterGroup.setFromCurveFileInputStream(context.getResources().openRawResource(2131099652));
                filter = filterGroup;
                break;

            case ACV_KJZY:
                filterGroup.setFromCurveFileInputStream(context.getResources().openRawResource(2131099650));
                filter = filterGroup;
                break;

            case ACV_BFNW:
                filterGroup.setFromCurveFileInputStream(context.getResources().openRawResource(2131099648));
                filter = filterGroup;
                break;

            case ACV_HYNH:
                filterGroup.setFromCurveFileInputStream(context.getResources().openRawResource(2131099649));
                filter = filterGroup;
                break;

            case ACV_RLDD:
                filterGroup.setFromCurveFileInputStream(context.getResources().openRawResource(2131099651));
                filter = filterGroup;
                break;

            case ACV_YHZS:
                filterGroup.setFromCurveFileInputStream(context.getResources().openRawResource(2131099653));
                filter = filterGroup;
                break;

            case GRAYSCALE:
                filter = new GPUImageGrayscaleFilter();
                break;

            case NORMAL:
                filter = new GPUImageFilter();
                break;

            // Every current FilterType constant has a case, so this runs only if a constant is
            // added without one.
            default:
                throw new IllegalStateException("No filter of that type!");

        }
        return filter;
    }

}
