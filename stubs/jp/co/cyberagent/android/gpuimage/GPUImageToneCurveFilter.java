package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GPUImage's tone-curve filter: reads the curves of a Photoshop curve file (.acv);
 * like every filter here it hands the picture back as it is (see {@link GPUImageFilter}).
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {

	/** The curves read (composite, red, green, blue, ...), each its points from 0 to 1. */
	private final List<PointF[]> curves = new ArrayList<PointF[]>();

	/**
	 * Reads an .acv stream: a version, the number of curves, then for each curve the number of
	 * points and each point as (output, input), all big-endian 16-bit values from 0 to 255. The
	 * stream is closed. A broken stream is logged and leaves no curves.
	 */
	public void setFromCurveFileInputStream(InputStream input) {
		curves.clear();
		DataInputStream data = new DataInputStream(input);
		try {
			data.readShort();
			int count = data.readShort();
			for (int n = 0; n < count; n++) {
				PointF[] points = new PointF[data.readShort()];
				for (int p = 0; p < points.length; p++) {
					float y = data.readShort() / 255f;
					float x = data.readShort() / 255f;
					points[p] = new PointF(x, y);
				}
				curves.add(points);
			}
		} catch (IOException ex) {
			curves.clear();
			Log.e("GPUImageToneCurveFilter", "bad curve file", ex);
		} finally {
			try {
				data.close();
			} catch (IOException ex) {
				Log.e("GPUImageToneCurveFilter", "closing the curve file", ex);
			}
		}
	}
}
