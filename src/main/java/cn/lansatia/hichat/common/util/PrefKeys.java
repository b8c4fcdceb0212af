/*
 * Names the preference keys used across the app as static string fields. The stored text is what
 * persists, not the field name; for example, locationSwitch stores under "locatioin_switch".
 * Changing a value makes data saved under the old text unreachable.
 */
package cn.lansatia.hichat.common.util;

public class PrefKeys {

	public static String appOpenIsNormal = "app_open_is_normal_1";
	public static String sexAppearanceLastId = "sexappearance_last_id";
	public static String sexAppearanceIsOpened = "sexappearance_is_opened";
	public static String appSecretKey = "app_secret_key";
	public static String orderBelongName = "order_belong_name";
	public static String orderBelongPhone = "order_belong_phone";
	public static String orderBelongAddress = "order_belong_address";
	public static String orderBelongProvince = "order_belong_province";
	public static String orderBelongCity = "order_belong_city";
	public static String orderBelongArea = "order_belong_area";
	public static String imgServerHost = "img_server_host";
	public static String voiceServiceHost = "voice_service_host";
	public static String locationSwitch = "locatioin_switch";
	public static String commentSwitch = "comment_switch";
}
