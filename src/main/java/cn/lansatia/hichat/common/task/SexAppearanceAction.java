/*
 * Names the five requests that SexAppearanceTask can run.
 */
package cn.lansatia.hichat.common.task;

public enum SexAppearanceAction {
    GETCONTENT,
    FOLLOWTOPIC,
    FOLLOWARTICLE,
    GETARTICLE,
    GETTOPIC,
}
