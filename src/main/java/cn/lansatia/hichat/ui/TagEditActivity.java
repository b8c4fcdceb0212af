/*
 * Edits a tag set of at most five: the input group starts from the "currentTags" extra and is
 * restored from saved state, including the unfinished input text. The user's own tags are read
 * from ChatDatabase into the selected group, and TagLoadTask is queued for the channel with
 * TagEditHandler. showRecommendTags and updateTags are the entry points that fill the recommended
 * group and the suggestion list. Every listener class is constructed with this Activity, so they
 * share its fields and methods.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.ChatDatabase;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.handler.TagEditHandler;
import cn.lansatia.hichat.common.task.TagLoadTask;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.adapter.TagAdapter;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat_lib.view.RemovableTagView;
import cn.lansatia.hichat_lib.view.TagGroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签编辑界面
 */
public class TagEditActivity extends BaseActivity {
	/** handler */
	TagEditHandler tagPresenter;
	/** 加入标签Listview */
	private ListView tagListView;
	/** 加入标签组 */
	TagGroupView inputGroup;
	/** 已有标签组 */
	private TagGroupView selectedGroup;
	/** 推荐标签组 */
	private TagGroupView recommendGroup;
	/** 底栏 */
	private LinearLayout bottomBar;
	/** 底栏取消 */
	private TextView cancelButton;
	/** 底栏保存 */
	private TextView saveButton;
	/** 标签推荐Adapter */
	TagAdapter tagAdapter;
	private ArrayList<Tag> channelTags;
	/** 最大标签数 */
	private final int maxTagSize = 5;

	/**
	 * Compared in updateTags: results carrying a larger request id than this one are ignored.
	 */
	long requestId = 0;

	/**
	 * Bundle keys; currentTagsKey stores inputTags, not the currentTags list.
	 */
	private final String currentTagsKey = "currentTags";
	private final String currentInputKey = "currentInput";

	private TextView selectedHint;
	private TextView recommendHint;

	/**
	 * Backing list of tagAdapter; updateTags replaces its contents in place so the adapter keeps
	 * the same reference.
	 */
	ArrayList<Tag> currentTags;
	/**
	 * Tags of the input group; null when the Intent or saved state has no "currentTags" entry.
	 */
	ArrayList<Tag> inputTags;

