/*
 * Says where a chat bubble is drawn (left, right, or in a content page), using the int codes 1, 2
 * and 3 returned by getValue.
 */
package cn.lansatia.hichat.common.constants;

public enum ChatBubbleType {
    MESSAGELEFT("消息左", 1),
    MESSAGERIGHT("消息右", 2),
    CONTENT("内容页", 3);

    private ChatBubbleType(String label, int value){
        this.value = value;
        this.label = label;
    }

    private String label = null;
    private int value = 0;


    public int getValue() {
        return value;
    }
}
