package cn.lansatia.hichat_lib.view;

/**
 * Posted after a measure, so that the text has its width when the shade is placed.
 */
class ShaderRunnable implements Runnable {

	final ShaderTextView view;

	ShaderRunnable(ShaderTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.applyShader();
	}
}