    TextView doneButton;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_edit);
        // 初始化控件以及处理
		findViews();
		initData();
		// Runs after initData, so saved input tags replace those from the Intent, and saved input
		// text is restored with the cursor at its end.
		if (savedInstanceState != null) {
			ArrayList<Tag> tags = (ArrayList<Tag>) savedInstanceState
					.getSerializable(currentTagsKey);
			inputTags = tags;
			inputGroup.setTags(inputTags);
			String input = savedInstanceState.getString(currentInputKey);
			if (StringUtils.isNotEmpty(input)) {
				RemovableTagView tmp = inputGroup.getInputTag();
				if (tmp != null) {
					tmp.setText(input);
					tmp.setSelection(input.length());
                }
			}
		}
	}

	/**
	 * 初始化控件以及处理
	 */
	private void findViews() {
		inputGroup = (TagGroupView) findViewById(R.id.input_tags);
		selectedGroup = (TagGroupView) findViewById(R.id.existing_tags);
		recommendGroup = (TagGroupView) findViewById(R.id.recommended_tags);
		recommendHint = (TextView) findViewById(R.id.recommended_tags_hint);
		selectedHint = (TextView) findViewById(R.id.existing_tags_hint);

		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		tagListView = (ListView) findViewById(R.id.tag_list);
		doneButton = (TextView) findViewById(R.id.done_button);
		cancelButton = (TextView) findViewById(R.id.cancel_button);
		saveButton = (TextView) findViewById(R.id.save_button);
        cancelButton.setOnClickListener(new TagEditCancelListener(this));
        saveButton.setOnClickListener(new TagEditSaveListener(this));
        doneButton.setOnClickListener(new TagEditAddListener(this));
        inputGroup.setOnClickListener(new TagEditInputClickListener(this));
        inputGroup.setOnTagChangeListener(
            new TagEditTagGroupListener(this));
        inputGroup.setTextChangedListener(
            new TagEditInputCallback(this));
        selectedGroup.setOnTagClickListener(
            new TagEditTagSelectListener(this));
        recommendGroup.setOnTagClickListener(
            new TagEditSuggestionSelectListener(this));
	}

    /**
	 * 初始化数据
	 */
	private void initData() {
		tagPresenter = new TagEditHandler(this);
		Intent intent = getIntent();
		String channelId = null;
		if (intent != null) {
			channelId = intent.getStringExtra("channelId");
			inputTags = (ArrayList<Tag>) intent
					.getSerializableExtra("currentTags");
			inputGroup.setMaxSize(maxTagSize);
			inputGroup.setTags(inputTags);
			// Tags for the channel are requested on ThreadPool only when a channel id is given.
			if (StringUtils.isNotEmpty(channelId)) {
				ThreadPool.execute(new TagLoadTask(tagPresenter, channelId, 2));
			}
		}
		currentTags = new ArrayList<Tag>();
		tagAdapter = new TagAdapter(this, currentTags);
		tagListView.setAdapter(tagAdapter);
		tagListView.setOnItemClickListener(new TagEditListItemClickListener(this));

		// Keyed by the current user's id, so a current user must exist here; a null or empty
		// result shows the hint instead of the group.
		channelTags = (ArrayList<Tag>) ChatDatabase.INSTANCE.listTags(
				HiApplcation.getInstance().getCurrentUser().getId());
		if (channelTags != null && channelTags.size() > 0) {
			selectedGroup.setTags(channelTags);
			selectedGroup.setVisibility(View.VISIBLE);
			selectedHint.setVisibility(View.GONE);
		} else {
			selectedHint.setVisibility(View.VISIBLE);
			selectedGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * ArrayList.remove uses Tag.equals and removes only the first match; a null tag or a null or
	 * empty list is ignored.
	 */
	void removeTag(Tag tag) {
		if (inputTags == null || inputTags.size() == 0 || tag == null) {
			return;
		}
		inputTags.remove(tag);
	}

	/**
	 * Results whose id is larger than the current requestId are dropped, e.g. with requestId 3 an
	 * incoming 4 is ignored while 3 or 2 is applied; null tags are ignored too.
	 */
	public void updateTags(long requestId, List<Tag> tags) {
		if (this.requestId < requestId || currentTags == null || tags == null) {
			return;
		}
		currentTags.clear();
		currentTags.addAll(tags);
		tagAdapter.notifyDataSetChanged();
	}

	public void showRecommendTags(List<Tag> tags) {
		// A null or empty list hides the recommended group and shows its hint.
		if (tags == null || tags.size() <= 0) {
			recommendGroup.setVisibility(View.GONE);
			recommendHint.setVisibility(View.VISIBLE);
			return;
		}
		recommendGroup.setTags(tags);
		recommendGroup.setVisibility(View.VISIBLE);
		recommendHint.setVisibility(View.GONE);
	}

	/**
	 * 显示底栏
	 */
	final void showBottomBar() {
        // isShown is false while any ancestor is hidden, so the bar is set visible in that case as
        // well.
        if (bottomBar != null && !bottomBar.isShown()) {
            bottomBar.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * 隐藏底栏
	 */
	final void hideBottomBar() {
        if (bottomBar != null && bottomBar.isShown()) {
            bottomBar.setVisibility(View.GONE);
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// inputTags may be null here; onCreate reads both values back.
		outState.putSerializable(currentTagsKey, inputTags);
		outState.putString(currentInputKey, inputGroup.getInputTagText());
	}

	/**
	 * Hides the keyboard through the given view's window token; a null view does nothing.
	 */
	public void hideSoftInputView(View view) {
        if (view == null) {
            return;
        }
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
