/*
 * Serves a prebuilt list of product fragments as pager pages and titles each page with the name of
 * the category at the same index.
 */
package cn.lansatia.hichat.ui.discover2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import cn.lansatia.hichat.common.entity.MallCategory;

import java.util.ArrayList;
import java.util.List;

public class MallCategoryPagerAdapter extends FragmentStatePagerAdapter {

	private FragmentManager fragmentManager;
	private ArrayList<ProductListFragment> fragments;
	private List<MallCategory> categories;

	/**
	 * The two lists are parallel. getCount uses fragments but getPageTitle indexes categories, so
	 * categories must hold at least as many entries as fragments.
	 */
	public MallCategoryPagerAdapter(FragmentManager fragmentManager,
			ArrayList<ProductListFragment> fragments,
			ArrayList<MallCategory> categories) {
		super(fragmentManager);
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return categories.get(position).getName();
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored instance instead of creating one, so a page rebuilt by the state
		// adapter is served by the same fragment object.
		return fragments.get(position);
	}

	// Treat every page as changed so the pager rebuilds them on data changes
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
}
