/*
 * Declares five constants that name cache operations: a size query and four clear kinds.
 */
package cn.lansatia.hichat.common.task;

public enum CacheAction {

	GetSize,
	ClearPhoto,
	ClearPersonnal,
	ClearTopic,
	ClearImage
	
}
