/*
 * Ends the follow animation that FollowClickListener starts and restores the footer to its idle
 * look. Frame stepping comes from DelayedFrameAnimation. onTick then stops and drops the running
 * drawable, and resets the count text, icon, colour and clickability only if the icon still
 * carries the tag the click set.
 */
package cn.lansatia.hichat.ui.adapter;

import android.graphics.drawable.AnimationDrawable;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.StringUtils;

class FollowAnimationCallback extends DelayedFrameAnimation {

  final FollowClickListener owner;
  final PlaybackHolder holder;

  FollowAnimationCallback(FollowClickListener owner, AnimationDrawable animation, PlaybackHolder holder) {
    super(owner.owner, animation);
    this.owner = owner;
    this.holder = holder;
  }

  @Override
  public void onTick() {
    // holder.animation is this callback's own drawable, so nulling it drops the holder's reference
    // once playback stops.
    if(holder.animation != null && holder.animation.isRunning()) {
      holder.animation.stop();
      holder.animation = null;
    }
    // FollowClickListener always sets this tag before starting, so the reset runs unless something
    // cleared the tag in between.
    if(holder.image.getTag() != null) {
      owner.holder.commentCountText.setTextColor(owner.owner.context
          .getResources().getColor(R.color.blue));
      // The count shown is the topic's follow count, already raised by the click; an example is 5
      // after a click on 4.
      holder.text.setText(StringUtils.formatCount(owner.topic.getFollowCount().intValue(), true));
      holder.image.setImageResource(R.drawable.button_icon);
      // Re-enables the footer that the click turned off, so it cannot be tapped again while the
      // animation plays.
      owner.holder.footerLayout.setClickable(true);
    }

  }
}
