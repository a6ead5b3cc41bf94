package cn.dorrivio.vod.bean;

/** The API's answer: code 1 is a success, msg says why not, data is the payload. */
public class BaseResult<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
