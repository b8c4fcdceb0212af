/*
 * Three drawing states: Correct, Animate and Wrong; no other behavior.
 */
package cn.lansatia.hichat.ui.view;

public enum DrawState {
	Correct, Animate, Wrong
}
