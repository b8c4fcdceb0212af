/*
 * Converts chat text between backslash face codes and emoji characters, and overlays face-code
 * images as spans. A table filled once at class load feeds the methods: codeToEmoji serves
 * replaceFaceCodes, emojiToCode serves replaceEmojis, and faceTexts lists the codes in the order
 * added. replaceFaceCodes and replaceEmojis return rewritten strings. buildFaceSpannable and
 * buildFaceSpannableImage keep the text and cover each code that has a drawable named after it
 * without its backslash. Null or empty input gives an empty string or an empty SpannableString.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import cn.lansatia.hichat.common.entity.FaceText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtil {
	/**
	 * Face codes in the order the static block adds them.
	 */
	public static List<FaceText> faceTexts  = new ArrayList<FaceText>();
	public static Map<String, String> codeToEmoji = new HashMap<String, String>();
	public static Map<String, String> emojiToCode = new HashMap<String, String>();
	/**
	 * Alternation of the emoji strings replaceEmojis searches for; an emoji added to the table is
	 * converted back only once it is listed here too.
	 */
	private static String emojiRegex = "\ud83d\ude02|\ud83d\ude01|\ud83d\ude04|\ud83d\ude0a|\ud83d\ude0c|\ud83d\ude12|\ud83d\ude13|\ud83d\ude0d|\ud83d\ude0f|\u263a|\ud83d\ude19|\ud83d\ude1c|\ud83d\ude16|\ud83d\ude18|\ud83d\ude28|\ud83d\ude25|\ud83d\ude2a|\ud83d\ude20|\ud83d\ude1d|\ud83d\ude1e|\ud83d\ude23|\ud83d\ude21|\ud83d\udc4e|\ud83d\udc4d|\ud83d\udc4f|\ud83d\ude30|\ud83d\ude2d|\ud83d\ude33|\ud83d\ude32|\ud83d\ude31|\ud83d\ude09";

	static {
		// Each code is a literal backslash followed by five characters, a six-character text token
		// rather than a Unicode escape, which is what the face-code pattern matches. Some codes
		// share one emoji value; emojiToCode then keeps the code put last, so converting back need
		// not return the code that was sent.
		faceTexts.add(new FaceText("\\ue056"));
		codeToEmoji.put("\\ue056",  "\uD83D\uDE0A" );
		emojiToCode.put("\uD83D\uDE0A" , "\\ue056" );
		faceTexts.add(new FaceText("\\ue057"));
		codeToEmoji.put("\\ue057", "\uD83D\uDE04"  );
		emojiToCode.put("\uD83D\uDE04" , "\\ue057"  );
		faceTexts.add(new FaceText("\\ue058"));
		codeToEmoji.put("\\ue058", "\uD83D\uDE1E");
		emojiToCode.put("\uD83D\uDE1E", "\\ue058");
		faceTexts.add(new FaceText("\\ue059"));
		codeToEmoji.put("\\ue059", "\uD83D\uDE20");
		emojiToCode.put("\uD83D\uDE20", "\\ue059");
		faceTexts.add(new FaceText("\\ue105"));
		codeToEmoji.put("\\ue105", "\uD83D\uDE1C");
		emojiToCode.put("\uD83D\uDE1C", "\\ue105");
		faceTexts.add(new FaceText("\\ue106"));
		codeToEmoji.put("\\ue106", "\uD83D\uDE0D");
		emojiToCode.put("\uD83D\uDE0D", "\\ue106");
		faceTexts.add(new FaceText("\\ue107"));
		codeToEmoji.put("\\ue107", "\uD83D\uDE31");
		emojiToCode.put("\uD83D\uDE31", "\\ue107");
		faceTexts.add(new FaceText("\\ue108"));
		codeToEmoji.put("\\ue108", "\uD83D\uDE13");
		emojiToCode.put("\uD83D\uDE13", "\\ue108");
		faceTexts.add(new FaceText("\\ue401"));
		codeToEmoji.put("\\ue401","\uD83D\uDE25" );
		emojiToCode.put("\uD83D\uDE25","\\ue401" );
		faceTexts.add(new FaceText("\\ue402"));
		codeToEmoji.put("\\ue402", "\uD83D\uDE0F");
		emojiToCode.put("\uD83D\uDE0F", "\\ue402");
		faceTexts.add(new FaceText("\\ue403"));
		codeToEmoji.put("\\ue403", "\uD83D\uDE25");
		emojiToCode.put("\uD83D\uDE25", "\\ue403");
		faceTexts.add(new FaceText("\\ue404"));
		codeToEmoji.put("\\ue404", "\uD83D\uDE01");
		emojiToCode.put("\uD83D\uDE01", "\\ue404");
		faceTexts.add(new FaceText("\\ue405"));
		codeToEmoji.put("\\ue405", "\uD83D\uDE09");
		emojiToCode.put("\uD83D\uDE09", "\\ue405");
		faceTexts.add(new FaceText("\\ue406"));
		codeToEmoji.put("\\ue406", "\uD83D\uDE23");
		emojiToCode.put("\uD83D\uDE23", "\\ue406");
		faceTexts.add(new FaceText("\\ue407"));
		codeToEmoji.put("\\ue407", "\uD83D\uDE16");
		emojiToCode.put("\uD83D\uDE16", "\\ue407");
		faceTexts.add(new FaceText("\\ue408"));
		codeToEmoji.put("\\ue408", "\uD83D\uDE2A");
		emojiToCode.put("\uD83D\uDE2A", "\\ue408");
		faceTexts.add(new FaceText("\\ue409"));
		codeToEmoji.put("\\ue409", "\uD83D\uDE1D");
		emojiToCode.put("\uD83D\uDE1D", "\\ue409");
		faceTexts.add(new FaceText("\\ue40a"));
		codeToEmoji.put("\\ue40a", "\uD83D\uDE0C");
		emojiToCode.put("\uD83D\uDE0C", "\\ue40a");
		faceTexts.add(new FaceText("\\ue40b"));
		codeToEmoji.put("\\ue40b", "\uD83D\uDE28");
		emojiToCode.put("\uD83D\uDE28", "\\ue40b");
		faceTexts.add(new FaceText("\\ue40d"));
		codeToEmoji.put("\\ue40d", "\uD83D\uDE33");
		emojiToCode.put("\uD83D\uDE33", "\\ue40d");
		faceTexts.add(new FaceText("\\ue40e"));
		codeToEmoji.put("\\ue40e", "\uD83D\uDE12");
		emojiToCode.put("\uD83D\uDE12", "\\ue40e");
		faceTexts.add(new FaceText("\\ue40f"));
		codeToEmoji.put("\\ue40f", "\uD83D\uDE25");
		emojiToCode.put("\uD83D\uDE25", "\\ue40f");
		faceTexts.add(new FaceText("\\ue410"));
		codeToEmoji.put("\\ue410", "\uD83D\uDE32");
		emojiToCode.put("\uD83D\uDE32", "\\ue410");
		faceTexts.add(new FaceText("\\ue411"));
		codeToEmoji.put("\\ue411", "\uD83D\uDE2D");
		emojiToCode.put("\uD83D\uDE2D", "\\ue411");
		faceTexts.add(new FaceText("\\ue412"));
		codeToEmoji.put("\\ue412", "\uD83D\uDE02");
		emojiToCode.put("\uD83D\uDE02", "\\ue412");
		faceTexts.add(new FaceText("\\ue413"));
		codeToEmoji.put("\\ue413",  "\uD83D\uDE30");
		emojiToCode.put("\uD83D\uDE30",  "\\ue413");
		faceTexts.add(new FaceText("\\ue414"));
		codeToEmoji.put("\\ue414",  "\u263A"  );
		emojiToCode.put( "\u263A" ,"\\ue414" );
		faceTexts.add(new FaceText("\\ue415"));
		codeToEmoji.put("\\ue415",  "\uD83D\uDE04");
		emojiToCode.put( "\uD83D\uDE04","\\ue415" );
		faceTexts.add(new FaceText("\\ue416"));
		codeToEmoji.put("\\ue416", "\uD83D\uDE21");
		emojiToCode.put("\uD83D\uDE21", "\\ue416");
		faceTexts.add(new FaceText("\\ue417"));
		codeToEmoji.put("\\ue417", "\uD83D\uDE19");
		emojiToCode.put("\uD83D\uDE19", "\\ue417");
		faceTexts.add(new FaceText("\\ue418"));
		codeToEmoji.put("\\ue418", "\uD83D\uDE18");
		emojiToCode.put("\uD83D\uDE18", "\\ue418");
		faceTexts.add(new FaceText("\\ue41f"));
		codeToEmoji.put("\\ue41f",  "\uD83D\uDC4F" );
		emojiToCode.put("\uD83D\uDC4F" , "\\ue41f" );
		
		faceTexts.add(new FaceText("\\ue00e"));
		codeToEmoji.put("\\ue00e",  "\uD83D\uDC4D");
		emojiToCode.put("\uD83D\uDC4D" , "\\ue00e" );
		faceTexts.add(new FaceText("\\ue421"));
		codeToEmoji.put("\\ue421",  "\uD83D\uDC4E"); 
		emojiToCode.put("\uD83D\uDC4E", "\\ue421");
	}
	
	public static String replaceFaceCodes(String source){
		if(StringUtils.isNotEmpty(source)){
		     // The Java literal yields a regex for a literal backslash, "ue" and three letters or
		     // digits; matching ignores case but the map keys are lowercase, so an uppercase code
		     // finds no emoji and is replaced with empty text.
		     Pattern p = Pattern.compile("\\\\ue[a-z0-9]{3}", Pattern.CASE_INSENSITIVE);// 正则表达式
		     // The matcher keeps scanning the original string while source is reassigned below, so
		     // each found code is located again by indexOf in the rewritten text, starting from
		     // len.
		     Matcher m = p.matcher(source);// 操作的字符串
		     int len = 0;
		     while (m.find()) {
		      String temp = m.group();
		      int leng= source.indexOf(temp,len);
		      int leng2 = leng+temp.length();
		      if(leng >= 0){
		    	  source = source.substring(0, leng) + (StringUtils.isNotEmpty(codeToEmoji.get(temp)) ? codeToEmoji.get(temp) : "") +source.substring(leng2);
		    	  }
		      // Each replacement adds the emoji length minus one to len, and an unknown code is
		      // deleted and subtracts one, a negative start being searched from 0. For "a" + code
		      // + "b" + code, with six-character codes and two-character emoji, the first code is
		      // found at 1, len becomes 1, and the second is found at 4 in the rewritten string.
		      len  += (StringUtils.isNotEmpty(codeToEmoji.get(temp)) ? codeToEmoji.get(temp).length() : 0) - 1;
		       }
		}else{
			source = "";
		}
		return source;
	}
	
	public static String replaceEmojis(String source){
		if(StringUtils.isNotEmpty(source)){
		     Pattern p = Pattern.compile(emojiRegex, Pattern.CASE_INSENSITIVE);// 正则表达式
		     Matcher m = p.matcher(source);// 操作的字符串
		     int len = 0;
		     while (m.find()) {
		      String temp = m.group();
		      int leng= source.indexOf(temp,len);
		      int leng2 = leng+temp.length();
		      if(leng >= 0){
		    	  source = source.substring(0, leng) + (StringUtils.isNotEmpty(emojiToCode.get(temp)) ? emojiToCode.get(temp) : "") +source.substring(leng2);
		    	  }
		      // Each six-character code adds 5 to len, the same scheme as replaceFaceCodes run the
		      // other way.
		      len  += emojiToCode.get(temp).length() - 1;
		     }
		}else{
			source = "";
		}
		return source;
	}

	/**
	 * Draws each face code as its drawable scaled to size by size pixels, leaving the text
	 * unchanged; codes with no matching drawable stay plain text.
	 */
	public static SpannableString buildFaceSpannable(Context context, String source, float size) {
		SpannableString spannableString = null;
		if(!TextUtils.isEmpty(source)){
			spannableString = new SpannableString(source);
			 Pattern p = Pattern.compile("\\\\ue[a-z0-9]{3}", Pattern.CASE_INSENSITIVE);// 正则表达式
		     Matcher m = p.matcher(source);// 操作的字符串
		     int len = 0;
			 while (m.find()) {
		      String temp = m.group();
		      String realtemp = temp.substring(1);
		      int iddraw = context.getResources().getIdentifier(realtemp, "drawable", context.getPackageName());
		      if (iddraw == 0) {
		    	  continue;
		      }
		      Drawable  drawable = context.getResources().getDrawable(iddraw);
		      drawable.setBounds(0, 0, (int)size, (int)size);
		      ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
		      // Since the text is not rewritten, indexOf from len finds this match's own start,
		      // and len = leng2 - 1 moves the next search past the start of the current code.
		      int leng= source.indexOf(temp,len);
		      int leng2 = leng+temp.length();
		      if(leng >= 0){
		    	  // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the image span.
		    	  spannableString.setSpan(span, leng, leng2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      }
		      len = leng2 - 1;
		    }
		}else{
			spannableString = new SpannableString("");
		}
		return spannableString;
	}

	/**
	 * Like buildFaceSpannable but decodes each drawable to a Bitmap shown at its decoded size,
	 * skipping codes whose decode returns null.
	 */
	public static SpannableString buildFaceSpannableImage(Context context,
			String string) {
		SpannableString spannableString = null;
		if(!TextUtils.isEmpty(string)){
			spannableString = new SpannableString(string);
			  Pattern p = Pattern.compile("\\\\ue[a-z0-9]{3}", Pattern.CASE_INSENSITIVE);// 正则表达式
		      Matcher m = p.matcher(string);// 操作的字符串
		      int len = 0;
			  while (m.find()) {
		      String temp = m.group();
		      String realtemp = temp.substring(1);
		      int iddraw = context.getResources().getIdentifier(realtemp, "drawable", context.getPackageName());
		      BitmapFactory.Options opts = new BitmapFactory.Options();
		      Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), iddraw, opts);
		      if (decodeResource == null) {
		    	  continue;
		      }
		      ImageSpan span = new ImageSpan(context, decodeResource);
		      int leng= string.indexOf(temp,len);
		      int leng2 = leng+temp.length();
		      if(leng >= 0){
		        spannableString.setSpan(span, leng, leng2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      }
		      len = leng2 - 1;
		    }
		}else{
			spannableString = new SpannableString("");
		}
		return spannableString;
	}
}
