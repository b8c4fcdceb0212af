/*
 * Marks whether an image is local (2) or from the network (1); LOCALIMAGE is declared first, so
 * ordinal() does not match the code.
 */
package cn.lansatia.hichat.common.constants;

/*
* @classname ImageSource.java
* 图片来源在本地和网络中
* */
public enum ImageSource {

    LOCALIMAGE("本地图片", 2),
    SERVERIMAGE("网络图片", 1);


    private ImageSource(String label, int value){
        this.label = label;
        this.value = value;
    }

    private String label = null;
    private int value = 0;


    public int getValue(){
        return value;
    }


}
