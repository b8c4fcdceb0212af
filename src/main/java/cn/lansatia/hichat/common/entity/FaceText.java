/*
 * Wraps one public, mutable text field, filled by the only constructor.
 */
package cn.lansatia.hichat.common.entity;

public class FaceText {
	public String text;//表情代表的文字
	public FaceText(String text) {
		this.text = text;
	}
}
