package cn.lansatia.hichat.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.lansatia.hichat.common.entity.ArticleKind;
import cn.lansatia.hichat.ui.fragment.ArticleListFragment;

import java.util.List;

/**
 * One page per article kind. Fragments and kinds are read by the same position, so kinds needs at
 * least as many entries as fragments.
 */
public class ArticlePagerAdapter extends FragmentStatePagerAdapter {

	private List<ArticleListFragment> fragments;
	private List<ArticleKind> kinds;

	public ArticlePagerAdapter(FragmentManager fragmentManager, List<ArticleListFragment> fragments,
			List<ArticleKind> kinds) {
		super(fragmentManager);
		this.fragments = fragments;
		this.kinds = kinds;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return kinds.get(position).getName();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	// Treat every page as changed so the pager rebuilds them when the kinds change
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
