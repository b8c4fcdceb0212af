/*
 * Runnable posted by TopicFrameAnimation that calls onFrameFinished once a full run of frames has
 * elapsed.
 */
package cn.lansatia.hichat.ui;

class FrameRunnable implements Runnable {
  
  final TopicFrameAnimation animation;

  FrameRunnable(TopicFrameAnimation animation) {
    this.animation = animation;
  }

  @Override
  public void run() {
    animation.onFrameFinished();
  }
  
}
