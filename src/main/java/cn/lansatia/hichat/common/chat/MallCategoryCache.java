/*
 * Keeps the mall category list in the app database through the singleton INSTANCE.
 * getMallCategories returns the result of a MallCategory query when db.c reports true.
 * updateMallCategories passes a new list to db only when it differs, field by field, from the list
 * that query returns. Both methods catch Exception and print its stack trace, so a failure shows
 * up as null or false.
 */
package cn.lansatia.hichat.common.chat;

import android.text.TextUtils;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.MallCategory;

import com.c.a.a_2;
import com.c.a.b.c.h;

import java.util.List;

/**
 * ClassName:MallCategoryCache <br/>
 * Function: Mall Category cache <br/>
 */
public enum MallCategoryCache {
	/**
	 * The database handle comes from HiApplcation when the enum class is first initialized and is
	 * never reassigned afterwards.
	 */
	INSTANCE(HiApplcation.getInstance().getDatabase());
	
	private a_2 db;
	
	private MallCategoryCache(a_2 db) {
		this.db = db;
	}
	
        /**
         * 
         * getMallCategories:(获取商城分类). <br/>
         * @return  
         */
	public List<MallCategory> getMallCategories() {
		try {
			if (db.c(MallCategory.class)) {
				return db.b(h.a(MallCategory.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

        /**
         * 
         * updateMallCategories:(更新商城分类). <br/>
         * @param categories
         * @return  
         */
	public boolean updateMallCategories(List<MallCategory> categories) {
		boolean bool = false;
		// Null or empty input returns false without any call on db.
		if (categories != null && categories.size() != 0) {
			try {
				if (!db.c(MallCategory.class)) {
					db.a(categories);
					bool = true;
				} else {
					List<MallCategory> newCategories = db.b(h
							.a(MallCategory.class));
					if (newCategories != null && newCategories.size() != 0) {
						// Equal sizes are compared pairwise by index, so the same categories in
						// another order still count as a change; different sizes go straight to
						// the two db.a calls.
						if (categories.size() == newCategories.size()) {
							boolean modify = false;
							for (int index = 0; index < categories.size(); index++) {
								MallCategory category = categories.get(index);
								MallCategory newCategory = newCategories
										.get(index);
								// Ids differ when exactly one is null, or when both are set and
								// unequal; two null ids count as equal.
								if ((category.getId() != null || newCategory
										.getId() != null)
										&& (category.getId() == null || !category
												.getId()
												.equals(newCategory.getId()))) {
									modify = true;
									break;
								}
								if (!TextUtils.equals(category.getName(),
										newCategory.getName())) {
									modify = true;
									break;
								}
								if (category.isHort() != newCategory.isHort()) {
									modify = true;
									break;
								}
							}
							if (modify) {
								db.a(MallCategory.class);
								db.a(categories);
								bool = true;
							}
						} else {
							db.a(MallCategory.class);
							db.a(categories);
							bool = true;
						}
					} else {
						db.a(categories);
						bool = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// True only when a write through db was issued and no exception followed it.
		return bool;
	}

}
