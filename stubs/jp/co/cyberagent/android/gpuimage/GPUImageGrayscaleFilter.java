package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's grayscale filter: see {@link GPUImageFilter}. */
public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
