/*
 * Two states, each with a numeric code and a Chinese label. getCode returns 0 for FORBID and 1 for
 * USING; the label is only stored.
 */
package cn.lansatia.hichat.common.util;

/**
 * Whether the entity is enabled.
 * 
 */
public enum EnableState {
    
    FORBID(0,"禁用"),              
    USING (1,"启用");
    
    private String  label	= null;
    private Integer code	= null;

    private EnableState(Integer code, String label){
        this.code = code;
        this.label = label;
    }

    public Integer getCode(){
        return code;
    }
    
}
