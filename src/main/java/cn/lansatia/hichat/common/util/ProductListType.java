/*
 * Gson type token that keeps the List<Product> element type for deserialization.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.Product;

import java.util.List;
import com.google.gson.reflect.TypeToken;

final class ProductListType extends TypeToken<List<Product>> {
	
}
