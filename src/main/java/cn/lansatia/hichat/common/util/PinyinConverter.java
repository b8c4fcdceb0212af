/*
 * Maps a string to itself when it starts with an ASCII letter, otherwise to the toneless pinyin of
 * its first character; empty input gives null.
 */
package cn.lansatia.hichat.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public enum PinyinConverter {

	INSTANCE;

	private HanyuPinyinOutputFormat outputFormat = null;

	private PinyinConverter() {
		outputFormat = new HanyuPinyinOutputFormat();
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public String toPinyin(String source) {
		String result = null;
		if (StringUtils.isNotEmpty(source)) {
			if (isAsciiLetter(source.charAt(0))) {
				result = source;
			} else {
				result = convertChar(source.charAt(0));
			}
		}
		return result;
	}

	private String convertChar(char chinese) {
		String result = null;
		String[] pinyin = null;
		try {
			// pinyin4j returns null for a character it has no reading for, and a swallowed
			// exception also leaves null, so "1ab" gives null.
			pinyin = PinyinHelper.toHanyuPinyinStringArray(chinese, outputFormat);
		} catch (Exception ex) {
		}
		if (pinyin != null) {
			// A character with several readings yields only the first.
			result = pinyin[0];
		}
		return result;
	}
	
	private boolean isAsciiLetter(char ch) {
		return (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z');
	}
}
