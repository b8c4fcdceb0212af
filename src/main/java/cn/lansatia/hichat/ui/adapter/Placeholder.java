/*
 * Empty package-private class with no members or behavior.
 */
package cn.lansatia.hichat.ui.adapter;

class Placeholder {
}
