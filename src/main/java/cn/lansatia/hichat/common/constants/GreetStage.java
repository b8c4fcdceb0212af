/*
 * Tracks a conversation's greet stage: plain is 0, greet is 1, and 2 marks a greet that moved on
 * to ordinary messages.
 */
package cn.lansatia.hichat.common.constants;

public enum GreetStage {

    DEFAULT("普通", 0),
    GREET("招呼", 1),
    GREETTODEFAULT("从招呼进入普通消息", 2);

    private GreetStage(String label, int value){
        this.value = value;
        this.label = label;
    }

    private String label = null;
    private int value;


    public int getValue() {
        return value;
    }
}
