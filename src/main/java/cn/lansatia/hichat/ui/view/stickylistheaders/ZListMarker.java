/*
 * Empty interface with no methods; implementing types share only this type.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

public interface ZListMarker {

}
