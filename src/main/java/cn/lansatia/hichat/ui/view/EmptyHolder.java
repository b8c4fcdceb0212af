/*
 * Empty class with no fields, constructors or methods declared.
 */
package cn.lansatia.hichat.ui.view;

class EmptyHolder {
}
