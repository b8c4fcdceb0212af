package cn.lansatia.hichat.ui.discover2;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.s;
import android.view.ViewGroup;

import cn.lansatia.hichat.common.entity.MallCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments and categories are read by the same position, so categories needs at least as many
 * entries as fragments.
 */
public class MallCategoryPagerAdapter extends aa {

	private s fragmentManager;
	private ArrayList<ProductListFragment> fragments;
	private List<MallCategory> categories;

	public MallCategoryPagerAdapter(s fragmentManager,
			ArrayList<ProductListFragment> fragments,
			ArrayList<MallCategory> categories) {
		super(fragmentManager);
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		this.categories = categories;
	}

	@Override
	public int b() {
		return fragments.size();
	}

	@Override
	public CharSequence b(int position) {
		return categories.get(position).getName();
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	// Treat every page as changed so the pager rebuilds them on data changes
	@Override
	public int a(Object object) {
		return -2;
	}

	@Override
	public Object a(ViewGroup container, int position) {
		return super.a(container, position);
	}
}
