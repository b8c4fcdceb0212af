/*
 * Interface that declares no methods; the detail fragment holds a field of this type that starts
 * null.
 */
package cn.lansatia.hichat.ui.image;

public interface ImageCallback {
    
}
