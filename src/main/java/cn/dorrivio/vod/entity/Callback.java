package cn.dorrivio.vod.entity;

/** A step to run once the one before it is done. */
public interface Callback {
    void run();
}
