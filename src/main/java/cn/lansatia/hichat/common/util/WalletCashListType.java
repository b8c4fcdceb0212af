package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.WalletCashSimple;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * <p>现金交易清单列表对象转换类</p>
 */
final class WalletCashListType extends TypeToken<List<WalletCashSimple>> {
	
}
