package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.WalletCashSimple;

import java.util.List;

/**
 * <p>现金交易清单列表对象转换类</p>
 */
final class WalletCashListType extends com.b.a.c.a_2<List<WalletCashSimple>> {
	
}
