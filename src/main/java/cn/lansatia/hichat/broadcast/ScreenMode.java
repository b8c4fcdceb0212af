/*
 * Three screen states; ScreenObserver starts its state field at DEFAULT.
 */
package cn.lansatia.hichat.broadcast;

enum ScreenMode {
    DEFAULT, OFF, ON
}
