package cn.lansatia.hichat.common.util;

/**
 * 空模块标记类
 *
 */
class EmptyMarker {
}
