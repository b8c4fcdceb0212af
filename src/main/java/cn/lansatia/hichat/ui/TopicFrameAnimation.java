/*
 * AnimationDrawable copy that reports the end of a run: start posts FrameRunnable on the
 * activity's uiHandler after the summed frame durations, stop removes it, and subclasses supply
 * onFrameFinished.
 */
package cn.lansatia.hichat.ui;

import android.graphics.drawable.AnimationDrawable;

public abstract class TopicFrameAnimation extends AnimationDrawable {
  
  Runnable frameRunnable = new FrameRunnable(this);
  
  final TopicDetailActivity activity;
  
  public TopicFrameAnimation(TopicDetailActivity activity, AnimationDrawable drawable) {
    super();
    this.activity = activity;
    // Copies each frame of the given drawable together with its duration.
    for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
      this.addFrame(drawable.getFrame(i), drawable.getDuration(i));
    }
  }
  
  @Override
  public void start() {
    super.start();
    activity.uiHandler.postDelayed(frameRunnable, this.getTotalDuration());
  }
  
  @Override
  public void stop() {
    super.stop();
    activity.uiHandler.removeCallbacks(frameRunnable);
  }
  
  /**
   * Sums all frame durations: frames of 100, 200 and 300 ms give 600 ms, and no frames gives 0, so
   * the callback is posted with no delay.
   */
  public long getTotalDuration() {
    long total = 0;
    for (int i = 0; i < this.getNumberOfFrames(); i++) {
      total = total + this.getDuration(i);
    }
    return total;
  }
  
  public abstract void onFrameFinished();
  
}
