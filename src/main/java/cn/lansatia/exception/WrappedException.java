/*
 * Checked exception that can wrap another exception as its cause.
 */
package cn.lansatia.exception;

public class WrappedException extends Exception {
	public WrappedException() {
		super();
	}
	
	public WrappedException(final Exception e) {
		super(e);
	}
}
