/*
 * Holds the app's web page addresses and the chat server endpoint in static state shared by every
 * caller. Each address getter checks its cached field and uses getRelease to pick one of two
 * string resources. For home, about, help, feedback and agreement it also appends the manifest url
 * code through withUrlCode, while privacy, policy and contact use the resource text alone. The
 * release flag and the url code both come from manifest meta-data read through PackageManager with
 * GET_META_DATA. The public setters let callers replace any cached address directly.
 */
package cn.lansatia.hichat.common.util;

import android.content.pm.PackageManager;

import cn.lansatia.hichat.HiApplcation;

/**
 * Web page addresses are built lazily from string resources. The release set is used when the
 * manifest flag LANSATIA_IS_RELEASE is true, the other set otherwise. Each result is cached in a
 * static field, and a null or empty field makes the next getter call resolve it again.
 */
public class AppConfig {
	/**
	 * Stays null while withUrlCode has no code, so the lookup repeats on every call until the code
	 * can be read.
	 */
	private static String homeUrl                = null;
	private static String aboutUrl              = null;
	private static String helpUrl              = null;
	private static String feedbackUrl              = null;
	private static String agreementUrl              = null;
	private static String privacyUrl              = null;
	private static String policyUrl                    = null;
	private static String contactUrl                   = null;
	/**
	 * Boxed so that null means "not read yet"; a failed read leaves it null and the next call
	 * tries again.
	 */
	private static Boolean release                     = null;
	private static String urlCode                      = null;
	
	public static int    serverPort                 = 5222;
	public static String serverHost                 = "im.example";
	
	public static String getHomeUrl() {
		if(StringUtils.isEmpty(homeUrl)){
			if(getRelease()){
				// When the url code is missing, withUrlCode yields null, null is stored, and this
				// getter returns null.
				setHomeUrl(withUrlCode(HiApplcation.getInstance().getApplicationContext().getString(2131230824)));
			}else{
				setHomeUrl(withUrlCode(HiApplcation.getInstance().getApplicationContext().getString(2131230789)));
			}
		}
		return homeUrl;
	}
	
	public static String getAboutUrl() {
		if(StringUtils.isEmpty(aboutUrl)){
			if(getRelease()){
				setAboutUrl(withUrlCode(HiApplcation.getInstance().getApplicationContext().getString(2131230830)));
			}else{
				setAboutUrl(withUrlCode(HiApplcation.getInstance().getApplicationContext().getString(2131230795)));
			}
		}
		return aboutUrl;
	}
	
	public static String getHelpUrl() {
		if(StringUtils.isEmpty(helpUrl)){
			if(getRelease()){
				setHelpUrl(withUrlCode(HiApplcation.getInstance().getApplicationContext().getString(2131230829)));
			}else{
				setHelpUrl(withUrlCode(HiApplcation.getInstance().getApplicationContext().getString(2131230794)));
			}
		}
		return helpUrl;
	}
	
	public static String getFeedbackUrl() {
		if(StringUtils.isEmpty(feedbackUrl)){
			if(getRelease()){
				setFeedbackUrl(withUrlCode(HiApplcation.getInstance().getApplicationContext().getString(2131230825)));
			}else{
				setFeedbackUrl(withUrlCode(HiApplcation.getInstance().getApplicationContext().getString(2131230790)));
			}
		}
		return feedbackUrl;
	}
	
	public static String getAgreementUrl() {
		if(StringUtils.isEmpty(agreementUrl)){
			if(getRelease()){
				setAgreementUrl(withUrlCode(HiApplcation.getInstance().getApplicationContext().getString(2131230823)));
			}else{
				setAgreementUrl(withUrlCode(HiApplcation.getInstance().getApplicationContext().getString(2131230788)));
			}
		}
		return agreementUrl;
	}
	
	public static String getPrivacyUrl() {
		if(StringUtils.isEmpty(privacyUrl)){
			if(getRelease()){
				// No url code is appended here, so this address resolves even before the code can
				// be read.
				setPrivacyUrl(HiApplcation.getInstance().getApplicationContext().getString(2131230827));
			}else{
				setPrivacyUrl(HiApplcation.getInstance().getApplicationContext().getString(2131230792));
			}
		}
		return privacyUrl;
	}
	
