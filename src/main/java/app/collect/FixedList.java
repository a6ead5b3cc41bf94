/*
 * Presents an array as a fixed-size List. The array is not copied, so writes to it show through
 * the list. Changes in size keep AbstractList's UnsupportedOperationException.
 */
package app.collect;

import java.util.AbstractList;
import java.util.RandomAccess;

/*
* 固定列表实现（不可变，但元素内容可修改）。
* */
public final class FixedList<T> extends AbstractList<T> implements RandomAccess {//abstractList拥有部分java中列表类的实现；RandomAccess支持快速随机访问的标记接口，用于List。

    public final T[] items;

    public FixedList(T[] items) {
        this.items = items;
    }
    @Override
    public boolean contains(Object o) {
        // 判断是否包含某个元素时只使用==而不使用equals
        for (T item : items) if (item == o) return true;
        return false;
    }
    @Override
    public T get(int index) {
        // An index outside 0 to length - 1 throws ArrayIndexOutOfBoundsException from the array
        // access.
        return items[index];
    }
    @Override
    public int size() {
        return items.length;
    }
}
