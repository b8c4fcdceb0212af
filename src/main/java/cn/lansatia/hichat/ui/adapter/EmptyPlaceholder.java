/*
 * Class with no fields or methods.
 */
package cn.lansatia.hichat.ui.adapter;

class EmptyPlaceholder {
}
