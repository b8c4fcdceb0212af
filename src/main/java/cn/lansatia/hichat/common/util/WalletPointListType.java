package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.WalletPointSimple;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * <p>积分交易清单列表对象转换类</p>
 */
final class WalletPointListType extends TypeToken<List<WalletPointSimple>> {
	
}