	public static String getPolicyUrl() {
		if(StringUtils.isEmpty(policyUrl)){
			if(getRelease()){
				setPolicyUrl(HiApplcation.getInstance().getApplicationContext().getString(2131230828));
			}else{
				setPolicyUrl(HiApplcation.getInstance().getApplicationContext().getString(2131230793));
			}
		}
		return policyUrl;
	}
	
	private static Boolean getRelease() {
		if(release==null){
			try {
				// Bundle.getBoolean returns false for an absent key, so a missing flag caches
				// false. Only an exception, such as null metaData, leaves release unset.
				setRelease(HiApplcation.getInstance().
						getPackageManager().
						getApplicationInfo(
							HiApplcation.getInstance().getPackageName(),
							PackageManager.GET_META_DATA
						)
						.metaData
						.getBoolean("LANSATIA_IS_RELEASE"));
			} catch (Exception e) {
				
			}
		}
		// An unread flag counts as non-release, so callers get the non-release resources for as
		// long as the read keeps failing.
		return release != null && release;
	}
	
	private static void setRelease(Boolean flag) {
		AppConfig.release = flag;
	}
	
	/**
	 * Read from the LANSATIA_URL_CODE meta-data entry. As with the release flag, a failed or empty
	 * read is retried on the next call.
	 */
	private static String getUrlCode() {
		if(StringUtils.isEmpty(urlCode)){
			try {
				setUrlCode(HiApplcation.getInstance().
						getPackageManager().
						getApplicationInfo(
							HiApplcation.getInstance().getPackageName(),
							PackageManager.GET_META_DATA
						)
						.metaData
						.getString("LANSATIA_URL_CODE"));
			} catch (Exception e) {
				
			}
		}
		return urlCode;
	}

	private static String withUrlCode(String base) {
		String code = getUrlCode();
		// This is plain concatenation with no separator: base "X" and code "7" give "X7". An empty
		// code gives null, not the bare base.
		return StringUtils.isEmpty(code) ? null : base + code;
	}
	public static String getContactUrl() {
		if(StringUtils.isEmpty(contactUrl)){
			if(getRelease()){
				setContactUrl(HiApplcation.getInstance().getApplicationContext().getString(2131230826));
			}else{
				setContactUrl(HiApplcation.getInstance().getApplicationContext().getString(2131230791));
			}
		}
		return contactUrl;
	}
	
	// The names other callers use for the addresses above, by the paths they are given.
	public static String getMainUrl() {
		return getAboutUrl();
	}

	public static String getSysUrl() {
		return getHomeUrl();
	}

	public static String getShopUrl() {
		return getHelpUrl();
	}

	public static String getCircleUrl() {
		return getFeedbackUrl();
	}

	public static String getActivityUrl() {
		return getAgreementUrl();
	}

	public static String getBaseUrl() {
		return getPolicyUrl();
	}

	public static String getWebBaseUrl() {
		return getContactUrl();
	}
	
	/**
	 * Called only from getUrlCode, so the code can only come from the manifest.
	 */
	private static void setUrlCode(String code) {
		AppConfig.urlCode = code;
	}

	public static void setHomeUrl(String homeUrl) {
		AppConfig.homeUrl = homeUrl;
	}
	
	public static void setAboutUrl(String url) {
		AppConfig.aboutUrl = url;
	}
	
	public static void setHelpUrl(String url) {
		AppConfig.helpUrl = url;
	}
	
	public static void setFeedbackUrl(String url) {
		AppConfig.feedbackUrl = url;
	}
	
	public static void setAgreementUrl(String url) {
		AppConfig.agreementUrl = url;
	}
	
	public static void setPrivacyUrl(String url) {
		AppConfig.privacyUrl = url;
	}
	
	public static void setPolicyUrl(String url) {
		AppConfig.policyUrl = url;
	}
	
	public static void setContactUrl(String contactUrl) {
		AppConfig.contactUrl = contactUrl;
	}
}
