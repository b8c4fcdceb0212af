/*
 * Package-private class with no members beyond the implicit constructor.
 */
package cn.lansatia.hichat.broadcast;

class EmptyBroadcastHolder {
}
