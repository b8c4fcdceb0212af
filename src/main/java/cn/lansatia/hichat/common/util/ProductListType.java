package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.Product;

import java.util.List;

/**
 * Subclassing keeps List<Product> in the generic superclass, readable through reflection at run
 * time.
 */
final class ProductListType extends com.b.a.c.a_2<List<Product>> {
	
}
