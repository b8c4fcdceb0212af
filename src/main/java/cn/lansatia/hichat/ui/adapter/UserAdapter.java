/*
 * Adapts a list of users into avatar rows with a sex icon. A user flagged as more is drawn as an
 * add icon that opens the followers page of the topic set through setTopic. Any other user shows
 * their avatar, a sex icon and, when sex is known, a click that opens their user card.
 * openUserCard copies the user's fields into a UserCard and navigates to it.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.constants.ActivityClassName;
import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.IntentNavigator;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class UserAdapter extends BaseListAdapter<UserInfo>{

	/**
	 * Topic whose followers page the more item opens; it stays null until setTopic, and the more
	 * item does nothing while it is null.
	 */
	private Topic topic;
	/**
	 * Same rounded avatar options as the comment list, falling back to the default user icon.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_icon_default)
			.showImageForEmptyUri(R.drawable.user_icon_default)
			.showImageOnFail(R.drawable.user_icon_default)
			.cacheInMemory(true)
			.cacheOnDisk(true) 
			.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(6)))
			.considerExifParams(true)
			.build();
	
	public UserAdapter(Context context, List<UserInfo> data) {
		super(context, data);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		UserViewHolder userHolder;
		UserInfo user = data.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_userlist, null);
			userHolder = new UserViewHolder();
			initHolder(convertView,userHolder);
			convertView.setTag(userHolder);
		}else{
			userHolder=(UserViewHolder) convertView.getTag();
			// Recycled rows are cleared first because bindUser may leave the sex icon and avatar listener unset.
			resetHolder(userHolder);
		}
		bindUser(userHolder, user);
		return convertView;
	}
	
	private void bindUser(UserViewHolder holder,UserInfo user){
		
		// The more item leaves the sex icon untouched and gets the followers listener instead of a
		// user-card one.
		if(user.isMore()){
			holder.avatar.setImageResource(R.drawable.add_moreuser);
			holder.avatar.setOnClickListener(new MoreUsersClickListener(this));
		}else{
			if(StringUtils.isNotEmpty(user.getHpic())){
				// Avatar URL joins the application token prefix, the picture path and a fixed
				// suffix.
				ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken()+user.getHpic()+"@!100-100", holder.avatar, displayOptions);
			}else{
				holder.avatar.setImageResource(R.drawable.user_icon_default);
			}
			if(user.getSex()!=null){
				// Sex 1 shows the male icon; any other non-null value, such as 0 or 2, shows the
				// female icon.
				if(user.getSex()==1){
					holder.sexIcon.setImageResource(R.drawable.male);
				}else{
					holder.sexIcon.setImageResource(R.drawable.female);
				}
				// The user-card click is attached only when sex is non-null, so a user without sex
				// data has no avatar click.
				holder.avatar.setOnClickListener(new UserClickListener(this,user));
			}
		}
	}
	
	private void initHolder(View convertView,UserViewHolder userHolder){
		userHolder.avatar = (ImageView)convertView.findViewById(R.id.user_avatar);
		userHolder.sexIcon = (ImageView)convertView.findViewById(R.id.sex_icon);
	}
	
	private void resetHolder(UserViewHolder userHolder){
		PhotoUtil.clearImageView(userHolder.avatar);
		userHolder.avatar.setOnClickListener(null);
		PhotoUtil.clearImageView(userHolder.sexIcon);
	}
	
	/**
	   * 打开用户名片
	   * @param user
	   */
	  void openUserCard(final UserInfo user){
		  UserCard userCard = new UserCard();
		  // The numeric uid is converted to the string id UserCard takes.
		  userCard.setId(""+user.getUid());
		  userCard.setNick(user.getNick());
		  userCard.setHpic(user.getHpic());
		  userCard.setSex(user.getSex());
		  // A null hTag becomes false instead of being unboxed.
		  userCard.setHflag(user.gethTag()==null?false:user.gethTag());
		  userCard.setNickRemark(user.getNickRemark());
		  // The card is opened with the topic detail activity name and the user-card page type as
		  // its source.
		  IntentNavigator.openUserCard(context,userCard, ActivityClassName.TOPICDETAILACTIVITY.getActivityName(), ActivityPageType.USERCARD.getValue());
	  }

	public Topic getTopic() {
		return topic;
	}

	public void setTopic(Topic topic) {
		this.topic = topic;
	}

}
