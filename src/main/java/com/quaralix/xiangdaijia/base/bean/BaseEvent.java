/* EventBus event: a code and its content. */
package com.quaralix.xiangdaijia.base.bean;

/**
 * Both values are fixed by the constructor with no setters; T lets each code carry its own payload
 * type.
 */
public class BaseEvent<T> {
    private int code;
    private T content;

    public BaseEvent(int code, T content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public T getContent() {
        return content;
    }
}
