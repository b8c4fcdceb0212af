/*
 * Lists users as avatar tiles with a sex icon. Rows are inflated once and given a UserInfoHolder
 * through initHolder; reused rows are cleared by resetHolder, and bindView then fills them.
 * initHolder forces each avatar to the height passed to the constructor. Tapping an avatar goes
 * through UserInfoClickListener back into sendUserCard, which copies the user into a UserCard and
 * opens the user card screen.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ActivityClassName;
import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.util.IntentNavigator;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class UserInfoAdapter extends
        BaseListAdapter<UserInfo> {

    private DisplayImageOptions imageOptions;
    /**
     * The pixel height applied to every avatar in initHolder, taken from the constructor's w
     * argument.
     */
    private int imageHeight;

    public UserInfoAdapter(Context context, List<UserInfo> data, int w) {
        super(context, data);
        // The default photo serves for loading, for an empty URI and on failure. Corners are
        // rounded by 6 pixels, with no density conversion.
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.users_default_photo)
                .showImageForEmptyUri(R.drawable.users_default_photo)
                .showImageOnFail(R.drawable.users_default_photo).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(6)).considerExifParams(true).build();

        this.imageHeight = w;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        UserInfo item = data.get(position);
        UserInfoHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.select_id_item, null);
            holder = new UserInfoHolder();
            initHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (UserInfoHolder) convertView.getTag();
            resetHolder(holder);
        }

        bindView(holder, item);

        return convertView;
    }

    private void bindView(UserInfoHolder holder,  UserInfo item) {


        // An empty hpic skips the loader and shows the default photo directly. Otherwise the URL
        // joins the getToken() value, the hpic and a fixed suffix.
        if (StringUtils.isNotEmpty(item.getHpic())) {
            ImageLoader
                    .getInstance()
                    .displayImage(HiApplcation.getInstance().getToken() + item.getHpic() + "@!100-100",
                            holder.avatar, imageOptions);
        } else {
            holder.avatar
                    .setImageResource(R.drawable.users_default_photo);
        }

        // Sex values 1 and 0 each get their own icon. Any other value leaves the icon as
        // resetHolder or the layout left it.
        if (ParseUtil.integerToInt(item.getSex()) == 1) {
            holder.sexIcon.setImageResource(R.drawable.select_id_boy);
        } else if (ParseUtil.integerToInt(item.getSex()) == 0) {
            holder.sexIcon.setImageResource(R.drawable.select_id_girl);
        }

        // A new listener is created on every bind and captures the current item, so a reused
        // avatar opens the card of the user now shown.
        holder.avatar.setOnClickListener(new UserInfoClickListener(this, item));

    }

    private void initHolder(View convertView, UserInfoHolder holder) {
        holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
        holder.sexIcon = (ImageView) convertView.findViewById(R.id.sex_icon);
        // Requires the avatar's parent to be a RelativeLayout; any other parent type makes this
        // cast fail.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.avatar
                .getLayoutParams();
        params.height = imageHeight;
        holder.avatar.setLayoutParams(params);
    }

    private void resetHolder(UserInfoHolder holder) {
        PhotoUtil.clearImageView(holder.avatar);
        PhotoUtil.clearImageView(holder.sexIcon);
    }

    /**
     * Package-private so that UserInfoClickListener can call it.
     */
    void sendUserCard(UserInfo item) {

        UserCard card = new UserCard();
        // Prefixing an empty string turns the uid into its string form.
        card.setId("" + item.getUid());
        card.setNick(item.getNick());
        card.setHpic(item.getHpic());
        card.setSex(item.getSex());
        // A null hTag is treated as false.
        card.setHflag(item.gethTag() == null ? false : item.gethTag());
        card.setNickRemark(item.getNickRemark());

        // The caller activity name and the page type come from shared constants and are passed
        // along with the card.
        IntentNavigator.openUserCard(context, card, ActivityClassName.TOPICDETAILACTIVITY.getActivityName(),
                ActivityPageType.USERCARD.getValue());

    }

}
